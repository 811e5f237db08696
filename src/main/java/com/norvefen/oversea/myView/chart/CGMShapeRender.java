/*
 * Draws every point except the last as a circle, and draws the last one (index n - 1) as a bitmap
 * decoded once in the constructor. The bitmap is downsampled when its area exceeds 50x50 pixels.
 * When a listener is set, it receives the last point's destination rectangle and the bitmap, and
 * the renderer does not draw the bitmap itself.
 */
package com.norvefen.oversea.myView.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class CGMShapeRender implements IShapeRender
{
    private static final int SUITABLE_SIZE = 2500;
    private static final int SUITABLE_WIDTH = 50;

    private static final int SUITABLE_HEIGHT = 50;
    private Bitmap mBitmap;
    private Context mContext;
    private OnLastRenderListener mOnLastRenderListener;

    public CGMShapeRender(Context context, int drawableResId)
    {
        mContext = context;
        mBitmap = getCompressedBitmap(drawableResId);
    }

    /**
     * Same rule as the other renderers: the smaller of the rounded width and height ratios.
     * Example: 150x100 against 50x50 gives min(3, 2) = 2.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth)
        {
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            return Math.min(halfHeight, halfWidth);
        }

        return inSampleSize;
    }

    private Bitmap getCompressedBitmap(int resId)
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(mContext.getResources(), resId, options);
        // Area test: an 80x30 image (2400 px) is kept at full size, while 60x60 (3600 px) goes to
        // calculateInSampleSize, which returns round(1.2) = 1.
        if (options.outWidth * options.outHeight > SUITABLE_SIZE) {
            options.inSampleSize = calculateInSampleSize(options, SUITABLE_WIDTH, SUITABLE_HEIGHT);
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(mContext.getResources(), resId, options);
    }

    @Override
    public void renderShape(Canvas c, int i, int n, float x, float y, float size, Paint paint) {
        // Only the point whose index equals n - 1 gets the bitmap; the size argument is used as
        // the circle's radius with the caller's paint.
        if(i != n - 1)
        {
            c.drawCircle(x, y, size, paint);
        }
        else if (mBitmap != null)
        {
            Rect src = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            RectF dst = new RectF();
            // Centres the bitmap on the point; integer halving makes the destination one pixel
            // narrower than an odd-sized bitmap.
            dst.left = x - mBitmap.getWidth() / 2;
            dst.top = y - mBitmap.getHeight() / 2;
            dst.right = x + mBitmap.getWidth() / 2;
            dst.bottom = y + mBitmap.getHeight() / 2;
            // With a listener set, the rectangle and bitmap are handed over instead of drawn, so
            // the listener takes over the last point's drawing.
            if (mOnLastRenderListener != null) {
                mOnLastRenderListener.onLastRender(dst, mBitmap);
            } else {
                c.drawBitmap(mBitmap, src, dst, paint);
            }
        }
    }

    public void setOnLastRenderListener(OnLastRenderListener listener) {
        mOnLastRenderListener = listener;
    }

    public interface OnLastRenderListener {
        void onLastRender(RectF rect, Bitmap bitmap);
    }
}
