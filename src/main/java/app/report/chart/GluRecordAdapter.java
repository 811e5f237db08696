/*
 * Shows a given list of glucose records in item_glu_data rows, each with the record id, the date
 * and the glucose value. The value comes from getShowGlucoseMG only when the activity's setting
 * exists and its unit is MG; otherwise getShowGlucose is used. The list is kept as passed in, and
 * GluDataTaskHandler builds a new adapter for each list it loads.
 */
package app.report.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.report.GluDataActivity;

import java.util.List;

public final class GluRecordAdapter extends RecyclerView.Adapter<GluRecordViewHolder>
{
    public final List<PocGlucose> items;
    public final GluDataActivity activity;

    
    public GluRecordAdapter(GluDataActivity gluDataActivity, List<PocGlucose> list) {
        items = list;
        activity = gluDataActivity;
    }

    
    @Override
    public int getItemCount() {
        return items.size();
    }

    
    @Override
    public void onBindViewHolder(GluRecordViewHolder gluRecordViewHolder, int i) {
        GluRecordViewHolder holder = gluRecordViewHolder;
        int position = i;
        // RecyclerView binds only positions below getItemCount, so this guard does not skip any
        // row it is asked to show.
        if (items != null && items.size() > 0) {
            holder.idText.setText(String.valueOf(items.get(position).getGlucoseId()));
            holder.dateText.setText(items.get(position).getDateWithLine());
            int i2 = GluDataActivity.INITIAL_VALUE;
            // The setting is read again on every bind, so a unit change appears in rows as they
            // are rebound.
            if (activity.setting != null) {
                if (activity.setting.getUnit() == enumUnit.MG) {
                    holder.glucoseText.setText(String.valueOf(items.get(position).getShowGlucoseMG()));
                } else {
                    holder.glucoseText.setText(String.valueOf(items.get(position).getShowGlucose()));
                }
            } else {
                // With no setting loaded, values fall back to getShowGlucose, the same as any unit
                // other than MG.
                holder.glucoseText.setText(String.valueOf(items.get(position).getShowGlucose()));
            }
        }
    }

    
    @Override
    public GluRecordViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view lookups run once per created holder, not on every bind, and are stored on the
        // holder's public fields.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_glu_data, viewGroup, false);
        GluRecordViewHolder recyclerViewHolder = new GluRecordViewHolder(view);
        recyclerViewHolder.idText = (TextView) view.findViewById(R.id.tv_id);
        recyclerViewHolder.dateText = (TextView) view.findViewById(R.id.tv_date);
        recyclerViewHolder.glucoseText = (TextView) view.findViewById(R.id.tv_glucose_data);
        return recyclerViewHolder;
    }

    
}
