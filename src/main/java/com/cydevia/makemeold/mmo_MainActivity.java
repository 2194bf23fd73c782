/*
 * Runs the start screen. It initialises the global image loader, fills a list of other apps from
 * three parallel string arrays, and routes button taps. A photo pick goes through the system
 * content picker: onActivityResult copies the returned stream into a cache file, publishes its
 * file Uri in the static imageUri, and only then starts the editor, which reads that field. The
 * creations button opens the saved-pictures screen, and a tap on a list row opens that entry's
 * link.
 */
package com.cydevia.makemeold;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.makemeold.adapter.mmo_AImageUploadInform;
import com.cydevia.makemeold.adapter.mmo_ARecyclerViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class mmo_MainActivity extends AppCompatActivity implements View.OnClickListener, mmo_ARecyclerViewAdapter.RecyclerClick {
    /**
     * onActivityResult checks this code so that results of other requests are ignored.
     */
    private static final int REQ_PICK = 1;
    // The picked photo, copied to a file; the editor reads its path
    public static Uri imageUri;
    ArrayList<mmo_AImageUploadInform> moreApps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // ImageLoader is a process-wide singleton, so this init has to run before anything loads
        // through it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        findViewById(R.id.btn_pick).setOnClickListener(this);
        findViewById(R.id.btn_creations).setOnClickListener(this);

        String[] names = getResources().getStringArray(R.array.more_apps_names);
        String[] images = getResources().getStringArray(R.array.more_apps_images);
        String[] links = getResources().getStringArray(R.array.more_apps_links);
        // The three arrays are read by the same index, so they must be the same length; a shorter
        // images or links array throws ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < names.length; i++) {
            moreApps.add(new mmo_AImageUploadInform(names[i], images[i], links[i]));
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new mmo_ARecyclerViewAdapter(this, moreApps, this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pick:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQ_PICK);
                break;
            case R.id.btn_creations:
                startActivity(new Intent(this, mmo_saveac.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request, or a result without a Uri returns before anything is
        // copied or started.
        if (requestCode != REQ_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Copying into the cache dir gives the editor a plain file to read later, whatever kind of
        // Uri the picker returned; the fixed name means each pick overwrites the previous copy.
        File photo = new File(getCacheDir(), "picked_photo");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(photo)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read signals the end of the stream with -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On a failed copy the editor is not started, and imageUri keeps whatever value it had
            // before.
            e.printStackTrace();
            return;
        }
        imageUri = Uri.fromFile(photo);
        startActivity(new Intent(this, mmo_EditingActivity.class));
    }

    @Override
    public void onItemClick(int position) {
        // position indexes moreApps, the same list the adapter was given, so a row and its link
        // always belong to the same entry.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreApps.get(position).getAppURL())));
    }
}
