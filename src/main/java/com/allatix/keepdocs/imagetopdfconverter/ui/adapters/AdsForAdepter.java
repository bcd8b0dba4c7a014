/*
 * Feeds a RecyclerView with Ad.AdData entries, inflating items_ads for each row. Each row shows
 * only the ad title and the icon, which Glide loads into image_orignal. The list passed to the
 * constructor is kept as the same object, indexed by position on each bind and sized for
 * getItemCount. A tap on the row's adgrp group reports that row's position to the caller's
 * OnItemClickListener.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.ui.model.Ad;

import java.util.List;

public class AdsForAdepter extends RecyclerView.Adapter<AdsForAdepter.MyViewHolder> {
    /**
     * Read by position on every bind; a null list makes getItemCount throw.
     */
    private List<Ad.AdData> Ads;
    private final Context context;
    private final AdsForAdepter.OnItemClickListener listener;
    /**
     * Called with the position captured when the row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    public AdsForAdepter(Context context, List<Ad.AdData> list, AdsForAdepter.OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.Ads = list;
        Log.d("backpresstesting","in1=adadapter=paramList="+list);
    }

    public int getItemCount() {
        return this.Ads.size();
    }

    public void onBindViewHolder(@NonNull AdsForAdepter.MyViewHolder holder, int position) {
        holder.bind(this.listener, position);
    }

    @NonNull
    public AdsForAdepter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params and
        // leaves attaching to the RecyclerView.
        return new AdsForAdepter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.items_ads, parent, false));
    }

    /**
     * Looks up the row's views once per holder, so bind only sets content and the click listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout adgrp;
        ImageView adImage;
        ImageView imageView;
        RelativeLayout img_icon;
        TextView txtTitle;
        ImageView locimg;

        MyViewHolder(View itemView) {
            super(itemView);
            this.txtTitle = itemView.findViewById(R.id.text);
            this.imageView = itemView.findViewById(R.id.image_orignal);
            this.locimg = itemView.findViewById(R.id.locimg);
            this.img_icon = itemView.findViewById(R.id.img_icon);
            this.adgrp = itemView.findViewById(R.id.adgrp);
            this.adImage = itemView.findViewById(R.id.adImage);
        }

        void bind(final AdsForAdepter.OnItemClickListener itemClickListener, final int position) {
            this.txtTitle.setText(AdsForAdepter.this.Ads.get(position).getAdTitle());
            // Concatenating with "" turns the icon value into text, and a null value becomes
            // "null", so the load fails and the error drawable appears. There is no disk caching,
            // the placeholder shows while loading, and the image cross-fades in.
            Glide.with(AdsForAdepter.this.context).load("" + AdsForAdepter.this.Ads.get(position).getAdIcon()).apply((new RequestOptions())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.drawable.ic_load_image_error)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(this.imageView);
            // The listener is replaced on each bind, so the reported position is the one from the
            // most recent bind of this holder.
            this.adgrp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }
}
