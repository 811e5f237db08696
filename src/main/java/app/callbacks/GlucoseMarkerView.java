/*
 * Renders a chart marker for a highlighted glucose point as a bubble holding value, unit and time,
 * plus a pointer arrow. refreshContent fills the texts from the entry's DialogBean and records the
 * highlight's pixel position in offset. getOffset then moves that position to the marker's
 * top-left corner, flips or shifts the marker when it would leave the chart, and sets the matching
 * background and arrow placement. Because getOffset changes offset in place, refreshContent must
 * reset it before each offset calculation.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.norvefen.oversea.R;
import com.norvefen.oversea.entity.DialogBean;

import app.core.AppLogger;

public final class GlucoseMarkerView extends MarkerView {
    public TextView glucoseText;
    public TextView timeText;
    public TextView unitText;
    public ConstraintLayout bubble;
    public ImageView arrow;
    /**
     * Two-element array holding the highlight's x and y in chart pixels, later moved to the
     * marker's top-left corner.
     */
    public int[] offset;

    public GlucoseMarkerView(Context context, int i) {
        super(context, i);
    }

    @Override
    public MPPointF getOffset() {
        MPPointF result;
        // 0: centered, 3: pushed in from the right edge, 4: pushed in from the left edge
        int rightFlag = 0;
        // 1: marker above the point, 2: marker below the point
        int topFlag;

        int parentWidth = this.getChartView().getWidth();

        int parentWidth1 = this.getWidth();

        int width = this.getHeight();

        result = new MPPointF();
        int arrowHeight = this.arrow.getHeight();

        // Integer halves throughout. For example, a marker 200 wide and 120 tall with a 20px arrow
        // at point (500, 300) gives an offset of -100, -110 and a corner at (400, 190).
        float value = arrowHeight / 2;
        result.x = (float)(-parentWidth1 / 2);
        result.y = -(float)width + value;
        this.offset[0] = (int)((float)(this.offset[0]) + (float)(-parentWidth1 / 2));
        this.offset[1] = (int)((float)(this.offset[1]) + (-(float)width + value));

        // At x 1000 in a 1080px chart the right edge reaches 1100, so x becomes -100 - 100 + 10 =
        // -190 and the marker sits mostly left of the point.
        if (this.offset[0] + parentWidth1 > parentWidth) {
            rightFlag = 3;
            result.x = (float)(-parentWidth1 / 2) - (float)(parentWidth1 / 2) + (float)(this.arrow.getWidth() / 2);
        }
        topFlag = 1;
        // This check comes second, so it overrides flag 3; starting from -100 it adds 90, giving
        // -10.
        if (this.offset[0] < 0) {
            rightFlag = 4;
            result.x += (float)(parentWidth1 / 2 - this.arrow.getWidth() / 2);
        }
        // When the top would be above the chart, the marker hangs below the point instead.
        if (this.offset[1] < 0) {
            topFlag = 2;
            result.y = -value;
        }


        if (rightFlag == 0 && topFlag == 1) {
            this.bubble.setBackgroundResource(R.drawable.white_rectangle_right_top_corner);

        }
        if (rightFlag == 0 && topFlag == 2) {
            this.bubble.setBackgroundResource(R.drawable.white_rectangle_right_bottom_corner);

        }
        if (rightFlag == 4 && topFlag == 1) {
            this.bubble.setBackgroundResource(R.drawable.white_rectangle_left_top_corner);

        }
        if (rightFlag == 4 && topFlag == 2) {
            this.bubble.setBackgroundResource(R.drawable.white_rectangle_left_bottom_corner);

        }
        if (rightFlag == 3 && topFlag == 1) {
            this.bubble.setBackgroundResource(R.drawable.white_rectangle_center_top_corner);

        }
        if (rightFlag == 3 && topFlag == 2) {
            this.bubble.setBackgroundResource(R.drawable.white_rectangle_center_bottom_corner);

        }
        int bottomGravity = AppLogger.dpToPx(this.getContext(), 3.0f);
        int topGravity = AppLogger.dpToPx(this.getContext(), 8.0f);
        // Arrow and bubble stack on the side facing the point, separated by the 8.0f spacing.
        if (topFlag == 1) {
            this.bubble.setY(0.0f);
            this.arrow.setY(this.bubble.getHeight() + topGravity);
        } else if (topFlag == 2) {
            this.arrow.setY(0.0f);
            this.bubble.setY(this.arrow.getHeight() + topGravity);
        }
        if (rightFlag == 0) {
            this.bubble.setX(0.0f);
            this.arrow.setX((float)((this.getWidth() - this.arrow.getWidth()) / 2));
        } else if (rightFlag == 3) {
            // The 3.0f spacing nudges the bubble outward when the arrow sits at an edge.
            this.bubble.setX((float)(-bottomGravity));
            this.arrow.setX(getWidth() - this.arrow.getWidth());
        } else if (rightFlag == 4) {
            this.bubble.setX((float)(this.arrow.getWidth() / 2 - bottomGravity));
            this.arrow.setX(0.0f);
        }
        return result;
    }

    @Override
    public final void draw(Canvas canvas, float posX, float posY) {
        // The library derives this offset from getOffset and adjusts it so the marker stays inside
        // the chart.
        MPPointF offset = this.getOffsetForDrawingAtPoint(posX, posY);
        canvas.translate(posX + offset.x, posY + offset.y);
        this.draw(canvas);
    }

    @Override
    public final void refreshContent(Entry entry, Highlight highlight) {
        super.refreshContent(entry, highlight);

        int newUnitResId;
        Object dataDispatch = entry.getData();
        // The marker is hidden for data other than a DialogBean, or for an empty or non-positive
        // glucose value; non-numeric text makes Float.parseFloat throw NumberFormatException.
        if(dataDispatch == null || !(entry.getData() instanceof DialogBean) || TextUtils.isEmpty(((DialogBean) entry.getData()).getGlu()) || Float.parseFloat(((DialogBean)entry.getData()).getGlu()) <= 0.0f) {
            this.bubble.setVisibility(View.GONE);
            this.arrow.setVisibility(View.GONE);
        } else {
            this.bubble.setVisibility(View.VISIBLE);
            this.arrow.setVisibility(View.VISIBLE);
            this.timeText.setText(((DialogBean)entry.getData()).getTime());
            this.glucoseText.setText(((DialogBean)entry.getData()).getGlu());
            // Only enumUnit.MM shows R.string.unit_mmol; every other unit shows R.string.penup.
            if(((DialogBean)entry.getData()).getUnit() == enumUnit.MM) {
                newUnitResId = R.string.unit_mmol;
            } else {
                newUnitResId = R.string.penup;
            }
            this.unitText.setText(newUnitResId);
        }
        // Set even when the marker is hidden, truncated to whole pixels.
        this.offset[0] = (int)highlight.getXPx();
        this.offset[1] = (int)highlight.getYPx();
    }
}
