/*
 * Shared base for report chart views. It records the screen metrics, derives a scaled height, and
 * offers fixed-size measure-and-layout helpers plus a renderer that turns a view into a
 * white-backed bitmap. Subclasses inflate views that are not attached to a window, so they must
 * call one of the layout helpers before viewSaveToImage. Otherwise the view has zero size and the
 * bitmap cannot be created.
 */
package com.norvefen.oversea.myView;

import ui.NotificationHelper;
import ui.ConfirmPopClickListener;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;

import com.quanerix.cgmblelib.database.entity.PocSetting;

import java.math.BigDecimal;
import java.util.List;

import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class BaseChartView {

    /**
     * Y-axis tick values, set by subclasses.
     */
    protected float[] Y;
    protected ValueShape shape = ValueShape.CUSTOM;
    protected LineChartView chart;
    protected ColumnChartView mColumnChartView;
    protected PieChartView mPieChartView;
    protected Activity mActivity;
    /**
     * Screen size in pixels, used by layoutEveryDayReport for its first layout pass.
     */
    int width = 0;
    int height = 0;
    protected Bitmap mBitmap;
    protected List<Bitmap> mBitmaps;
    protected DisplayMetrics metric;
    protected PocSetting mPocSetting;
    protected int scaleHeight;
    protected int labelColor = 0xff555c70;

    public BaseChartView(Activity mActivity) {
        super();
        this.mActivity = mActivity;
        metric = new DisplayMetrics();
        mActivity.getWindowManager()
                .getDefaultDisplay().getMetrics(metric);
        ConfirmPopClickListener screenSize = NotificationHelper.screenSize;
        // Adds 380 to the screen width, divides by the base width to five decimals (rounded down),
        // multiplies by the base height and truncates. For example, a 1080-pixel width gives 1460,
        // and with a 730 × 400 base that is 2.00000 × 400 = 800.
        scaleHeight = new BigDecimal(metric.widthPixels + (530 - 150))
                .divide(new BigDecimal((int) screenSize.getBaseWidth()), 5, BigDecimal.ROUND_DOWN)
                .multiply(new BigDecimal((int) screenSize.getBaseHeight())).intValue();

        if (metric != null) {
            width = metric.widthPixels;
            height = metric.heightPixels;
        }
    }


    /**
     * Bitmap.createBitmap rejects a zero width or height, so the view must already be measured and
     * laid out; the white fill gives transparent areas a white background.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /**
     * Measures at an exact 1460 px width with height capped at 1050, then lays out at the measured
     * size so an off-screen view gets real bounds; the sibling helpers below differ only in these
     * sizes.
     */
    public void layoutCustomData(View view) {
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(1460, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(1050, View.MeasureSpec.AT_MOST);
        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public void layoutCustomDatae(View view) {
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(1460, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(820, View.MeasureSpec.AT_MOST);
        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public void layoutCustomDatas(View view) {
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(1460, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.AT_MOST);
        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public void layoutCustomRData(View view) {
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(1460, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(2900, View.MeasureSpec.AT_MOST);
        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public void layoutData(View view) {
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(1950, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST);
        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public void layoutEvery(View view) {
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(1900, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.AT_MOST);
        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Lays out once at screen size, measures at 1560 wide and at most 2378 high, then lays out
     * again at the measured size.
     */
    public void layoutEveryDayReport(View myView) {
        myView.layout(0, 0, width, height);
        //计算出所有的childView的宽高
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(1560, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(2378, View.MeasureSpec.AT_MOST);
        myView.measure(measuredWidth, measuredHeight);
        //这个View的大小
        myView.layout(0, 0, myView.getMeasuredWidth(), myView.getMeasuredHeight());
    }

    /**
     * The width and height parameters only feed the first layout pass; the final bounds come from
     * measuring at 2000 wide and at most 830 high.
     */
    public void layoutView(View myView, int width, int height) {
        //这个方法也非常重要，设置布局的尺寸和位置
        myView.layout(0, 0, width, height);

        //计算出所有的childView的宽高
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(830, View.MeasureSpec.AT_MOST);
        myView.measure(measuredWidth, measuredHeight);

        //这个View的大小
        myView.layout(0, 0, myView.getMeasuredWidth(), myView.getMeasuredHeight());
    }

    /*
     * 通过bitmap对象生成图片
     */
    public Bitmap viewSaveToImage(View view) {
        // The bitmap itself is produced by loadBitmapFromView; the drawing cache is destroyed once
        // it returns.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        // 把一个View转换成图片
        Bitmap bitmap = loadBitmapFromView(view);

        view.destroyDrawingCache();
        return bitmap;
    }
}
