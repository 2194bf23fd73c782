/*
 * Shows the picture from the last save and offers to share it or to open the creations screen. It
 * reads the static mmo_Util.savedImage once in onCreate and finishes at once if that is null,
 * which is what a failed save leaves behind, so no older picture is shown.
 */
package com.cydevia.makemeold;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cydevia.makemeold.utils.mmo_Util;

import java.io.File;

public class mmo_ShareAct extends AppCompatActivity implements View.OnClickListener {
    File image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        image = mmo_Util.savedImage;
        if (image == null) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.img_share)).setImageBitmap(BitmapFactory.decodeFile(image.getAbsolutePath()));
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_creations).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                // Shares the same file that is on screen, through a content Uri with a read grant.
                mmo_Util.shareImage(this, image);
                break;
            case R.id.btn_creations:
                startActivity(new Intent(this, mmo_saveac.class));
                break;
        }
    }
}
