/*
 * Static helpers shared by the screens. saveImage writes a bitmap as a PNG into the app's external
 * folder and records the file in savedImage, which the share screen then reads. contentUri turns a
 * file into a FileProvider content Uri, and shareImage sends such a Uri through a chooser.
 * activityFullScreen requests a window feature, so it must be called before the activity sets its
 * content view.
 */
package com.cydevia.makemeold.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cydevia.makemeold.R;
import com.cydevia.makemeold.mmo_saveac;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class mmo_Util {
    // The picture that saveImage wrote last, shown by the share screen; null when the last save failed
    public static File savedImage;

    public static void activityFullScreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void saveImage(Context context, Bitmap bitmap, String name) {
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mmo_saveac.appName);
        // mkdirs returns false both when the folder exists and when it cannot be made; a real
        // failure surfaces as the IOException below.
        appDir.mkdirs();
        // The name plus the current time keeps saves distinct: the name first saved at 1000 ms
        // gives first_1000.png.
        File file = new File(appDir, name + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            savedImage = file;
        } catch (IOException e) {
            e.printStackTrace();
            // Clearing the field on failure stops the share screen from showing a picture from an
            // earlier save.
            savedImage = null;
            Toast.makeText(context, R.string.save_error, Toast.LENGTH_SHORT).show();
        }
    }

    // Content Uri of a saved picture, readable by the app that it is handed to
    public static Uri contentUri(Context context, File file) {
        // The authority must match the FileProvider registered for the app, and the file must lie
        // under one of its configured paths, or getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static void shareImage(Context context, File file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, contentUri(context, file));
        // Lets the receiving app read the stream without needing its own storage permission.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_with)));
    }
}
