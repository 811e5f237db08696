/*
 * Holds the day label and the indicator view of one day row; the constructor sets neither, and
 * DayChartAdapter assigns both right after creating the holder.
 */
package app.report.chart;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** @noinspection ALL*/
public final class DayChartViewHolder extends RecyclerView.ViewHolder
{
    public TextView dayText;
    public View indicator;

    public DayChartViewHolder(View view) {
        super(view);
    }
}
