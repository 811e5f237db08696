/*
 * One click handler serves several screens. The kind value picks the branch and decides how target
 * and extra are cast. Kind 0 validates and saves the event form of an EventAddActivity. Kinds 1
 * and 2 toggle tag labels in EventAddActivity and EventAddTypeActivity. Kind 3 selects a day in
 * the daily chart list, kind 4 opens the event editor for a list row, kind 5 hands the click to
 * LineChartAllDays, and any other kind hands it to SensorGlucoseShow. Each branch reads and writes
 * public fields of its target directly, so the listener keeps no state of its own beyond its three
 * constructor arguments.
 */
package app.event;

import app.core.AppLogger;
import app.core.EveryDayGlucose;

import app.report.chart.DataAdapter;
import app.report.chart.DayChartAdapter;
import app.report.chart.DayChartViewHolder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.event.EventActivity;
import com.norvefen.oversea.activity.event.EventAddActivity;
import com.norvefen.oversea.activity.event.EventAddTypeActivity;
import com.norvefen.oversea.activity.mainbar.report.EverydayChartActivity;
import com.norvefen.oversea.myView.LineChartAllDays;
import com.norvefen.oversea.myView.widget.SensorGlucoseShow;

import java.util.ArrayList;

public final class EventClickListener implements View.OnClickListener{
    /**
     * The target and extra values are cast differently for each kind, so a pair that does not
     * match the kind only fails with ClassCastException when the view is clicked.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public EventClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }


    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                int index = EventAddActivity.DEFAULT_INDEX;
                EventAddActivity self4 = ((EventAddActivity)target);

                AppLogger.info("保存 ");
                String mStarttimeStr = self4.tvTimeSelect.getText().toString(); //获得起始时间
                // titleText is overwritten here, even when a check below then returns
                // without saving.
                self4.titleText = self4.tvTypeName.getText().toString();  //获得描述
                // Here extra is the event type. Insulin events need only a start time, while every
                // other type also needs the description read from tvTypeName.
                enumEvent mEventType = ((enumEvent)this.extra); //判断事件的类型
                if (mEventType != enumEvent.INSULIN) {
                    if (TextUtils.isEmpty(mStarttimeStr) || TextUtils.isEmpty(self4.titleText)) {
                        //起始时间或描述为空
                        Toast.makeText(self4, self4.getString(R.string.finger_prick_without_time_description), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(mStarttimeStr)) {
                        //起始时间为空
                        Toast.makeText(self4, self4.getString(R.string.insulin_without_time), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The dose field is required for every type. When it is empty, MEDICINE shows the
                // capacity message and any other type shows the duration message, and nothing is
                // saved.
                String mDurationStr = self4.etDose.getText().toString();  //获取持续时间
                if (TextUtils.isEmpty(mDurationStr)) {
                    Toast.makeText(self4, self4.getString(mEventType == enumEvent.MEDICINE ? R.string.medicine_without_capacity : R.string.insulin_without_duration), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // This line is reached only with non-empty text, so startHour gets the
                        // parsed integer; for example "30" gives 30. Text such as "3.5", or a
                        // number beyond int range, throws NumberFormatException, and the save
                        // stops with the same toast.
                        self4.startHour = !TextUtils.isEmpty(mDurationStr) ? Integer.parseInt(mDurationStr) : 0;  //持续时间
                    } catch (NumberFormatException e) {
                        Toast.makeText(self4, self4.getString(mEventType == enumEvent.MEDICINE ? R.string.medicine_without_capacity : R.string.insulin_without_duration), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    self4.typeNameText = self4.etNotes.getText().toString();  //描述
                    // changeSetting runs only after the time, description and dose checks pass and
                    // after startHour and typeNameText are set, so it sees the new values.
                    self4.changeSetting(mEventType);
                }
                break;
            }
            case 1: {
                int index = EventAddActivity.DEFAULT_INDEX;
                EventAddActivity self18 = ((EventAddActivity)target);

                // The view's tag holds its selected flag as a Boolean, and it must be set before
                // the first click or the unboxing cast fails.
                boolean isSelected = (boolean) v.getTag();
                // Here extra is the TextView whose text is the tag name, and that same string is
                // added to or removed from selectedTags.
                String unformatted = ((TextView) extra).getText().toString();
                if (isSelected) {
                    self18.selectedTags.remove(unformatted);
                } else {
                    self18.selectedTags.add(unformatted);
                }
                int styleResId =
                        isSelected
                                ? R.drawable.label_checkbox_normal
                                : R.drawable.label_checkbox_selected;
                v.setBackgroundResource(styleResId);
                int textColor = isSelected ? Color.BLACK : Color.parseColor("#7BCB0C");
                ((TextView) extra).setTextColor(textColor);
                // The flag is flipped after the style change, so the next click on the same label
                // reverses it.
                v.setTag(!isSelected);
                View previousSelectedView = self18.selectedTextView;
                // Only one label stays selected. Clicking a different label first clears the
                // previous label's tag, background, text colour and entry in selectedTags, and
                // then the clicked label becomes selectedTextView. Clicking the same label only
                // toggles it.
                if (previousSelectedView != v) {
                    if (previousSelectedView != null) {
                        self18.selectedTags.remove(self18.selectedTextView.getText().toString());
                        self18.selectedTextView.setTag(false);
                        self18.selectedTextView.setBackgroundResource(R.drawable.label_checkbox_normal);
                        self18.selectedTextView.setTextColor(Color.BLACK);
                    }
                    self18.selectedTextView = (TextView) v;
                }
                break;
            }
            case 2: {
                int index = EventAddTypeActivity.DEFAULT_VALUE;
                EventAddTypeActivity self = ((EventAddTypeActivity)target);

                boolean isSelected = (boolean) v.getTag();
                String typeName = ((TextView) extra).getText().toString();
                if (isSelected) {
                    self.selectedItems.remove(typeName);
                } else {
                    self.selectedItems.add(typeName);
                }
                int styleResId =
                        isSelected
                                ? R.drawable.label_checkbox_normal
                                : R.drawable.label_checkbox_selected;
                v.setBackgroundResource(styleResId);
                v.setTag(!isSelected);
                // This is the same toggle as kind 1 but without recolouring the text. When type is
                // 2, several items can stay selected at once; for any other type, selecting one
                // clears the previously selected view.
                if (self.type != 2) {
                    View previousSelectedView = self.selectedTextView;
                    if (previousSelectedView != null && previousSelectedView != v) {
                        self.selectedItems.remove(self.selectedTextView.getText().toString());
                        self.selectedTextView.setTag(false);
                        self.selectedTextView.setBackgroundResource(R.drawable.label_checkbox_normal);
                    }
                    self.selectedTextView = (TextView) v;
                }
                break;
            }
            case 3: {
                DayChartAdapter self9 = (DayChartAdapter)target;
                DayChartViewHolder holder = (DayChartViewHolder)extra;

                // The holder's current adapter position becomes selectedIndex, and
                // notifyDataSetChanged rebinds the rows so the new selection is drawn.
                int newPosition = holder.getAdapterPosition();
                EverydayChartActivity self10 = self9.activity;
                self10.selectedIndex = newPosition;
                self10.recyclerView.smoothScrollToPosition(newPosition);
                self9.notifyDataSetChanged();

                // getAdapterPosition returns -1 when the holder has no position, and then the
                // chart is left as it was. Otherwise the chart is redrawn from that day's
                // glucoseList, and the last flag is true only for index 0.
                if (self10.selectedIndex != -1) {
                    self10.fullScreenChart.refreshGlucoseList(
                        self10.device,
                        self10.setting,
                        ((EveryDayGlucose) self10.glucoseRecords.get(self10.selectedIndex)).glucoseList,
                        self10.selectedIndex == 0);
                }
                break;
            }
            case 4: {
                DataAdapter self15 = (DataAdapter)target;

                // Each row view carries its list position as an Integer tag. The PocEvent at that
                // position, and the id of the PocEvent passed as extra, go to startEventEditor.
                int position = (int)v.getTag();
                PocEvent mPocEvent = (PocEvent)
                    ((ArrayList) self15.items).get(position);
                ((EventActivity) self15.context).startEventEditor(((PocEvent)extra).getEventId(), mPocEvent, 1);
                break;
            }
            case 5: {
                LineChartAllDays self_0 = (LineChartAllDays)target;
                Context context = (Context)extra;

                LineChartAllDays.openDailyChart(self_0, context, v);
                break;
            }
            // Every kind not handled above, including negative values, ends up here.
            default: {
                SensorGlucoseShow self7 = (SensorGlucoseShow)target;
                Context context8 = (Context)extra;

                SensorGlucoseShow.dispatchInitViewClick(self7, context8, v);
            }
        }
    }
}
