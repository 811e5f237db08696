// Stand-in for hellocharts' AbstractChartView (customised fork not served here): viewport, zoom/scroll state, plot area and touch shared by the line and column views.
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.AbstractChartData;
import lecho.lib.hellocharts.model.Viewport;

public abstract class AbstractChartView extends View {

    protected final float density;
    protected final float scaledDensity;
    /** The widest area the current viewport may show. */
    protected volatile Viewport maximumViewport = new Viewport(0, 1, 1, 0);
    /** The area of chart values mapped onto the plot area. */
    protected volatile Viewport currentViewport = new Viewport(0, 1, 1, 0);
    protected boolean viewportCalculationEnabled = true;
    protected boolean valueSelectionEnabled;
    /** Colour of every axis text and line that has no colour of its own. */
    protected int allColor = 0xFF555555;
    /** Plot area in view pixels, as of the last draw. */
    protected final RectF contentRect = new RectF();
    /** Band above the plot area reserved by the line view's top height, as of the last draw. */
    protected float bandTop;
    protected float bandBottom;
    final AxesRenderer axesRenderer;

    /**
     * The zoom flag and zoom type are only stored in this stub, and no pinch gesture zooms, while
     * hellocharts zooms on pinch when zoom is enabled.
     */
    private boolean zoomEnabled = true;
    private ZoomType zoomType = ZoomType.HORIZONTAL;
    private float maxZoom = 20f;
    private boolean containerScrollEnabled;
    private ContainerScrollType containerScrollType = ContainerScrollType.HORIZONTAL;
    private float lastTouchX;

    public AbstractChartView(Context context) {
        this(context, null, 0);
    }

    public AbstractChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        axesRenderer = new AxesRenderer(this);
    }

    public void setMaximumViewport(Viewport viewport) {
        if (viewport == null) {
            return;
        }
        maximumViewport = new Viewport(viewport);
        onChartChanged();
    }

    /** Takes a copy, kept horizontally inside the maximum viewport and no narrower than it allows by the max zoom. */
    public void setCurrentViewport(Viewport viewport) {
        if (viewport == null) {
            return;
        }
        currentViewport = constrain(new Viewport(viewport));
        onChartChanged();
    }

    public void setViewportCalculationEnabled(boolean enabled) {
        viewportCalculationEnabled = enabled;
    }

    public void setValueSelectionEnabled(boolean enabled) {
        valueSelectionEnabled = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setZoomType(ZoomType type) {
        zoomType = type;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = Math.max(1f, maxZoom);
        currentViewport = constrain(new Viewport(currentViewport));
        onChartChanged();
    }

    /** Enabled, the chart keeps horizontal drags from its scrolling parent while it can still pan. */
    public void setContainerScrollEnabled(boolean enabled, ContainerScrollType type) {
        containerScrollEnabled = enabled;
        containerScrollType = type;
    }

    protected void onChartChanged() {
        postInvalidate();
    }

    private Viewport constrain(Viewport v) {
        Viewport max = maximumViewport;
        float maxWidth = max.width();
        if (maxWidth > 0) {
            // Only the horizontal span is clamped to the maximum viewport here, and top and bottom
            // pass through as given, while hellocharts also clamps the vertical span.
            float width = Math.min(Math.max(v.width(), maxWidth / maxZoom), maxWidth);
            float left = Math.min(Math.max(v.left, max.left), max.right - width);
            v.left = left;
            v.right = left + width;
        }
        return v;
    }

    /** Works out the plot area from the view size, the margins and the room the axes need. */
    protected void computeContentRect(AbstractChartData data, int[] allPadding, int[] axisPadding, float topBand) {
        float[] room = axesRenderer.measure(data);
        float left = getPaddingLeft() + allPadding[1];
        float top = getPaddingTop() + allPadding[0];
        float right = getWidth() - getPaddingRight() - allPadding[2];
        float bottom = getHeight() - getPaddingBottom() - allPadding[3];
        bandTop = top;
        bandBottom = top + topBand;
        contentRect.set(left + Math.max(room[1], axisPadding[1]),
                bandBottom + Math.max(room[0], axisPadding[0]),
                right - Math.max(room[2], axisPadding[2]),
                bottom - Math.max(room[3], axisPadding[3]));
    }

    /** Pixel x of a chart x in the current viewport. */
    protected float rawX(float x) {
        Viewport v = currentViewport;
        float width = v.width() == 0 ? 1 : v.width();
        return contentRect.left + (x - v.left) / width * contentRect.width();
    }

    /** Pixel y of a chart y; the higher of top and bottom is at the top of the plot. */
    protected float rawY(float y) {
        Viewport v = currentViewport;
        float low = v.minY();
        float high = v.maxY() == low ? low + 1 : v.maxY();
        return contentRect.bottom - (y - low) / (high - low) * contentRect.height();
    }

    /** Chart x of a pixel x. */
    protected float valueX(float rawX) {
        Viewport v = currentViewport;
        float width = contentRect.width() == 0 ? 1 : contentRect.width();
        return v.left + (rawX - contentRect.left) / width * v.width();
    }

    protected int dp(float dp) {
        return (int) (dp * density + 0.5f);
    }

    private boolean canPan() {
        return currentViewport.width() < maximumViewport.width();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                if (containerScrollEnabled && canPan() && parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                onValueTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal drags pan, by the finger's own distance, with no fling after
                // release, while hellocharts' touch handling also scrolls vertically and flings.
                if (canPan() && contentRect.width() > 0) {
                    Viewport v = new Viewport(currentViewport);
                    float dx = (event.getX() - lastTouchX) / contentRect.width() * v.width();
                    v.left -= dx;
                    v.right -= dx;
                    setCurrentViewport(v);
                }
                lastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (containerScrollEnabled && parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                onValueRelease();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Picks the value under a touch. */
    protected void onValueTouch(float x, float y) {
    }

    /** Ends a touch; without value selection the picked value is dropped. */
    protected void onValueRelease() {
    }
}
