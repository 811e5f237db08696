/*
 * Clips the normal ImageView drawing to a circle. onDraw rebuilds one reused Path on every frame
 * from the current size and padding, clips the canvas to it, draws, and then restores the canvas.
 */
package com.norvefen.oversea.myView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its picture (the user's avatar) cut to the largest circle that fits
 * inside its padding.
 */
public class CircleImageView extends AppCompatImageView {

    public final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the given bitmap, e.g. a decoded head picture.
     */
    public void setImageResoure(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Content box example: a 100x80 view with padding 10 gives w 80 and h 60, so the circle
        // sits at (50, 40) with radius 30.
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        clipPath.reset();
        clipPath.addCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // Saving and restoring limits the clip to this draw, so later drawing on the same canvas
        // is not cut.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
