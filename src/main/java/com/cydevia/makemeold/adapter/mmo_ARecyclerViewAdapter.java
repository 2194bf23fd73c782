package com.cydevia.makemeold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cydevia.makemeold.R;

import java.util.List;

//Creating a Class which extends RecyclerView Adapter and implements its Methods.
public class mmo_ARecyclerViewAdapter extends RecyclerView.Adapter<mmo_ARecyclerViewAdapter.ViewHolder> {

    //Creating Context.
    Context context;

    //List of uploaded image entries.
    List<mmo_AImageUploadInform> imageUploadInformList;
    RecyclerClick recyclerClick;

    //Creating Constructor of AdapterClass.
    public mmo_ARecyclerViewAdapter(Context context, List<mmo_AImageUploadInform> imageUploadInformList, RecyclerClick recyclerClick) {
        // The list is kept by reference, so entries the caller adds later show after a notify
        // call.
        this.imageUploadInformList = imageUploadInformList;
        this.context = context;
        this.recyclerClick = recyclerClick;
    }

    //Created ViewHolder Class to reference xml components.
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView imageNameTextView;

        //Created Constructor of ViewHolder Class.
        public ViewHolder(View itemView) {

            super(itemView);
            //Referencing ImageView and TextView by its id.
            imageView = itemView.findViewById(R.id.imageView);
            imageNameTextView = itemView.findViewById(R.id.ImageNameTextView);
            //Name TextView is set to Selected.
            imageNameTextView.setSelected(true);
            // The wobble starts once, when the holder is created, not per bind. It runs 100
            // repeats of 1200 ms each, about two minutes, and continues across rebinds of recycled
            // rows.
            YoYo.with(Techniques.Wobble).duration(1200).repeat(100).playOn(imageView);
        }

    }

    //Overriding its methods.
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Inflating xml file to its equivalent java components.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_items, parent, false);

        //Returns New ViewHolder instance created with the inflated View.
        return new ViewHolder(itemView);
    }

    //Applying those above values to its equivalent java components.
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        //Setting Name TextView.
        mmo_AImageUploadInform imageUploadInform = imageUploadInformList.get(position);
        holder.imageNameTextView.setText(imageUploadInform.getImageName());

        //Loading the image from URL using Glide library.
        Glide.with(context)
                .load(imageUploadInform.getImageURL())
                .into(holder.imageView);

        // The listener is replaced on each bind, so a recycled holder reports its current row, not
        // the one it first showed.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is fixed at bind time. Rows must be rebound after the list changes,
                // or clicks report stale indexes.
                recyclerClick.onItemClick(position);
            }
        });
    }

    //Returns the size of list.
    @Override
    public int getItemCount() {
        return imageUploadInformList.size();
    }

    /**
     * The position passed here indexes into imageUploadInformList.
     */
    public interface RecyclerClick {
        public void onItemClick(int position);
    }
}
