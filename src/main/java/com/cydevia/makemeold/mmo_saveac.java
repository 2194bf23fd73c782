/*
 * Lists the pictures in the app's folder on external storage and carries out the adapter's per-row
 * actions: share, set as wallpaper, delete and open in a viewer. allFiles is the one list shared
 * with the adapter. loadFiles rebuilds it in place and notifies the adapter, and each action
 * receives a row index into that list.
 */
package com.cydevia.makemeold;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.makemeold.adapter.mmo_ACreationAdapter;
import com.cydevia.makemeold.utils.mmo_Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

//My creations: the pictures saved in the app's folder, newest first.
public class mmo_saveac extends AppCompatActivity implements mmo_ACreationAdapter.CreationActionListener {
    // The app's folder under external storage
    public static String appName = "MakeMeOld";
    RecyclerView recyclerView;
    ArrayList<String> allFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saveac);
        recyclerView = findViewById(R.id.recycler_creations);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list object, so the in-place refill in loadFiles is what it
        // shows.
        recyclerView.setAdapter(new mmo_ACreationAdapter(this, this, allFiles));
        loadFiles();
    }

    private void loadFiles() {
        allFiles.clear();
        // listFiles returns null when the folder does not exist or cannot be listed, as before the
        // first save; the list is then left empty.
        File[] files = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appName).listFiles();
        if (files != null) {
            // Comparing b to a sorts by modification time, newest first, so a file changed at 2000
            // ms comes before one changed at 1000 ms.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                allFiles.add(file.getAbsolutePath());
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void shareImage(int index) {
        mmo_Util.shareImage(this, new File(allFiles.get(index)));
    }

    @Override
    public void setWallpaper(int index) {
        try {
            // The toast appears only if setBitmap returns without an IOException.
            WallpaperManager.getInstance(this).setBitmap(BitmapFactory.decodeFile(allFiles.get(index)));
            Toast.makeText(this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteImage(int index) {
        // The list is reread from disk rather than having one row removed, so row positions keep
        // matching the folder's current sorted order.
        new File(allFiles.get(index)).delete();
        loadFiles();
    }

    @Override
    public void touchImage(int index) {
        Intent view = new Intent(Intent.ACTION_VIEW);
        // A content Uri with a read grant lets an outside viewer open a file this app wrote.
        view.setDataAndType(mmo_Util.contentUri(this, new File(allFiles.get(index))), "image/*");
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(view);
    }
}
