/*
 * Holds the id, date and glucose text views of one record row; the constructor sets none of them,
 * and GluRecordAdapter assigns them right after creating the holder.
 */
package app.report.chart;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** @noinspection ALL*/
public final class GluRecordViewHolder extends RecyclerView.ViewHolder
{
    public TextView dateText;
    public TextView glucoseText;
    public TextView idText;

    public GluRecordViewHolder(View view) {
        super(view);
    }
}
