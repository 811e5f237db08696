/*
 * Handles the save and toggle buttons of the event-entry screen, with the mode fixed at
 * construction choosing which form is processed. Each save path reads the screen's fields and
 * shows a toast when one is missing or invalid. Otherwise it writes parsed values into the
 * activity's titleText, startHour, startMinute and typeNameText, then calls changeSetting with the
 * event type. Those fields are shared across event kinds: startHour carries a glucose value or a
 * dose, and startMinute carries a duration. Mode 1 removes a tag view and mode 4 flips a unit
 * label instead.
 */
package app.event;

import app.core.Prefs;
import app.core.AppLogger;
import app.core.AppUtils;
import analytics.AnalyticsTracker;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.network.entity.EventFood;
import com.norvefen.oversea.activity.event.EventAddActivity;

import java.math.RoundingMode;
import java.util.Iterator;
import java.util.List;

public final class EventClickHandler implements View.OnClickListener {

    public final EventAddActivity activity;
    public final int mode;

    public EventClickHandler(final EventAddActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Modes: 0 blood or calibration, 1 tag removal, 2 sport, 3 diet insulin, 4 unit label, any
        // other value diet.
        switch (mode) {
            case 0:
                final EventAddActivity eventAddActivity = activity;
                final String eventTime = eventAddActivity.tvTimeSelect.getText().toString();
                float doseValue = 0;
                // The first selected tag, when there is one, becomes the title; otherwise the
                // title set earlier is kept.
                if (eventAddActivity.selectedTags.size() > 0) {
                    eventAddActivity.titleText = (String) eventAddActivity.selectedTags.get(0);
                }

                // Time, title and a non-empty dose are all required; if any is missing, the prompt
                // toast shows and nothing is saved.
                if (!TextUtils.isEmpty(eventTime) && !TextUtils.isEmpty(eventAddActivity.titleText) && eventAddActivity.etDose.getText().length() != 0) {
                    if (TextUtils.isEmpty(eventAddActivity.etDose.getText().toString())) {
                        doseValue = 0;
                    } else {
                        // The dose is parsed as a float, so text such as "5.6" gives 5.6.
                        doseValue = Float.parseFloat(eventAddActivity.etDose.getText().toString());
                    }

                    // In MG the value is only rounded; any other unit is first converted from
                    // mmol/L to mg/dL, then rounded half-up, so 120.5 becomes 121.
                    if (eventAddActivity.unit == enumUnit.MG) {
                        eventAddActivity.startHour = AppUtils.roundToIntValue(doseValue);
                    } else {
                        eventAddActivity.startHour = AppUtils.convertMmolToMgDl(doseValue).setScale(0, RoundingMode.HALF_UP).intValue();
                    }
                    // Glucose entries carry no duration, so startMinute and the notes text are
                    // cleared.
                    eventAddActivity.startMinute = 0;
                    eventAddActivity.typeNameText = "";
                    enumEvent evtType = enumEvent.BLOOD;
                    // A checked save box turns the reading into a calibration event instead of a
                    // blood reading.
                    if (eventAddActivity.cbSave.isChecked()) {
                        evtType = enumEvent.CALIBRATION;
                    }
                    eventAddActivity.changeSetting(evtType);
                } else {
                    final String prompt = eventAddActivity.getString(2131755718);
                    Toast.makeText(eventAddActivity, prompt, Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                final EventAddActivity eventAdd = activity;
                // The clicked TextView's text is the tag's name, and its view tag holds the view
                // that is removed from the flow layout.
                final String selectedTag = ((TextView) view).getText().toString();
                eventAdd.listTag.remove(selectedTag);
                eventAdd.flTags.removeView((View) view.getTag());
                if (eventAdd.flTags.getChildCount() == 0) {
                    // The scroll view hides once the last tag is removed.
                    eventAdd.flAddNotes.setVisibility(View.GONE);
                }
                break;
            case 2:
                final EventAddActivity evt4 = activity;
                // The sport title comes from the type label; an empty label stops the save with a
                // prompt.
                evt4.titleText = evt4.tvTypeName.getText().toString();
                if (TextUtils.isEmpty(evt4.titleText)) {
                    final String emptyTitlePrompt = evt4.getString(2131755231);
                    Toast.makeText(evt4, emptyTitlePrompt, Toast.LENGTH_SHORT).show();
                } else {
                    final String doseInput = evt4.etDose.getText().toString();
                    int doseAmount = 0;
                    if (TextUtils.isEmpty(doseInput)) {
                        final String emptyDosePrompt = evt4.getString(2131755308);
                        Toast.makeText(evt4, emptyDosePrompt, Toast.LENGTH_SHORT).show();
                    } else {
                        // Text such as "2.5" is not a whole amount: the prompt shows and nothing is saved.
                        try {
                            doseAmount = TextUtils.isEmpty(doseInput) ? 0 : Integer.parseInt(doseInput);
                        } catch (NumberFormatException e) {
                            Toast.makeText(evt4, evt4.getString(2131755308), Toast.LENGTH_SHORT).show();
                            // This break leaves the whole switch before any activity field is
                            // written.
                            break;
                        }
                        evt4.startHour = doseAmount;
                        // An empty duration counts as 0, and startMinute stores the duration
                        // count.
                        final String durationInput = evt4.tvDurationCount.getText().toString();
                        int durationValue = 0;
                        if (!TextUtils.isEmpty(durationInput)) {
                            durationValue = Integer.parseInt(durationInput);
                        } else {
                            durationValue = 0;
                        }
                        evt4.startMinute = durationValue;
                        evt4.typeNameText = evt4.etNotes.getText().toString();
                        enumEvent evtType = enumEvent.SPORT;
                        evt4.changeSetting(evtType);
                    }
                }
                break;
            case 3:
                final EventAddActivity eventAdd2 = activity;
                // A fixed message is logged on every press, before validation.
                final String log = "餐时胰岛素 保存";
                AppLogger.info(log);
                // The time label's text must be non-empty before anything else is read.
                final String skinName = eventAdd2.tvTimeSelect.getText().toString();
                if (TextUtils.isEmpty(skinName)) {
                    final String prompt2 = eventAdd2.getString(2131755225);
                    Toast.makeText(eventAdd2, prompt2, Toast.LENGTH_SHORT).show();
                } else {
                    eventAdd2.titleText = eventAdd2.tvTypeName.getText().toString();
                    final String dose = eventAdd2.etDose.getText().toString();
                    if (TextUtils.isEmpty(dose)) {
                        final String promptDose = eventAdd2.getString(2131755404);
                        Toast.makeText(eventAdd2, promptDose, Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // The dose must be a whole number; "2.5" fails to parse, shows the
                            // dose prompt and leaves the switch, with titleText already updated.
                            eventAdd2.startHour = (TextUtils.isEmpty(dose) ? 0 : Integer.parseInt(dose));
                        } catch (NumberFormatException e) {
                            Toast.makeText(eventAdd2, eventAdd2.getString(2131755404), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // For this type only the title, dose and notes are set; startMinute is not
                        // written.
                        eventAdd2.typeNameText = eventAdd2.etNotes.getText().toString();
                        final enumEvent type = enumEvent.DIET_INSULIN;
                        eventAdd2.changeSetting(type);
                    }
                }
                break;
            case 4:
                EventAddActivity eventAddActivity2 = activity;
                TextView unitLabel = eventAddActivity2.tvUnitLabel;
                String currentText = unitLabel.getText().toString();
                // The label toggles between two string resources: when it shows 2131755313 it
                // switches to 2131755751, otherwise back to 2131755313.
                CharSequence unitLabel2 = activity.getText(2131755313);
                if (currentText.contentEquals(unitLabel2)) {
                    eventAddActivity2.tvUnitLabel.setText(2131755751);
                } else {
                    eventAddActivity2.tvUnitLabel.setText(2131755313);
                }
                break;
            default:
                final EventAddActivity eventAdd3 = activity;
                final String log2 = "保存";
                AppLogger.info(log2);
                // Both a time and a checked radio button are required; getCheckedRadioButtonId
                // returns -1 when none is checked.
                if (TextUtils.isEmpty(eventAdd3.tvTimeSelect.getText().toString()) || eventAdd3.mRadioGroup.getCheckedRadioButtonId() == -1) {
                    final String message = eventAdd3.getString(2131755227);
                    Toast.makeText(eventAdd3, message, Toast.LENGTH_SHORT).show();
                } else if (eventAdd3.listTag != null && !eventAdd3.listTag.isEmpty()) {
                    final StringBuilder sb = new StringBuilder();
                    // The stored diet list is used as a set of usage counters that are updated and
                    // written back below.
                    List foods = Prefs.getDietLists();
                    List selectedTypesSnapshot = eventAdd3.listTag;
                    final Iterator iterator;
                    // Selected tags are joined with a trailing comma, so [rice, soup] gives
                    // "rice,soup,"; the last comma is trimmed further down.
                    iterator = selectedTypesSnapshot.iterator();
                    while (iterator.hasNext()) {
                        final String selectedType = (String) iterator.next();
                        sb.append(selectedType);
                        sb.append(",");
                    }
                    if (foods != null) {
                        // Count up foods that were picked, count down the others
                        for (int foodIndex = 0; foodIndex < foods.size(); ++foodIndex) {
                            // A linear search of the selected tags for this food's name; checkItem
                            // stays null when the food was not picked.
                            Iterator<String> foodIterator = eventAdd3.listTag.iterator();
                            String checkItem = null;
                            while (foodIterator.hasNext()) {
                                final String currentItem = foodIterator.next();
                                if (currentItem.equals(((EventFood) foods.get(foodIndex)).getName())) {
                                    checkItem = currentItem;
                                    break;
                                }
                            }
                            if (!TextUtils.isEmpty(checkItem)) {
                                ((EventFood) foods.get(foodIndex)).addTimes();
                            } else {
                                ((EventFood) foods.get(foodIndex)).delTimes();
                            }
                        }
                        // The updated list is serialized with Gson and handed to
                        // AnalyticsTracker.store along with "DietLists"; an empty list is not
                        // written.
                        if (foods.size() != 0) {
                            final Gson gson = new Gson();
                            final String json = gson.toJson(foods);
                            AnalyticsTracker.store.put(json, "DietLists");
                        }
                    }
                    // This branch only runs when listTag is non-empty, so the builder always ends
                    // with a comma to remove.
                    sb.deleteCharAt(sb.length() - 1);
                    eventAdd3.titleText = sb.toString();
                    final String inputText = eventAdd3.etDose.getText().toString();
                    if (!TextUtils.isEmpty(inputText)) {
                        // The diet value must be a whole number; an empty field sets startHour to
                        // 0 and shows a prompt instead of saving.
                        final int bfsunit = Integer.parseInt(inputText);
                        eventAdd3.startHour = bfsunit;
                        eventAdd3.typeNameText = eventAdd3.etNotes.getText().toString();
                        final enumEvent dietEvent = enumEvent.DIET;
                        eventAdd3.changeSetting(dietEvent);
                    } else {
                        eventAdd3.startHour = 0;
                        final String promptMg = eventAdd3.getString(2131755309);
                        Toast.makeText(eventAdd3, promptMg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With no tags the title is cleared, and the rest follows the tagged path
                    // without the food counters.
                    eventAdd3.titleText = "";

                    final String inputText2 = eventAdd3.etDose.getText().toString();
                    if (!TextUtils.isEmpty(inputText2)) {
                        final int dietBfs = Integer.parseInt(inputText2);
                        eventAdd3.startHour = dietBfs;
                        eventAdd3.typeNameText = eventAdd3.etNotes.getText().toString();
                        enumEvent evtType = enumEvent.DIET;
                        eventAdd3.changeSetting(evtType);
                    } else {
                        int dietBfs = 0;
                        eventAdd3.startHour = dietBfs;
                        final String promptMg = eventAdd3.getString(2131755309);
                        Toast.makeText(eventAdd3, promptMg, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
