/*
 * Shows the day labels from the activity's itemLabels as rows of item_day_chart and highlights the
 * row whose position equals the activity's selectedIndex. The adapter stores no data of its own:
 * the row count and the labels are read from the activity on every call. After the activity
 * changes itemLabels or selectedIndex, a RecyclerView notify call is needed before the rows
 * update. Each row's click goes to an EventClickListener built with mode 3, this adapter and the
 * row's holder.
 */
package app.report.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.event.EventClickListener;

import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.report.EverydayChartActivity;

/** @noinspection ALL*/
public final class DayChartAdapter extends RecyclerView.Adapter<DayChartViewHolder>
{
    public final EverydayChartActivity activity;

    
    public DayChartAdapter(EverydayChartActivity everydayChartActivity) {
        activity = everydayChartActivity;
    }

    
    @Override
    public int getItemCount() {
        return activity.itemLabels.size();
    }

    
    @Override
    public void onBindViewHolder(DayChartViewHolder dayChartViewHolder, int i) {
        DayChartViewHolder holder = dayChartViewHolder;
        int position = i;
        holder.dayText.setText((CharSequence)activity.itemLabels.get(position));
        // Both colours are set on every bind because holders are recycled. Without the reset, a
        // row that was once selected would keep white text.
        holder.dayText.setTextColor(activity.getColor(position == activity.selectedIndex ? R.color.white : R.color.colorAccent));
        holder.indicator.setBackgroundColor(activity.getColor(position == activity.selectedIndex ? R.color.blue : R.color.light));
        // A fresh listener is made on each bind, so it always holds the holder of the current
        // bind.
        holder.itemView.setOnClickListener(new EventClickListener(3, this, holder));
    }

    
    @Override
    public DayChartViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_day_chart, viewGroup, false);
        DayChartViewHolder recyclerViewHolder = new DayChartViewHolder(view);
        recyclerViewHolder.dayText = (TextView) view.findViewById(R.id.tv_day_of_week);
        recyclerViewHolder.indicator = view.findViewById(R.id.indicator);
        return recyclerViewHolder;
    }

    
}
