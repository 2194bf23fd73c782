/*
 * Drives the editor through Robolectric the way a user would. Each test opens it from the main
 * screen with a picked photo through MainActivityTest.openEditor. It then taps tab layouts, list
 * thumbnails, sticker handles and the opacity bar, and checks the views in sticker_framelayout and
 * the effect overlay. Taps go through tapItem and touch, so they land at real coordinates and
 * queued main-looper work runs before each check. The text tests build the text screen from the
 * intent the editor fired, and hand its result back with returnText.
 */
package com.cydevia.makemeold;

import static com.cydevia.makemeold.MainActivityTest.openEditor;
import static com.cydevia.makemeold.MainActivityTest.tapItem;
import static com.cydevia.makemeold.MainActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.makemeold.extra.mmo_ClipArts;
import com.cydevia.makemeold.stickerView.mmo_AStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {

    @Test
    public void tabsShowTheirStripAndThumbnailTapsAddStickers() throws Exception {
        mmo_EditingActivity editor = openEditor();
        RelativeLayout stickers = editor.findViewById(R.id.sticker_framelayout);
        RecyclerView tattoos = editor.findViewById(R.id.sticker_recycler_view);
        RecyclerView hands = editor.findViewById(R.id.hand_recycler_view);

        editor.findViewById(R.id.tattoo_layout).performClick();
        assertEquals(View.VISIBLE, tattoos.getVisibility());
        tapItem(tattoos, 2);
        editor.findViewById(R.id.hand_layout).performClick();
        assertEquals(View.GONE, tattoos.getVisibility());
        assertEquals(View.VISIBLE, hands.getVisibility());
        tapItem(hands, 0);
        // A hand thumbnail tap also brings up the opacity bar.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seekop).getVisibility());
        editor.findViewById(R.id.hand_layout).performClick();
        assertEquals(View.GONE, hands.getVisibility());

        assertEquals(2, stickers.getChildCount());
        assertTrue(stickers.getChildAt(0) instanceof mmo_ClipArts);
        assertTrue(stickers.getChildAt(1) instanceof mmo_ClipArts);
    }

    @Test
    public void stickerHandlesMoveScaleTurnFlipAndClose() throws Exception {
        mmo_EditingActivity editor = openEditor();
        RelativeLayout stickers = editor.findViewById(R.id.sticker_framelayout);
        editor.findViewById(R.id.tattoo_layout).performClick();
        tapItem(editor.findViewById(R.id.sticker_recycler_view), 0);
        mmo_ClipArts sticker = (mmo_ClipArts) stickers.getChildAt(0);
        ImageView image = sticker.findViewById(R.id.stikerimage);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();

        // Dragging the image from (10,10) to (40,50) moves the sticker by the finger's delta,
        // which gives margins of 30 and 40 from a start of zero.
        touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        touch(image, MotionEvent.ACTION_MOVE, 40, 50);
        touch(image, MotionEvent.ACTION_UP, 40, 50);
        assertEquals(30, params.leftMargin);
        assertEquals(40, params.topMargin);

        int width = sticker.getWidth();
        View zoom = sticker.findViewById(R.id.zoom);
        // A 10 px drag on the zoom handle must widen the sticker by 20, twice the drag.
        touch(zoom, MotionEvent.ACTION_DOWN, 100, 100);
        touch(zoom, MotionEvent.ACTION_MOVE, 110, 100);
        assertEquals(width + 20, sticker.getWidth());

        View rotate = sticker.findViewById(R.id.rotate);
        // Checks only that a 140 px vertical drag on the rotate handle turns the sticker by some
        // angle, not by how much.
        touch(rotate, MotionEvent.ACTION_DOWN, 200, 60);
        touch(rotate, MotionEvent.ACTION_MOVE, 200, 200);
        assertNotEquals(0f, sticker.getRotation(), 0.1f);

        sticker.findViewById(R.id.flip).performClick();
        // Flip is checked on the inner image's scaleX, which becomes -1.
        assertEquals(-1f, image.getScaleX(), 0f);

        // A tap on the empty frame deselects the sticker: its close handle turns invisible but
        // stays in the view, so it can still be clicked directly below.
        stickers.performClick();
        assertEquals(View.INVISIBLE, sticker.findViewById(R.id.close).getVisibility());

        sticker.findViewById(R.id.close).performClick();
        assertEquals(0, stickers.getChildCount());
    }

    @Test
    public void seekBarSetsTheSelectedStickersOpacity() throws Exception {
        mmo_EditingActivity editor = openEditor();
        RelativeLayout stickers = editor.findViewById(R.id.sticker_framelayout);
        SeekBar seekBar = editor.findViewById(R.id.seekop);
        editor.findViewById(R.id.effect_layout).performClick();
        tapItem(editor.findViewById(R.id.effect_recycler_view), 1);
        // 102 of 255 is the effect's opacity, and the stickers added next must not inherit it.
        seekBar.setProgress(102);
        editor.findViewById(R.id.zombie_layout).performClick();
        RecyclerView zombies = editor.findViewById(R.id.zombie_recycler_view);
        tapItem(zombies, 0);
        tapItem(zombies, 1);
        // Adding a sticker resets the bar to 255, which is full opacity.
        assertEquals(255, seekBar.getProgress());
        ImageView selected = stickers.getChildAt(0).findViewById(R.id.stikerimage);
        ImageView other = stickers.getChildAt(1).findViewById(R.id.stikerimage);
        // Deselecting first makes the touch below the action that selects the first sticker.
        stickers.performClick();
        touch(selected, MotionEvent.ACTION_DOWN, 10, 10);
        touch(selected, MotionEvent.ACTION_UP, 10, 10);
        assertEquals("the bar shows the sticker's opacity, not the effect's", 255, seekBar.getProgress());

        // 51/255 = 0.2 goes to the selected sticker only, and the other sticker keeps 1.
        seekBar.setProgress(51);
        assertEquals(0.2f, selected.getAlpha(), 0.001f);
        assertEquals(1f, other.getAlpha(), 0f);
    }

    @Test
    public void effectIsSetFollowsTheBarAndIsCleared() throws Exception {
        mmo_EditingActivity editor = openEditor();
        ImageView effect = editor.findViewById(R.id.img_effect);
        SeekBar seekBar = editor.findViewById(R.id.seekop);
        RecyclerView effects = editor.findViewById(R.id.effect_recycler_view);

        editor.findViewById(R.id.effect_layout).performClick();
        tapItem(effects, 3);
        assertNotNull(effect.getBackground());
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        seekBar.setProgress(102);
        assertEquals(0.4f, effect.getAlpha(), 0.001f);

        // The effect tapped last decides the overlay, so position 0 undoes effect 3.
        tapItem(effects, 0);
        assertNull(effect.getBackground());
        assertEquals(View.GONE, seekBar.getVisibility());
    }

    @Test
    public void typedTextBecomesAStickerThatMovesAndDeletes() throws Exception {
        mmo_EditingActivity editor = openEditor();
        RelativeLayout stickers = editor.findViewById(R.id.sticker_framelayout);
        mmo_TextDemosActivity text = openText(editor, "Old age");
        text.findViewById(R.id.btn_done).performClick();
        assertTrue(text.isFinishing());
        returnText(editor, text);

        mmo_AStickerView sticker = (mmo_AStickerView) stickers.getChildAt(0);
        Bitmap bitmap = mmo_TextDemosActivity.finalBitmapText;
        assertTrue(bitmap.getWidth() > bitmap.getHeight());
        // The bitmap is drawn centred, so its top-left corner starts at half the spare width and
        // height. For example, a 400-wide view and a 200-wide bitmap give a left of 100.
        float left = (sticker.getWidth() - bitmap.getWidth()) / 2f;
        float top = (sticker.getHeight() - bitmap.getHeight()) / 2f;
        float x = sticker.getWidth() / 2f, y = sticker.getHeight() / 2f;
        touch(sticker, MotionEvent.ACTION_DOWN, x, y);
        touch(sticker, MotionEvent.ACTION_MOVE, x + 50, y + 60);
        touch(sticker, MotionEvent.ACTION_UP, x + 50, y + 60);

        // dispatchTouchEvent returning false shows that the old corner no longer reacts once the
        // text has moved.
        assertFalse("outside the moved text", touch(sticker, MotionEvent.ACTION_DOWN, left, top));
        assertEquals(1, stickers.getChildCount());
        touch(sticker, MotionEvent.ACTION_DOWN, left + 50, top + 60);
        assertEquals(0, stickers.getChildCount());
    }

    @Test
    public void emptyTextStaysOpenAndBackAddsNothing() throws Exception {
        mmo_EditingActivity editor = openEditor();
        mmo_TextDemosActivity text = openText(editor, " ");
        text.findViewById(R.id.btn_done).performClick();
        assertFalse(text.isFinishing());
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());

        text.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(text.isFinishing());
        returnText(editor, text);
        assertEquals(0, ((RelativeLayout) editor.findViewById(R.id.sticker_framelayout)).getChildCount());
    }

    /**
     * Taps the editor's text tab, builds the text screen from the intent that tab fired, and types
     * into it. The caller then presses Done or back.
     */
    private static mmo_TextDemosActivity openText(mmo_EditingActivity editor, String typed) {
        editor.findViewById(R.id.text_layout).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        mmo_TextDemosActivity text = Robolectric.buildActivity(mmo_TextDemosActivity.class, intent).setup().get();
        ((EditText) text.findViewById(R.id.edt_text)).setText(typed);
        return text;
    }

    /**
     * Delivers the text screen's result code and intent to the editor as if it had returned, then
     * runs the main looper so the editor's result handling is done before any assertion.
     */
    private static void returnText(mmo_EditingActivity editor, mmo_TextDemosActivity text) {
        shadowOf(editor).receiveResult(text.getIntent(), shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
