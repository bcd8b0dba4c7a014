/*
 * Feeds a RecyclerView with Ad.AdData entries, inflating item_ads for each row. It fills the
 * title, star rating, download count and description, and loads the icon with Glide. The list
 * passed to the constructor is kept as the same object and indexed by position on every bind, so
 * getItemCount and bind always see its current contents. A tap on a row's card reports that row's
 * position to the caller's OnItemClickListener, which then decides what to do with the ad.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.ui.model.Ad;

import java.util.List;

public class AdsAdepter extends RecyclerView.Adapter<AdsAdepter.MyViewHolder> {
    /**
     * Read on each bind and for the count; a null list makes getItemCount throw.
     */
    private List<Ad.AdData> Ads;
    private final Context context;
    private final AdsAdepter.OnItemClickListener listener;
    /**
     * Receives the position that was captured when the row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    public AdsAdepter(Context context, List<Ad.AdData> list, AdsAdepter.OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.Ads = list;
        Log.d("backpresstesting","in1=adadapter=paramList="+list);
    }

    public int getItemCount() {
        return this.Ads.size();
    }

    public void onBindViewHolder(@NonNull AdsAdepter.MyViewHolder holder, int position) {
        holder.bind(this.listener, position);
    }

    @NonNull
    public AdsAdepter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching to the RecyclerView.
        return new AdsAdepter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, parent, false));
    }

    /**
     * Holds one row's views. The Glide request objects are rebuilt on each bind, so a recycled
     * holder never keeps the previous row's request.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_disc;
        ImageView imageView;
        RequestBuilder requestBuilder;
        RequestOptions requestOptions;
        StringBuilder stringBuilder;
        TextView txtTitle, disc, txtRate, downloadCount;
        RequestManager requestManager;

        MyViewHolder(View itemView) {
            super(itemView);
            this.txtTitle = itemView.findViewById(R.id.txt);
            this.card_disc = itemView.findViewById(R.id.card_disc);
            this.imageView = itemView.findViewById(R.id.img);
            this.disc = itemView.findViewById(R.id.Disc);
            this.downloadCount = itemView.findViewById(R.id.downloadCount);
            this.txtRate = itemView.findViewById(R.id.txtRate);
        }

        void bind(final AdsAdepter.OnItemClickListener itemClickListener,final int position) {
            this.txtTitle.setText(AdsAdepter.this.Ads.get(position).getAdTitle());
            this.txtRate.setText(AdsAdepter.this.Ads.get(position).getAdStar());
            this.downloadCount.setText(AdsAdepter.this.Ads.get(position).getAdDownload());
            this.disc.setText(AdsAdepter.this.Ads.get(position).getAdDesc());
            this.requestManager = Glide.with(AdsAdepter.this.context);
            this.stringBuilder = new StringBuilder();
            // Appending the icon value turns it into text, and a null value becomes the string
            // "null". That load fails and the error drawable is shown.
            this.stringBuilder.append(AdsAdepter.this.Ads.get(position).getAdIcon());
            this.requestBuilder = this.requestManager.load(this.stringBuilder.toString());
            this.requestOptions = new RequestOptions();
            // The launcher icon shows while the image loads and ic_load_image_error shows on
            // failure. With DiskCacheStrategy.NONE, an icon that has left the memory cache is
            // downloaded again on the next bind; a cross-fade is used when it appears.
            this.requestBuilder.apply(this.requestOptions.placeholder(R.mipmap.ic_launcher).error(R.drawable.ic_load_image_error).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false)).transition(DrawableTransitionOptions.withCrossFade()).into(this.imageView);
            // The listener is replaced on every bind, and its position is the value passed at that
            // bind.
            this.card_disc.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }
}
