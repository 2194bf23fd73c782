/*
 * A movable sticker overlay: a RelativeLayout inflated from R.layout.clipart holding an image,
 * four handle buttons and a ring, with the image loaded asynchronously by Universal Image Loader.
 * Touch on the image drags the sticker, the zoom handle resizes it, the rotate handle rotates it,
 * and delete and flip act on click; each of these edits this layout's own LayoutParams margins,
 * size or rotation inside a parent RelativeLayout. The three touch listeners share the basex/basey
 * anchors, which each gesture sets on ACTION_DOWN, so a gesture must start with a down event.
 * Selection state and opacity go through static fields of mmo_EditingActivity, and freeze blocks
 * every edit.
 */
package com.cydevia.makemeold.extra;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydevia.makemeold.R;
import com.cydevia.makemeold.mmo_EditingActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class mmo_ClipArts extends RelativeLayout {
    DoubleTapListener doubleTaplistener;
    ImageView image;
    Bitmap shadowBitmap;
    Bitmap originalBitmap;
    DisplayImageOptions options;
    boolean isShadow;
    /**
     * Alpha reapplied by every setImage call; starts at fully opaque.
     */
    float opacity;
    /**
     * When true, each touch listener returns true at once, consuming the event without moving
     * anything, and delete and flip skip their work.
     */
    boolean freeze;

    public interface DoubleTapListener {
        void onDoubleTap();
    }

    RelativeLayout layGroup, layBg;
    /**
     * Gesture anchors shared by the listeners, with a different meaning in each: the drag listener
     * keeps the finger's offset from the margins, the scale listener keeps the raw down point, and
     * the rotate listener keeps the down vector from the pivot (pivx, pivy). basew and baseh hold
     * the size at the start of a resize.
     */
    int basex, basey, pivx, pivy, basew, baseh;
    public LayoutInflater mInflater;
    Activity cntx;
    /**
     * Margins captured at the start of a resize, so the sticker grows around its centre instead of
     * its corner.
     */
    int margl, margt;
    float startDegree;
    Button btndel, btnrot, btnscl;
    String imageUri;
    /**
     * Screen size from mmo_AISCommons; entry 0 sets the initial size and the resize limits.
     */
    int[] size;
    Button btnflp;
    Button imgring;
    public mmo_ClipArts(Activity context, final DisplayImageOptions options, String imageUri) {
        super(context);
        freeze = false;
        opacity = 1.0f;
        cntx = context;
        size = (new mmo_AISCommons(cntx)).getScreenSizeInPixels();
        layGroup = this;
        this.options = options;
        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;
        mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this layout is what lets the findViewById calls below find the handles.
        mInflater.inflate(R.layout.clipart, this, true);
        // Starts as a square of a quarter of size[0], e.g. 1080 gives 270 by 270.
        layGroup.setLayoutParams(new RelativeLayout.LayoutParams(size[0] / 4, size[0] / 4));
        image = findViewById(R.id.stikerimage);
        // setImage reads this tag back as an Integer colour for setColor, so it must always hold
        // an Integer; 0 means a grey filter with no tint.
        image.setTag(0);
        btndel = findViewById(R.id.close);
        btnrot = findViewById(R.id.rotate);
        btnscl = findViewById(R.id.zoom);
        btnflp = findViewById(R.id.flip);
        imgring = findViewById(R.id.outring);


        ImageLoader.getInstance().displayImage(imageUri, image, options);


        image.setOnTouchListener(new DragTouchListener());
        btnscl.setOnTouchListener(new ScaleTouchListener());
        btnrot.setOnTouchListener(new RotateTouchListener());
        btndel.setOnClickListener(new DeleteClickListener());
        btnflp.setOnClickListener(new FlipClickListener());

    }
    /**
     * Applies the shared seek value (divided by 255, so 128 gives about 0.50) as image alpha, but
     * only while this sticker is selected, shown by the visible ring.
     */
    public void setop(){
        Log.d("MyLog","Alfa "+ mmo_EditingActivity.SeekProgress/ 255f);
        if(imgring.getVisibility()==View.VISIBLE){
            image.setAlpha(mmo_EditingActivity.SeekProgress/ 255f);
            }
    }
    /**
     * Needs the view already added to a laid-out parent, since it reads the parent's size; each
     * margin is random in [0, parent size minus 400).
     */
    public void setLocation() {
        layBg = (RelativeLayout) this.getParent();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
        params.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
        params.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
        layGroup.setLayoutParams(params);
    }

    public void setImageId() {
        // Gives the image an id derived from the group id, offset by 10000.
        image.setId(layGroup.getId() + 10000);
    }

    class DeleteClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Clicks the parent first, then removes this sticker from it.
            if (!freeze) {
                layBg = (RelativeLayout) mmo_ClipArts.this.getParent();
                layBg.performClick();
                layBg.removeView(layGroup);
            }
        }
    }

    class FlipClickListener implements OnClickListener {
        public int counter = 0;

        @Override
        public void onClick(View v) {
            // While not frozen the counter alternates 1 and 2: the first click mirrors the image
            // horizontally with scaleX -1, the second restores it and resets the counter to 0.
            counter++;
            if (!freeze) {
                layBg = (RelativeLayout) mmo_ClipArts.this.getParent();
                layBg.performClick();
                if (counter == 1) {
                    image.setScaleX(-1);
                }
                if (counter == 2) {
                    image.setScaleX(1);
                    counter = 0;
                }
            }
        }
    }


    class DragTouchListener implements OnTouchListener {
        /**
         * Fed every event at the end of onTouch.
         */
        final GestureDetector gestureDetector =
                new GestureDetector(cntx, new DoubleTapGestureListener());

        class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(final MotionEvent e) {
                return false;
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (freeze) {
                return freeze;
            }
            LayoutParams layoutParams =
                    (LayoutParams) layGroup.getLayoutParams();
            final int action = event.getAction();
            int x_cord, y_cord;

            // Masking strips the pointer index, so multi-pointer variants fall into the same
            // cases.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Selecting the sticker: leaves effect mode, shows the opacity seek bar at the
                    // stored progress, clicks this view and shows all handles and the ring.
                    mmo_EditingActivity.IsEffect = false;
                    mmo_EditingActivity.seekBarOp.setVisibility(View.VISIBLE);
                    mmo_EditingActivity.seekBarOp.setProgress(mmo_EditingActivity.SeekProgress);
                    layGroup.performClick();
                    btndel.setVisibility(View.VISIBLE);
                    btnrot.setVisibility(View.VISIBLE);
                    btnscl.setVisibility(View.VISIBLE);
                    btnflp.setVisibility(View.VISIBLE);
                    imgring.setVisibility(View.VISIBLE);
                    // Storing the finger's offset from the current margins keeps the sticker from
                    // jumping under the finger on the first move.
                    basex = (int) (event.getRawX() - layoutParams.leftMargin);
                    basey = (int) (event.getRawY() - layoutParams.topMargin);
                    break;
                case MotionEvent.ACTION_MOVE:
                    x_cord = (int) event.getRawX();
                    y_cord = (int) event.getRawY();
                    layBg = (RelativeLayout) mmo_ClipArts.this.getParent();


                    // The sticker may slide up to half its size past either edge. With a 1000 wide
                    // parent and a 200 wide sticker, leftMargin must lie strictly between -100 and
                    // 900; a move outside that keeps the old margin on that axis only.
                    if (x_cord - basex > -(layGroup.getWidth() * 1 / 2)
                            && x_cord - basex < (layBg.getWidth() - layGroup.getWidth() / 2)) {
                        layoutParams.leftMargin = x_cord - basex;
                    }

                    if (y_cord - basey > -(layGroup.getHeight() * 1 / 2)
                            && y_cord - basey < (layBg.getHeight() - layGroup.getHeight() / 2)) {
                        layoutParams.topMargin = y_cord - basey;
                    }

                    // Large negative far margins keep the right and bottom margins from limiting
                    // the layout as the sticker nears the parent's far edges.
                    layoutParams.rightMargin = -1000;
                    layoutParams.bottomMargin = -1000;

                    layGroup.setLayoutParams(layoutParams);

                    break;
                default:
                    break;
            }
            layGroup.invalidate();
            gestureDetector.onTouchEvent(event);
            return true;
        }
    }

    class ScaleTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (freeze) {
                return freeze;
            }
            int action = event.getAction();
            int x_cord = (int) event.getRawX();
            int y_cord = (int) event.getRawY();
            LayoutParams parms =
                    (LayoutParams) layGroup.getLayoutParams();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    basex = x_cord;
                    basey = y_cord;
                    basew = layGroup.getWidth();
                    baseh = layGroup.getHeight();
                    int[] contentViewLocation = new int[2];
                    layGroup.getLocationOnScreen(contentViewLocation);
                    margl = parms.leftMargin;
                    margt = parms.topMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The drag vector's angle is taken relative to the sticker's rotation, so the
                    // growth follows the sticker's own axes. With rotation 0 and a drag of dx 30,
                    // dy 40, the length is 50 at about 53.13 degrees, distance is 50 times 0.6 =
                    // 30 and height is 50 times 0.8 = 40.
                    double rad = Math.atan2(y_cord - basey, x_cord - basex);
                    float degree = (float) Math.toDegrees(rad);
                    if (degree < 0) degree += 360;
                    int dx = (x_cord - basex);
                    int dy = (y_cord - basey);
                    int distance = (int) (Math.sqrt((dx * dx) + (dy * dy)) * Math.cos(Math.toRadians(degree - layGroup.getRotation())));
                    int height = (int) (Math.sqrt((distance * distance) + (dy * dy)) * Math.sin(Math.toRadians(degree - layGroup.getRotation())));

                    // Each axis grows by twice the drag, and the margins below move back by one
                    // drag, keeping the centre fixed: in the example above, width gains 60, height
                    // 80, and the margins shift by -30 and -40.
                    int w = basew + distance * 2;
                    int h = baseh + height * 2;
                    // Each axis changes only while its new size is strictly between size[0]/6 and
                    // three quarters of size[0], e.g. 180 and 810 for 1080; otherwise that axis
                    // keeps its previous size and margin.
                    if (w > size[0] / 6 && w < size[0] / 2 + size[0] / 4) {
                        parms.width = w;
                        parms.leftMargin = margl - distance;
                    }

                    if (h > size[0] / 6 && h < size[0] / 2 + size[0] / 4) {
                        parms.height = h;
                        parms.topMargin = margt - height;
                    }
                    layGroup.setLayoutParams(parms);

                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Release and cancel each fire a long click on the sticker.
                    layGroup.performLongClick();

                    break;
                case MotionEvent.ACTION_UP:
                    layGroup.performLongClick();

                    break;
                case MotionEvent.ACTION_CANCEL:
                    layGroup.performLongClick();

                    break;
            }

            layGroup.invalidate();
            return true;
        }
    }

    class RotateTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (freeze) {
                return freeze;
            }
            LayoutParams parms =
                    (LayoutParams) layGroup.getLayoutParams();
            final int action = event.getAction();
            int x, y;
            x = (int) event.getRawX();
            y = (int) event.getRawY();
            layBg = (RelativeLayout) mmo_ClipArts.this.getParent();
            int contentViewLocation[] = new int[2];
            // Converts raw screen coordinates into the parent's coordinates, the same space as the
            // margins used for the pivot.
            layBg.getLocationOnScreen(contentViewLocation);
            x = x - contentViewLocation[0];
            y = y - contentViewLocation[1];
            final int currentX = x;
            final int currentY = y;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    startDegree = layGroup.getRotation();
                    // The pivot is the sticker's centre from its margins plus half its size; y is
                    // measured upward from the pivot so atan2 gives standard angles.
                    pivx = parms.leftMargin + mmo_ClipArts.this.getWidth() / 2;
                    pivy = parms.topMargin + mmo_ClipArts.this.getHeight() / 2;
                    basex = currentX - pivx;
                    basey = pivy - currentY;
                    break;
                case MotionEvent.ACTION_MOVE:

                    x = currentX - pivx;
                    y = pivy - currentY;
                    // Start angle minus current angle is the clockwise turn since the down event,
                    // matching View rotation. A down point at (100, 0) and a finger now at (0,
                    // -100), below the pivot, give 0 minus -90 = 90 degrees clockwise; the int
                    // cast truncates and negatives wrap into 0 to 359.
                    int bearing = (int) (Math.toDegrees(Math.atan2(basey, basex)) - Math.toDegrees(Math.atan2(y, x)));
                    if (bearing < 0) {
                        bearing += 360;
                    }
                    layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    layGroup.setRotation((startDegree + bearing) % 360);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            layGroup.invalidate();
            return true;
        }
    }

    /**
     * Needs a loaded drawable. Every output channel becomes the average of red, green and blue
     * plus that channel of the colour, with alpha unchanged: with pure red, a grey pixel of 90
     * gives red about 89 + 255, clamped to 255, and green and blue about 89.
     */
    public void setColor(int color) {
        image.getDrawable().setColorFilter(null);
        image.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[]
                {0.33f, 0.33f, 0.33f, 0, Color.red(color),
                        0.33f, 0.33f, 0.33f, 0, Color.green(color),
                        0.33f, 0.33f, 0.33f, 0, Color.blue(color),
                        0, 0, 0, 1, 0}));
        // The colour is kept in the tag so setImage can reapply it.
        image.setTag(color);

        layGroup.performLongClick();
    }

    /**
     * Deselects the sticker: hides the handles and ring and removes the shared seek bar from
     * layout.
     */
    public void disableAll() {
        btndel.setVisibility(View.INVISIBLE);
        btnrot.setVisibility(View.INVISIBLE);
        btnscl.setVisibility(View.INVISIBLE);
        btnflp.setVisibility(View.INVISIBLE);
        imgring.setVisibility(View.INVISIBLE);
        mmo_EditingActivity.seekBarOp.setVisibility(View.GONE);
    }

    public void setImage(final Bitmap img) {
        // Only the first bitmap is cached, along with its shadow; later calls ignore their
        // argument and redisplay the cached original until resetImage clears it.
        if (originalBitmap == null) {
            originalBitmap = img;
            shadowBitmap = shadowImage(originalBitmap);
        }
        if (isShadow) {
            image.setImageBitmap(originalBitmap);
        } else {
            image.setImageBitmap(originalBitmap);
            image.setBackgroundResource(0);

        }
        // Reapplies the stored opacity and colour filter on each display.
        image.setAlpha(opacity);
        setColor((Integer) image.getTag());
        layGroup.performLongClick();
    }

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    /**
     * Needs an image already set by setImage, because it redisplays the cached original.
     */
    public void showShadow(boolean show) {
        isShadow = show;
        setImage(originalBitmap);
        layGroup.performLongClick();
    }

    /**
     * Builds a solid 0x555555 grey silhouette of the bitmap's non-transparent pixels on a new ARGB
     * canvas of the same size, placed at the offset extractAlpha reports.
     */
    public Bitmap shadowImage(Bitmap originalBitmap) {
        Bitmap image = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(image);

        int[] offset = new int[2];
        Bitmap alpha = originalBitmap.extractAlpha(new Paint(), offset);
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(0xFF555555);

        Bitmap tmp = Bitmap.createScaledBitmap(alpha, alpha.getWidth(), alpha.getHeight(), false);
        c.drawBitmap(tmp, offset[0], offset[1], shadowPaint);
        alpha.recycle();
        return image;
    }

    /**
     * Stores the value and redisplays the cached bitmap so setImage applies it.
     */
    public void adjustOpacity(float opacity) {
        this.opacity = opacity;
        setImage(originalBitmap);
    }

    /**
     * The next setImage call then caches its bitmap and builds a new shadow.
     */
    public void resetImage() {
        originalBitmap = null;
        layGroup.performLongClick();
    }

    public void changeImageView(String imageLink) {
        ImageLoader.getInstance().displayImage(imageLink, image, options);
    }

    public void setOnDoubleTapListener(DoubleTapListener listener) {
        doubleTaplistener = listener;
    }

    /**
     * Reads the view's current alpha, which setop may have changed since adjustOpacity last ran.
     */
    public float getOpacity() {
        return image.getAlpha();
    }

}
