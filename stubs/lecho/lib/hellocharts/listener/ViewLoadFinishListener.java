// Stand-in for the hellocharts fork's ViewLoadFinishListener (not served here): told where the plot area lies after a chart is drawn.
package lecho.lib.hellocharts.listener;

public interface ViewLoadFinishListener {
    /**
     * Called after the chart has drawn new data, a new viewport or a new size. leftX and rightX are
     * the pixel edges of the plot area inside the view; both are 0 before the first layout.
     */
    void loadFinish(float leftX, float rightX);
}
