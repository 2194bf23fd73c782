/*
 * Checks the start screen and the path that opens the editor, and holds the helpers the other test
 * classes import statically. openEditor presses the pick button, answers the picker intent with a
 * file Uri, and builds the editor from the intent that onActivityResult fires. touch and tapItem
 * send real MotionEvents and then drain the main looper, so click handlers and queued posts have
 * run before any assertion.
 */
package com.cydevia.makemeold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // A 40x20 JPEG whose EXIF says it is to be turned by 90 degrees
    static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "camera.jpg");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getPath());
        // Orientation 90 means the stored 40x20 pixels are shown turned, so an upright display is
        // 20 wide and 40 tall, as the first test checks.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return file;
    }

    // The main screen, as the user sees it, with a photo picked: returns the editor that it opens
    static mmo_EditingActivity openEditor() throws Exception {
        return openEditor(photo());
    }

    static mmo_EditingActivity openEditor(File picked) {
        mmo_MainActivity main = Robolectric.buildActivity(mmo_MainActivity.class).setup().get();
        // The pick must be GET_CONTENT for images; the test answers that intent directly instead
        // of running a picker.
        main.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The result carries a file Uri, which the activity opens through its ContentResolver like
        // any other Uri.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(mmo_EditingActivity.class.getName(), editor.getComponent().getClassName());
        // setup takes the editor through create, start and resume, so its onCreate has already
        // read imageUri when it is returned.
        return Robolectric.buildActivity(mmo_EditingActivity.class, editor).setup().get();
    }

    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both set to now, with meta state 0; the return value tells
        // whether any view took the event.
        boolean taken = view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // Draining the looper runs posted work, such as the click that a View posts after
        // ACTION_UP.
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    // A tap on the n-th item of a list, where the user's finger would land, apart from the last tap
    static void tapItem(RecyclerView list, int position) {
        // Idling runs pending layout passes so findViewByPosition can find a laid-out item; it
        // returns null for an item that is not on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View item = list.getLayoutManager().findViewByPosition(position);
        // The tap is sent to the list at the item's centre, so the list's own touch routing picks
        // the item. Bounds of 0..100 by 0..80 give (50, 40).
        tap(list, (item.getLeft() + item.getRight()) / 2f, (item.getTop() + item.getBottom()) / 2f);
    }

    @Test
    public void pickedPhotoOpensUprightInTheEditor() throws Exception {
        mmo_EditingActivity editor = openEditor();
        ImageView photo = editor.findViewById(R.id.pic_edit_image_view);
        BitmapDrawable shown = (BitmapDrawable) photo.getDrawable();
        assertEquals(20, shown.getBitmap().getWidth());
        assertEquals(40, shown.getBitmap().getHeight());
    }

    @Test
    public void photoThatCannotBeReadClosesTheEditorWithAMessage() throws Exception {
        File text = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
        Files.write(text.toPath(), "not a photo".getBytes());
        assertTrue(openEditor(text).isFinishing());
        assertEquals("Could not open this photo", ShadowToast.getTextOfLatestToast());

        // The editor brought back after its process was killed, with no photo picked in this process
        mmo_MainActivity.imageUri = null;
        assertTrue(Robolectric.buildActivity(mmo_EditingActivity.class).setup().get().isFinishing());
    }

    @Test
    public void cancelledPickOpensNothing() {
        mmo_MainActivity main = Robolectric.buildActivity(mmo_MainActivity.class).setup().get();
        main.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backClosesTheEditor() throws Exception {
        mmo_EditingActivity editor = openEditor();
        editor.findViewById(R.id.layoutBack).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void moreAppsListsEntriesAndOpensTheTappedOnesLink() {
        mmo_MainActivity main = Robolectric.buildActivity(mmo_MainActivity.class).setup().get();
        RecyclerView apps = main.findViewById(R.id.recycler_apps);
        // getChildCount counts laid-out rows, which equals the item count only while every row
        // fits on screen.
        assertEquals(2, apps.getChildCount());
        assertEquals("Make Me Old", ((TextView) apps.getChildAt(0).findViewById(R.id.ImageNameTextView)).getText());
        assertEquals("More apps by Cydevia", ((TextView) apps.getChildAt(1).findViewById(R.id.ImageNameTextView)).getText());
        apps.getChildAt(1).findViewById(R.id.imageView).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Cydevia"), open.getData());
    }
}
