/*
 * Draws one bitmap, decoded once in the constructor, centred on every point. The index, count,
 * size and paint arguments are ignored. Images whose area exceeds 80x80 pixels are downsampled
 * before use.
 */
package com.norvefen.oversea.myView.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CalibrationShapeRender implements IShapeRender
{
    /**
     * Equals SUITABLE_WIDTH * SUITABLE_HEIGHT (80 * 80 = 6400).
     */
    private static final int SUITABLE_SIZE = 6400;
    private static final int SUITABLE_WIDTH = 80;

    private static final int SUITABLE_HEIGHT = 80;
    private Bitmap mBitmap;
    private Context mContext;

    public CalibrationShapeRender(Context context, int drawableResId)
    {
        mContext = context;
        mBitmap = getCompressedBitmap(drawableResId);
    }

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
        // Example: a 100x100 image (10000 px) passes this test, but calculateInSampleSize returns
        // min(round(1.25), round(1.25)) = 1, so it is decoded at full size.
        if (options.outWidth * options.outHeight > SUITABLE_SIZE) {
            options.inSampleSize = calculateInSampleSize(options, SUITABLE_WIDTH, SUITABLE_HEIGHT);
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(mContext.getResources(), resId, options);
    }

    @Override
    public void renderShape(Canvas c, int i, int n, float x, float y, float size, Paint paint) {
        if (mBitmap != null) {
            // Draws at the bitmap's own size, with no paint, from a top-left corner offset by half
            // the width and height in integer pixels.
            c.drawBitmap(mBitmap, x - mBitmap.getWidth() / 2, y - mBitmap.getHeight() / 2, null);
        }
    }
}
