/*
 * Adapts a list of drawable resource ids to a RecyclerView. onCreateViewHolder inflates one
 * sticker_items row per visible item and wraps its img_sticker view in a ViewHolder, and
 * onBindViewHolder sets that row's drawable by position. The adapter keeps the caller's list
 * object itself, so the owner must call a notify method after changing it.
 */
package com.cydevia.makemeold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.makemeold.R;

import java.util.ArrayList;

//Shows each drawable of a sticker or effect list as a thumbnail.
public class mmo_ARecyclerViewAdp extends RecyclerView.Adapter<mmo_ARecyclerViewAdp.ViewHolder> {
    Context context;
    ArrayList<Integer> imageList;

    public mmo_ARecyclerViewAdp(Context context, ArrayList<Integer> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    /**
     * Looks up the thumbnail view once per inflated row, so binding a recycled row does no view
     * search.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSticker;

        public ViewHolder(View itemView) {
            super(itemView);
            imgSticker = itemView.findViewById(R.id.img_sticker);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.sticker_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imgSticker.setImageResource(imageList.get(position));
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }
}
