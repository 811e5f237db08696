/*
 * Holds the views of one report row: a container layout and text views for the date, note, range,
 * title, unit and value. The constructor sets none of them, so they stay null until assigned.
 */
package app.report.chart;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ReportViewHolder extends RecyclerView.ViewHolder
{
    public TextView dateText;
    public ConstraintLayout container;
    public TextView noteText;
    public TextView rangeText;
    public TextView titleText;
    public TextView unitText;
    public TextView valueText;

    
    public ReportViewHolder(View view) {
        super(view);
    }
}
