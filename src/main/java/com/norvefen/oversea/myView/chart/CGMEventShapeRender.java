/*
 * Draws a bitmap at each chart point, choosing the bitmap for point i from the drawable resource
 * id at index i of the list given to setData. setData decodes each new id once, downsampled, into
 * a static LRU cache that every instance shares. renderShape only reads that cache, so setData
 * must run before drawing. A point whose bitmap is not cached is not drawn. Gravity chooses
 * whether the bitmap sits above the point or is centred on it, and setSuitableSize sets the target
 * size for later decodes.
 */
package com.norvefen.oversea.myView.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.LruCache;

import java.util.List;

public class CGMEventShapeRender implements IShapeRender
{
    /**
     * Pixel-area threshold equal to SUITABLE_WIDTH * SUITABLE_HEIGHT (50 * 50 = 2500), used only
     * when no positive suitable size has been set.
     */
    private static final int SUITABLE_SIZE = 2500;
    private static final int SUITABLE_WIDTH = 50;
    private static final int SUITABLE_HEIGHT = 50;
    public static final int GRAVITY_BOTTOM = 0;
    public static final int GRAVITY_CENTER = 1;

    private Context mContext;
    /**
     * Static, so the cache is shared by all instances and outlives them. With the default entry
     * size of 1, LruCache keeps at most 6 bitmaps; adding a seventh evicts the least recently
     * used, and renderShape then skips that point.
     */
    private static LruCache<Integer, Bitmap> memoryCache = new LruCache<>(6);
    private List<Integer> mList;
    private int mSuitableWidth = 0;
    private int mSuitableHeight = 0;
    private int mGravity = GRAVITY_BOTTOM;

    public CGMEventShapeRender(Context context)
	{
        mContext = context;
    }

    private void put(Integer key, Bitmap bitmap){
        memoryCache.put(key, bitmap);
    }

    private Bitmap get(Integer key)
    {
        return memoryCache.get(key);
    }

    //检测图片是否在全局缓存中
    private boolean contains(Integer key)
    {
        return get(key) != null;
    }

    /**
     * Rounds the width and height ratios separately and returns the smaller, so one side may stay
     * above the request. Example: 200x120 against 50x50 gives round(4.0)=4 and round(2.4)=2, so 2;
     * 60x60 gives round(1.2)=1, so no reduction.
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

    private void remove(Integer key)
    {
        memoryCache.remove(key);
    }

    private Bitmap getCompressedBitmap(int resId)
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, so the size is known before any pixel
        // memory is used.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(mContext.getResources(), resId, options);
        //设置建议宽高
        if (mSuitableWidth > 0 && mSuitableHeight > 0) {
            if (options.outWidth * options.outHeight > mSuitableWidth * mSuitableHeight) {
                options.inSampleSize = calculateInSampleSize(options, mSuitableWidth, mSuitableHeight);
            }
        } else if (options.outWidth * options.outHeight > SUITABLE_SIZE) {//设置默认宽高
            options.inSampleSize = calculateInSampleSize(options, SUITABLE_WIDTH, SUITABLE_HEIGHT);
        }
        // Must be cleared, or the second decode would again return no pixels.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(mContext.getResources(), resId, options);
    }

    @Override
    public void renderShape(Canvas c, int i, int n, float x, float y, float size, Paint paint) {
        // Index i is looked up in mList, so the list must hold an entry for every point index
        // passed in.
        final Bitmap bitmap = get(mList.get(i));
        if ( bitmap != null )
        {
            // drawBitmap uses the paint's alpha, and black has full alpha, so the bitmap draws
            // opaque. The colour change stays on the caller's Paint after this call.
            paint.setColor(Color.BLACK);
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF dst = new RectF();
            // Bottom gravity puts the bitmap's bottom edge on y and centres it across x. Halving
            // is integer division, so a 25 px wide bitmap gets a 24 px wide destination and is
            // scaled slightly.
            if (mGravity == GRAVITY_BOTTOM) {
                dst.left = x - bitmap.getWidth() / 2;
                dst.top = y - bitmap.getHeight();
                dst.right = x + bitmap.getWidth() / 2;
                dst.bottom = y;
            } else {
                dst.left = x - bitmap.getWidth() / 2;
                dst.top = y - bitmap.getHeight() / 2;
                dst.right = x + bitmap.getWidth() / 2;
                dst.bottom = y + bitmap.getHeight() / 2;
            }
            c.drawBitmap(bitmap, src, dst, paint);
        }
    }

    /**
     * Keeps the list by reference and decodes only ids not already cached, so repeated ids decode
     * once. A cached id keeps the size it was decoded with.
     */
    public void setData(List<Integer> list)
    {
        mList = list;
        for(int resId : list)
        {
            if(!contains(resId))
                put(resId, getCompressedBitmap(resId));
        }
    }

    /**
     * Affects only bitmaps decoded after this call; if either value is zero or negative, the 50x50
     * default applies.
     */
    public void setSuitableSize(int width, int height) {
        mSuitableWidth = width;
        mSuitableHeight = height;
    }

    public void setGravity(int grivity) {
        mGravity = grivity;
    }
}
