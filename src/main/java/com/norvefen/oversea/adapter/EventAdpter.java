/*
 * Binds PocEvent records to calibration_item rows. Each row shows the time, delete and edit
 * buttons, and type-specific fields. Delete and edit call back into the hosting EventActivity, so
 * the context passed in must be that activity. On each bind the dose, notes and detail views are
 * hidden first, and then only the ones the event has data for are shown, because rows are recycled
 * between events. Event types DIET, DIET_INSULIN, INSULIN, MEDICINE, GLP and SPORT each choose
 * which fields appear and the unit string for the dose.
 */
package com.norvefen.oversea.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.utils.Tool;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.event.EventActivity;

import java.util.List;

public class EventAdpter extends RecyclerView.Adapter<EventAdpter.ViewHolder> {

    private List<PocEvent> pocEvent;
    /**
     * Used both for string resources and, by cast, as the EventActivity that receives delete and
     * edit clicks.
     */
    private Context context;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView delate;
        TextView edit;
        ImageView icon;
        TextView dietType;
        TextView dose;
        TextView eventDetail;
        TextView notes;


        public ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.event_item_time);
            delate = view.findViewById(R.id.event_item_del);
            edit = view.findViewById(R.id.event_item_edit);
            icon = view.findViewById(R.id.event_item_img);
            dietType = view.findViewById(R.id.event_item_type);
            dose = view.findViewById(R.id.event_item_dose);
            eventDetail = view.findViewById(R.id.event_item_detail);
            notes = view.findViewById(R.id.event_item_notes);
        }
    }

    public EventAdpter(Context context, List<PocEvent> pocEvent) {
        this.pocEvent = pocEvent;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calibration_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With an empty list no rows exist, so this guard only skips binding.
        if (pocEvent != null && pocEvent.size() > 0) {
            PocEvent event = pocEvent.get(position);
            // Hour and minute are each passed through Tool.formatTime and joined with " : ".
            holder.time.setText(Tool.formatTime(event.getHour()) + " : " + Tool.formatTime(event.getMinute()));
            // The position is stored in the tag and read back when clicked, so the click looks up
            // the item by that tag.
            holder.delate.setTag(position);
            holder.delate.setOnClickListener(v -> {
                PocEvent pocEvent1 = pocEvent.get((int) v.getTag());
                ((EventActivity) context).deleteEvent(pocEvent1);
            });
            holder.edit.setTag(position);
            // The edit call passes the event id from the bound event's enum along with the item
            // found by the tag.
            holder.edit.setOnClickListener(v -> {
                PocEvent pocEvent = this.pocEvent.get((int) v.getTag());
                ((EventActivity) context).EnterAddActivity(event.getEventId().getEventId(), pocEvent);
            });
            // Reset so that a recycled row does not keep the previous event's dose, notes or
            // detail.
            holder.dose.setVisibility(View.GONE);
            holder.notes.setVisibility(View.GONE);
            holder.eventDetail.setVisibility(View.GONE);
            enumEvent type = event.getEventId();
            holder.icon.setImageResource(type.getDrawableId());
            if (type == enumEvent.DIET) {

                if (event.getType()>-1) {
                    // Meal type 0 is breakfast and 1 is lunch; any other non-negative value, e.g.
                    // 2, shows supper. Negative values leave the label untouched.
                    holder.dietType.setText(context.getString(event.getType()==0?R.string.breakfast:event.getType()==1?R.string.lunch:R.string.supper));
                }
                if (!TextUtils.isEmpty(event.getTypeName())) {
                    holder.eventDetail.setText(event.getTypeName());
                    holder.eventDetail.setVisibility(View.VISIBLE);
                }
                if (event.getTypeDose()>0) {
                    // Diet dose is shown in kcal through the kcal format string.
                    holder.dose.setText(context.getString(R.string.kcal, event.getTypeDose()));
                    holder.dose.setVisibility(View.VISIBLE);
                }
            } else if (type == enumEvent.DIET_INSULIN) {

                if (event.getType()>-1) {
                    holder.dietType.setText(context.getString(event.getType()==0?R.string.breakfast:event.getType()==1?R.string.lunch:R.string.supper));
                }
                if (!TextUtils.isEmpty(event.getTypeName())) {
                    holder.eventDetail.setText(event.getTypeName());
                    holder.eventDetail.setVisibility(View.VISIBLE);
                }
                if (event.getTypeDose()>0) {
                    // Diet with insulin shows the dose in IU instead of kcal.
                    holder.dose.setText(context.getString(R.string.iu, event.getTypeDose()));
                    holder.dose.setVisibility(View.VISIBLE);
                }

            } else if (type == enumEvent.INSULIN) {

                // For insulin the type name goes into the dietType label, and no detail line is
                // shown.
                holder.eventDetail.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(event.getTypeName())) {
                    holder.dietType.setText(event.getTypeName());
                }
                if (event.getTypeDose()>0) {
                    holder.dose.setText(context.getString(R.string.iu, event.getTypeDose()));
                    holder.dose.setVisibility(View.VISIBLE);
                }
            } else if (type == enumEvent.MEDICINE) {

                holder.eventDetail.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(event.getTypeName())) {
                    holder.dietType.setText(event.getTypeName());
                }
                if (event.getTypeDose()>0) {
                    // Medicine and GLP doses both use the mg format.
                    holder.dose.setText(context.getString(R.string.mg, event.getTypeDose()));
                    holder.dose.setVisibility(View.VISIBLE);
                }

            }else if (type == enumEvent.GLP) {

                holder.eventDetail.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(event.getTypeName())) {
                    holder.dietType.setText(event.getTypeName());
                }
                if (event.getTypeDose()>0) {
                    holder.dose.setText(context.getString(R.string.mg, event.getTypeDose()));
                    holder.dose.setVisibility(View.VISIBLE);
                }

            }else if (type == enumEvent.SPORT) {
                if (!TextUtils.isEmpty(event.getTypeName())) {
                    holder.dietType.setText(event.getTypeName());
                }
                // For sport, a positive duration fills the detail line through sport_time, and the
                // dose is shown as kcal.
                if (event.getSportDuration()>0) {
                    holder.eventDetail.setText(context.getString(R.string.sport_time,event.getSportDuration()));
                    holder.eventDetail.setVisibility(View.VISIBLE);
                }
                if (event.getTypeDose()>0) {
                    holder.dose.setText(context.getString(R.string.kcal, event.getTypeDose()));
                    holder.dose.setVisibility(View.VISIBLE);
                }

            }if (!TextUtils.isEmpty(event.getNotes())) {
                holder.notes.setText(event.getNotes());
                holder.notes.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from the list passed in, which the caller owns.
        return pocEvent.size();
    }
}
