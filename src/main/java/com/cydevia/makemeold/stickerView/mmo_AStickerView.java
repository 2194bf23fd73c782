/*
 * Draws one bitmap at a movable offset, centred the first time the view gets a size after
 * setBitmap. In edit mode it outlines the bitmap and paints a red circle centred on its top-left
 * corner. A touch-down inside that circle reports onDeleteClick and nothing else. A touch-down on
 * the bitmap reports onEdit (only when not in edit) then onTop, and starts a drag that follows
 * each move. The view never changes isInEdit itself; only setInEdit does.
 */
package com.cydevia.makemeold.stickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

//A text sticker: its bitmap, and in edit a frame with a delete mark at the top left corner.
public class mmo_AStickerView extends View {
    /**
     * Used both as the drawn radius of the delete mark and as its hit radius, in pixels.
     */
    private static final float DELETE_RADIUS = 24;
    private Bitmap mBitmap;
    /**
     * left and top are the bitmap's top-left corner in view coordinates; lastX and lastY hold the
     * previous touch point during a drag.
     */
    private float left, top, lastX, lastY;
    private boolean placed, moving, isInEdit;
    private OperationListener operationListener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(mmo_AStickerView stickerView);

        void onTop(mmo_AStickerView stickerView);
    }

    public mmo_AStickerView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // Centring happens in onSizeChanged, so the new bitmap keeps the old offset until the
        // view's size changes.
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && mBitmap != null) {
            // Example: a view 1080 wide with a 400-wide bitmap gives left = 340.
            left = (w - mBitmap.getWidth()) / 2f;
            top = (h - mBitmap.getHeight()) / 2f;
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, left, top, null);
        if (isInEdit) {
            canvas.drawRect(bitmapRect(), framePaint);
            canvas.drawCircle(left, top, DELETE_RADIUS, deletePaint);
        }
    }

    private RectF bitmapRect() {
        return new RectF(left, top, left + mBitmap.getWidth(), top + mBitmap.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Tested before the bitmap bounds, so the three quarters of the circle outside the
                // bitmap still count; the touch is consumed even without a listener.
                if (isInEdit && Math.hypot(x - left, y - top) <= DELETE_RADIUS) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                // Returning false on down means this gesture's later events skip this view.
                if (mBitmap == null || !bitmapRect().contains(x, y)) {
                    return false;
                }
                if (operationListener != null) {
                    if (!isInEdit) {
                        operationListener.onEdit(this);
                    }
                    operationListener.onTop(this);
                }
                moving = true;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    // Example: down at (100,100), move to (130,90) shifts left by 30 and top by
                    // -10.
                    left += x - lastX;
                    top += y - lastY;
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return moving;
            default:
                // Up, cancel and every other action end the drag.
                moving = false;
                return true;
        }
    }
}
