/*
 * Shows a row of preview bitmaps and reports taps by position to an optional listener. One
 * position at a time can be marked selected, and that row gets the accent background. setSelected
 * rebinds every row, so the previous mark is cleared.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.models.Preview;

import java.util.List;

/**
 * Shows a list of Preview bitmaps (crop thumbnails, filter previews, page previews); the selected
 * item, if any, is marked with the accent colour. The list is stored by reference.
 */
public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.MyViewHolder> {
    /**
     * Kept by reference, so changes the caller makes appear only after the caller triggers a
     * notify.
     */
    private final List<Preview> previews;
    private final PreviewAdapter.OnItemClickListener listener;
    /**
     * NO_POSITION means no row is marked until setSelected is called.
     */
    private int selected = RecyclerView.NO_POSITION;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PreviewAdapter(List<Preview> list, PreviewAdapter.OnItemClickListener listener) {
        this.previews = list;
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row, which moves the accent from the old row to the new
     * one.
     */
    public void setSelected(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.previews.size();
    }

    public void onBindViewHolder(@NonNull PreviewAdapter.MyViewHolder holder, final int position) {
        holder.imageView.setImageBitmap(this.previews.get(position).bitmap);
        // Each bind sets the background explicitly, so a recycled row never keeps a stale accent.
        holder.itemView.setBackgroundResource(position == selected ? R.color.colorAccent : android.R.color.transparent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Without a listener, taps are ignored; the position passed is the one from the
                // last bind.
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
    }

    @NonNull
    public PreviewAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PreviewAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview, parent, false));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        MyViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.iv_preview_item);
        }
    }
}
