/*
 * Shows a list of image file paths as rows in a RecyclerView, loading each picture with Glide and
 * labelling it with its file name and size. Taps on the picture or on the share, wallpaper and
 * delete areas are passed to a CreationActionListener along with the row position. The caller's
 * allFiles list supplies both the row count and each row's path.
 */
package com.cydevia.makemeold.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydevia.makemeold.R;

import java.io.File;
import java.util.ArrayList;

public class mmo_ACreationAdapter extends RecyclerView.Adapter<mmo_ACreationAdapter.CreationViewHolder> {
    ArrayList<String> items = new ArrayList<>();
    Context context;
    private static LayoutInflater inflater;
    CreationActionListener listener;
    /**
     * The caller's list of image paths, held by reference, which decides both how many rows there
     * are and what each row shows.
     */
    ArrayList<String> allFiles;
    SparseBooleanArray sparseBooleanArray;
    /**
     * Each callback receives the position that was bound for the row, which indexes into allFiles.
     */
    public static interface CreationActionListener{
        public void shareImage(int index);
        public void setWallpaper(int index);
        public void deleteImage(int index);
        public void touchImage(int index);
    }
    public mmo_ACreationAdapter(Context context, CreationActionListener listener, ArrayList<String> allFiles){
        this.context = context;
        this.listener = listener;
        this.allFiles = allFiles;
        sparseBooleanArray = new SparseBooleanArray(this.items.size());
    }
    @Override
    public int getItemCount() {
        // The row count is read from allFiles on every call, so any change to that list changes
        // what the RecyclerView asks for.
        return this.allFiles.size();
    }
    @Override
    public CreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  buildViewHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(CreationViewHolder myViewHolder, final int i) {
        // Glide treats the path string as a local file to load, and centerCrop fills the view
        // while keeping the image's aspect ratio.
        Glide.with(this.context)
                .load(allFiles.get(i))
                .centerCrop()
                .crossFade()
                .into(myViewHolder.iv_creationimage);

        // Each listener captures the bound position i, so a click reports the index from the last
        // bind of this holder.
        myViewHolder.iv_creationimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                listener.touchImage(i);
            }
        });
        myViewHolder.layoutDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                listener.deleteImage(i);
            }
        });
        myViewHolder.layoutShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                listener.shareImage(i);
            }
        });
        myViewHolder.layoutSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                listener.setWallpaper(i);
            }
        });

        // File.length() returns 0 for a missing file. Integer division truncates, so 2,560,000
        // bytes shows as 2500 KB and 1023 bytes shows as 0 KB.
        File image = new File(this.allFiles.get(i));
        String imageFileName = image.getName();
        myViewHolder.img_name.setText("Name : " + imageFileName);
        myViewHolder.img_size.setText("Size : " + image.length() / 1024 + " KB");
    }
    public CreationViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because the RecyclerView adds the row
        // itself.
        return new CreationViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.mycreation_items, parent, false));
    }

    /**
     * Looks up the row's views once by id so each bind can reuse them.
     */
    public class CreationViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_creationimage;
        TextView img_size, img_name;
        RelativeLayout layoutShare, layoutSet, layoutDelete;
        mmo_ACreationAdapter thisAdapter;
        String filePath;

        public CreationViewHolder(mmo_ACreationAdapter adapter, View itemView) {
            super(itemView);
            this.thisAdapter = adapter;
            this.iv_creationimage = itemView.findViewById(R.id.iv_creationimage);
            this.layoutShare = itemView.findViewById(R.id.layoutShare);
            this.layoutDelete = itemView.findViewById(R.id.layoutDelete);
            this.layoutSet = itemView.findViewById(R.id.layoutSet);
            this.img_size = itemView.findViewById(R.id.img_size);
            this.img_name = itemView.findViewById(R.id.img_name);

        }
    }


}
