/*
 * Stand-in for SimpleCropView's CropImageView, which no registry serves: an ImageView with a crop
 * frame over its image that the user drags by its nearest corner.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final Paint framePaint = new Paint();
    /**
     * The crop frame in bitmap coordinates; the image matrix maps it onto the view.
     */
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private boolean dragRight;
    private boolean dragBottom;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    /**
     * Shows the bitmap with the frame around all of it.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        frame.set(0, 0, bm.getWidth(), bm.getHeight());
    }

    public Bitmap getCroppedBitmap() {
        Rect rect = new Rect();
        frame.round(rect);
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF shown = new RectF();
        getImageMatrix().mapRect(shown, frame);
        shown.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(shown, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        toBitmap.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearest corner is on the side of the frame's centre that the touch is on.
                dragRight = point[0] > frame.centerX();
                dragBottom = point[1] > frame.centerY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The corner follows the finger but stays on the bitmap and at least a pixel from
                // the opposite corner.
                float x = Math.max(0, Math.min(point[0], bitmap.getWidth()));
                float y = Math.max(0, Math.min(point[1], bitmap.getHeight()));
                if (dragRight)
                    frame.right = Math.max(x, frame.left + 1);
                else
                    frame.left = Math.min(x, frame.right - 1);
                if (dragBottom)
                    frame.bottom = Math.max(y, frame.top + 1);
                else
                    frame.top = Math.min(y, frame.bottom - 1);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
