/*
 * Tests saving, sharing and the creations screen against the real folder that mmo_Util.saveImage
 * writes to, kept in folder. The save tests press the editor's save button and follow the intents
 * it fires into mmo_ShareAct and the share chooser. The last test calls saveImage directly and
 * sets the file order through modification times. It then drives mmo_saveac's rows for size, name,
 * wallpaper and delete.
 */
package com.cydevia.makemeold;

import static com.cydevia.makemeold.MainActivityTest.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.makemeold.utils.mmo_Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    /**
     * Built from the same path as in saveImage and loadFiles, so the tests see exactly the files
     * the app writes.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), mmo_saveac.appName);

    @Test
    public void saveWritesAPngAndTheShareScreenSharesIt() throws Exception {
        mmo_EditingActivity editor = openEditor();
        editor.findViewById(R.id.imgSave).performClick();

        // One press writes exactly one file, and the PNG has the size of mainFrame, so the saved
        // picture is that frame.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        View frame = editor.findViewById(R.id.mainFrame);
        assertEquals(frame.getWidth(), png.getWidth());
        assertEquals(frame.getHeight(), png.getHeight());

        // Saving also starts the share screen, which takes its file from mmo_Util.savedImage
        // rather than from this intent.
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(mmo_ShareAct.class.getName(), started.getComponent().getClassName());
        mmo_ShareAct share = Robolectric.buildActivity(mmo_ShareAct.class, started).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img_share)).getDrawable()).getBitmap();
        assertEquals(png.getWidth(), shown.getWidth());

        share.findViewById(R.id.btn_share).performClick();
        // The started intent is the chooser, and the ACTION_SEND intent itself sits in its
        // EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri has the provider's images root, then the app folder and the saved file's name.
        assertEquals("content://com.cydevia.makemeold.provider/images/" + mmo_saveac.appName + "/" + saved[0].getName(),
                stream.toString());
    }

    @Test
    public void failedSaveIsReportedAndTheShareScreenDoesNotShowAnOlderPicture() throws Exception {
        mmo_EditingActivity editor = openEditor();
        editor.findViewById(R.id.imgSave).performClick();
        // Consumes the share intent from the first save, so the intent read below comes from the
        // failed save.
        shadowOf(editor).getNextStartedActivity();

        // The folder can no longer be written: a file stands where it was
        for (File file : folder.listFiles()) {
            file.delete();
        }
        folder.delete();
        // A plain file at the folder's path makes mkdirs fail, and FileOutputStream then throws.
        folder.createNewFile();
        editor.findViewById(R.id.imgSave).performClick();
        assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(mmo_ShareAct.class, started).setup().get().isFinishing());
    }

    @Test
    public void myCreationsListsDeletesAndSetsTheWallpaper() {
        // A blank 10x10 image compresses to almost nothing, while 300x200 pixels of seeded noise
        // barely compress. The two rows therefore show different KB values, and a width of 300
        // identifies the second picture.
        Bitmap small = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap large = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Random noise = new Random(1);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                large.setPixel(x, y, noise.nextInt());
            }
        }
        mmo_Util.saveImage(RuntimeEnvironment.getApplication(), small, "first");
        File first = mmo_Util.savedImage;
        // Setting the first file's time to 1000 ms makes the second file, written now, the newer
        // one, so it is row 0 under the newest-first sort.
        first.setLastModified(1000);
        mmo_Util.saveImage(RuntimeEnvironment.getApplication(), large, "second");
        File second = mmo_Util.savedImage;

        mmo_MainActivity main = Robolectric.buildActivity(mmo_MainActivity.class).setup().get();
        main.findViewById(R.id.btn_creations).performClick();
        mmo_saveac creations = Robolectric.buildActivity(mmo_saveac.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = creations.findViewById(R.id.recycler_creations);
        assertEquals(2, list.getChildCount());
        // The size text uses integer division, so 180000 bytes shows as 175 KB.
        assertEquals("Size : " + second.length() / 1024 + " KB",
                ((TextView) list.getChildAt(0).findViewById(R.id.img_size)).getText().toString());
        assertEquals("Name : " + second.getName(),
                ((TextView) list.getChildAt(0).findViewById(R.id.img_name)).getText().toString());

        // A wallpaper 300 wide shows that row 0 held the second, larger picture.
        list.getChildAt(0).findViewById(R.id.layoutSet).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(creations)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(300, wallpaper.getWidth());

        list.getChildAt(0).findViewById(R.id.layoutDelete).performClick();
        // Delete rereads the folder and notifies the adapter. Idling lets the list lay out again
        // with one row, which now shows the first file.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(second.exists());
        assertEquals(1, list.getChildCount());
        assertEquals("Size : " + first.length() / 1024 + " KB",
                ((TextView) list.getChildAt(0).findViewById(R.id.img_size)).getText().toString());
    }
}
