/*
 * Feeds a RecyclerView with one of three row layouts picked by the final kind field: bound device
 * rows, logged event rows, or share notice rows. onCreateViewHolder inflates the layout for the
 * kind and caches its child views in a holder, onBindViewHolder casts the holder and the item to
 * the matching types and fills them, and getItemCount returns the list size. The public owner,
 * context and items fields are shared state: kind 0 reads owner as a PdfListActivity, kind 1 reads
 * context as an EventActivity and owner as a PocSetting, and other kinds read context as a
 * ShareListActivity. Click listeners receive this adapter plus a numeric code, and views carry the
 * device or row position as a tag for them to read back.
 */
package app.report.chart;

import app.core.AppLogger;
import app.core.AppUtils;

import app.camera.ClickHandler;
import app.event.EventClickListener;
import app.common.ItemClickListener;
import app.ui.widgets.EventViewHolder;
import app.ui.widgets.ItemViewHolder;
import app.ui.widgets.PopupClickListener;
import app.ui.widgets.ToggleClickListener;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.network.entity.follow.Notice;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.event.EventActivity;
import com.norvefen.oversea.activity.mainbar.report.PdfListActivity;
import com.norvefen.oversea.activity.mainbar.share.ShareListActivity;

import ist.com.sdk.EDevice;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The holder type differs by kind, so the generic parameter stays RecyclerView.ViewHolder and each
 * bind branch casts back to ReportViewHolder, EventViewHolder or ItemViewHolder, matching what
 * onCreateViewHolder built for the same kind.
 */
public final class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: bound devices (PdfListActivity), 1: events (EventActivity), other: share notices (ShareListActivity)
    public final int kind;
    /**
     * Kind-specific collaborator: a PdfListActivity for kind 0 (used for strings and colors), and
     * read as a PocSetting by blood and calibration event rows, where a null setting leaves the
     * dose text unset.
     */
    public Object owner;
    /**
     * Resolves strings as an EventActivity for kind 1 and as a ShareListActivity for other kinds;
     * kind 0 goes through owner instead.
     */
    public Context context;
    /**
     * Row data: PocDevice for kind 0, PocEvent for kind 1, Notice otherwise. Kinds other than 0
     * cast it to ArrayList, so it must be an ArrayList there.
     */
    public List items;

    /**
     * Sets up the bound-device list as kind 0 with the activity as owner.
     */
    public DataAdapter(PdfListActivity activity, Context context, List items) {
        this.kind = 0;
        this.owner = activity;
        this.context = context;
        this.items = items;
    }

    /**
     * Leaves owner, context and items null; the caller must assign them through the public fields
     * before the list binds or counts, since getItemCount calls size on items.
     */
    public DataAdapter(int kind) { this.kind = kind; }

    @Override
    public int getItemViewType(int position) {
        if (this.kind == 1) return position;
        return super.getItemViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch(kind) {
            case 0: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdflist, parent, false);
                ReportViewHolder vh = new ReportViewHolder(v);
                vh.titleText = v.findViewById(R.id.item_title);
                vh.dateText = v.findViewById(R.id.item_date);
                vh.valueText = v.findViewById(R.id.item_value);
                vh.unitText = v.findViewById(R.id.item_unit);
                vh.noteText = v.findViewById(R.id.item_note);
                vh.rangeText = v.findViewById(R.id.item_range);
                vh.container = v.findViewById(R.id.layout_item);
                // The read label is only touched here, at inflate time, with a fixed Russian text
                // when AppLogger reports Russian; otherwise the layout's own text stays.
                TextView readText = v.findViewById(R.id.item_read);
                if (AppLogger.isRussian()) readText.setText("просмотр данных");
                return vh;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
                AppLogger.info("EventAdapter onCreateViewHolder");
                EventViewHolder vh = new EventViewHolder(view);
                vh.timeText = view.findViewById(R.id.item_event_time_textview);
                vh.editView = view.findViewById(R.id.item_edit_view);
                vh.deleteView = view.findViewById(R.id.item_delete_view);
                vh.iconView = view.findViewById(R.id.item_icon_imageview);
                vh.typeText = view.findViewById(R.id.item_event_type_textview);
                vh.doseText = view.findViewById(R.id.item_event_dose_textview);
                vh.typeNameText = view.findViewById(R.id.item_typeName);
                vh.notesText = view.findViewById(R.id.item_event_notes_textview);
                vh.detailGroup = view.findViewById(R.id.item_detail_group);
                return vh;
            }
            default: {
                // Both groupA and groupB are cached because bind shows one or the other depending
                // on whether the notice has a subscriber id.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false);
                ItemViewHolder vh = new ItemViewHolder(view);
                vh.titleText = view.findViewById(R.id.title_text);
                vh.subtitleText = view.findViewById(R.id.subtitle_text);
                vh.timeText = view.findViewById(R.id.time_text);
                vh.valueText = view.findViewById(R.id.value_text);
                vh.unitText = view.findViewById(R.id.unit_text);
                vh.groupA = view.findViewById(R.id.title_group);
                vh.groupB = view.findViewById(R.id.value_group);
                vh.rootLayout = view.findViewById(R.id.item_root_layout);
                vh.labelText = view.findViewById(R.id.date_label);
                vh.statusText = view.findViewById(R.id.type_text);
                vh.detailText = view.findViewById(R.id.detail_text);
                return vh;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch's cast relies on the same kind having created the holder in
        // onCreateViewHolder.
        switch(kind) {
            case 0: {
                ReportViewHolder vh = (ReportViewHolder) holder;
                List list = items;
                String endStr = "";
        // With an empty list or a null entry nothing is bound and the holder keeps what it showed
        // before.
        if (list != null && list.size() > 0) {
            PocDevice device = (PocDevice) list.get(position);
            if (device != null) {
                // Bind and unbind dates share one pattern; endStr stays empty while the device is
                // still bound, so the title then ends with " ~ " and nothing after it.
                String startStr = AppUtils.formatDate("yyyy-MM-dd HH:mm", device.getBindDate());
                // A set unbind date gives the time_inuse label on gray with white text; a missing
                // one gives time_using on a light fixed background with green text.
                if (device.getUnBindDate() != null) {
					PdfListActivity activity = (PdfListActivity) owner;
                    endStr = AppUtils.formatDate("yyyy-MM-dd HH:mm", device.getUnBindDate());
                    vh.rangeText.setText(activity.getString(R.string.time_inuse));
                    vh.rangeText.setBackgroundColor(activity.getColor(R.color.gray_hex));
                    vh.rangeText.setTextColor(activity.getColor(R.color.text_white));
                } else {
					PdfListActivity activity = (PdfListActivity) owner;
                    vh.rangeText.setText(activity.getString(R.string.time_using));
                    vh.rangeText.setBackgroundColor(Color.parseColor("#F3F9E5"));
                    vh.rangeText.setTextColor(activity.getColor(R.color.text_green));
                }
                // For Arabic and Persian the two ends are swapped in the string, so the title
                // reads end ~ start.
                if (AppLogger.isArabic() || AppLogger.isPersian()) {
                    vh.titleText.setText(endStr + " ~ " + startStr);
                } else {
                    vh.titleText.setText(startStr + " ~ " + endStr);
                }
                // A null name or an unknown device leaves eDevice null, which empties the type
                // label and forces the read count to 0.
                EDevice eDevice = device.getName() != null ? EDevice.getEnumDevice(device.getName()) : null;
                String typePart = "";
                if (eDevice != null && eDevice.getDeviceType() != null) {
                    // Only the text before the first underscore of the device type is kept, and
                    // CT4 is shown as AT4: a type CT4_X gives AT4, and a type with no underscore
                    // is used whole.
                    String[] parts = eDevice.getDeviceType().split("_");
                    if (parts.length > 0) typePart = parts[0];
                }
                String displayType = "CT4".equals(typePart) ? "AT4" : typePart;
                vh.noteText.setText(displayType);
                vh.unitText.setText(device.getName());
                // Count is lastGlucoseId minus the device's init number plus 2, floored at 0 by
                // Math.max: lastGlucoseId 100 with init number 50 gives 52, and any init number
                // above lastGlucoseId + 2 gives 0.
                int count = eDevice != null ? device.getLastGlucoseId() - eDevice.getInitNumber() + 2 : 0;
				PdfListActivity activity = (PdfListActivity) owner;
                vh.dateText.setText(Math.max(count, 0) + activity.getString(R.string.item_read_seez));
                // Both clickable views carry the PocDevice as their tag, which the listeners built
                // with codes 2 and 9 can read back.
                vh.valueText.setTag(device);
                vh.valueText.setOnClickListener(new ItemClickListener(2, DataAdapter.this));
                vh.container.setTag(device);
                vh.container.setOnClickListener(new ClickHandler(9, DataAdapter.this));
            }
        }
                break;
            }
            case 1: {
                EventViewHolder vh = (EventViewHolder) holder;
                ArrayList eventList = (ArrayList) items;
                // A null or empty event list binds nothing.
                if (eventList == null || eventList.isEmpty()) break;
                PocEvent pocEvent = (PocEvent) eventList.get(position);
                long timeMillis = pocEvent.getTimeInMillis();
                Date date = new Date(timeMillis);
                // Style 3 is DateFormat.SHORT, so only a short localized time of day is shown,
                // without the date.
                String timeStr = DateFormat.getTimeInstance(3, Locale.getDefault()).format(date);
                vh.timeText.setText(timeStr);
                // The row position goes into the tag, so edit and delete handlers can find the
                // event. The edit listener (it opens the editor) also receives the event.
                vh.editView.setTag(position);
                // Edit, delete and detail group are set visible and dose, notes and name hidden
                // before the type branches, so each branch only turns on what it shows;
                // calibration turns the first three off again.
                vh.editView.setVisibility(View.VISIBLE);
                vh.detailGroup.setVisibility(View.VISIBLE);
                vh.editView.setOnClickListener(new EventClickListener(4, DataAdapter.this, pocEvent));
                vh.deleteView.setTag(position);
                vh.deleteView.setVisibility(View.VISIBLE);
                vh.deleteView.setOnClickListener(new ClickHandler(11, DataAdapter.this));
                vh.doseText.setVisibility(View.GONE);
                vh.notesText.setVisibility(View.GONE);
                vh.typeNameText.setVisibility(View.GONE);
                // The event id picks the icon and then one branch: DIET, DIET_INSULIN, INSULIN,
                // MEDICINE, GLP, SPORT, BLOOD or CALIBRATION; any other id sets only icon, time
                // and notes.
                enumEvent enum1 = pocEvent.getEventId();
                int iconId = enum1.iconId;
                vh.iconView.setImageResource(iconId);
                enumEvent enum2 = enumEvent.DIET;
                String str1 = "";
                if (enum1 == enum2) {
					// Meal labels and dose strings come from context, which must be the
					// EventActivity here.
					EventActivity activity = (EventActivity) context;
                    int type = pocEvent.getType();
                    // A meal type of -1 or lower skips the label; 0 is before meal, 1 after meal,
                    // 2 breakfast, and any other non-negative value during meal.
                    if (type > -1) {
                        int tVal = pocEvent.getType();
                        str1 = activity.getString(tVal == 0 ? R.string.Before_meal : 
                                  tVal == 1 ? R.string.After_meal : 
                                  tVal == 2 ? R.string.Breakfast : R.string.During_meal);
                        vh.typeText.setText(str1);
                    }
                    if (!TextUtils.isEmpty(pocEvent.getTypeName())) {
                        vh.typeNameText.setText(pocEvent.getTypeName());
                        vh.typeNameText.setVisibility(View.VISIBLE);
                    }
                    // A dose of 0 or less keeps the dose view hidden; intake unit 0 formats it
                    // with the carb string, other units append unit_no to the number, so dose 30
                    // shows 30 followed by that string.
                    if (pocEvent.getTypeDose() > 0) {
                        int uVal = pocEvent.getIntakeUnit();
                        if (uVal == 0) {
                            vh.doseText.setText(activity.getString(R.string.event_diet_carb, Integer.valueOf(pocEvent.getTypeDose())));
                        } else {
                            vh.doseText.setText(pocEvent.getTypeDose() + activity.getString(R.string.unit_no));
                        }
                        vh.doseText.setVisibility(View.VISIBLE);
                    }
                } else {
                    enumEvent enum3 = enumEvent.DIET_INSULIN;
					EventActivity activity = (EventActivity) context;
                    // Diet with insulin uses the same meal labels and name row as DIET but always
                    // formats a positive dose with the insulin string.
                    if (enum1 == enum3) {
                        int type2 = pocEvent.getType();
                        if (type2 > -1) {
                            int tVal2 = pocEvent.getType();
                            str1 = activity.getString(tVal2 == 0 ? R.string.Before_meal : 
                                      tVal2 == 1 ? R.string.After_meal : 
                                      tVal2 == 2 ? R.string.Breakfast : R.string.During_meal);
                            vh.typeText.setText(str1);
                        }
                        if (!TextUtils.isEmpty(pocEvent.getTypeName())) {
                            vh.typeNameText.setText(pocEvent.getTypeName());
                            vh.typeNameText.setVisibility(View.VISIBLE);
                        }
                        if (pocEvent.getTypeDose() > 0) {
                            vh.doseText.setText(activity.getString(R.string.event_diet_insulin, Integer.valueOf(pocEvent.getTypeDose())));
                            vh.doseText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        enumEvent enum4 = enumEvent.INSULIN;
                        // INSULIN, MEDICINE and GLP put the type name into typeText instead of the
                        // separate name row and format a positive dose with the insulin string.
                        if (enum1 == enum4) {
                            vh.typeNameText.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(pocEvent.getTypeName())) {
                                vh.typeText.setText(pocEvent.getTypeName());
                            }
                            if (pocEvent.getTypeDose() > 0) {
                                vh.doseText.setText(activity.getString(R.string.event_diet_insulin, Integer.valueOf(pocEvent.getTypeDose())));
                                vh.doseText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            enumEvent enum5 = enumEvent.MEDICINE;
                            if (enum1 == enum5) {
                                vh.typeNameText.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(pocEvent.getTypeName())) {
                                    vh.typeText.setText(pocEvent.getTypeName());
                                }
                                if (pocEvent.getTypeDose() > 0) {
                                    vh.doseText.setText(activity.getString(R.string.event_diet_insulin, Integer.valueOf(pocEvent.getTypeDose())));
                                    vh.doseText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                enumEvent enum6 = enumEvent.GLP;
                                if (enum1 == enum6) {
                                    vh.typeNameText.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(pocEvent.getTypeName())) {
                                        vh.typeText.setText(pocEvent.getTypeName());
                                    }
                                    if (pocEvent.getTypeDose() > 0) {
                                        vh.doseText.setText(activity.getString(R.string.event_diet_insulin, Integer.valueOf(pocEvent.getTypeDose())));
                                        vh.doseText.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    enumEvent enum7 = enumEvent.SPORT;
                                    // Sport shows a positive duration in the name row and reuses
                                    // the carb string for a positive dose.
                                    if (enum1 == enum7) {
                                        if (!TextUtils.isEmpty(pocEvent.getTypeName())) {
                                            vh.typeText.setText(pocEvent.getTypeName());
                                        }
                                        if (pocEvent.getSportDuration() > 0) {
                                            vh.typeNameText.setText(activity.getString(R.string.event_sport_suations, Integer.valueOf(pocEvent.getSportDuration())));
                                            vh.typeNameText.setVisibility(View.VISIBLE);
                                        } else {
                                            vh.typeNameText.setVisibility(View.GONE);
                                        }
                                        if (pocEvent.getTypeDose() > 0) {
                                            vh.doseText.setText(activity.getString(R.string.event_diet_carb, Integer.valueOf(pocEvent.getTypeDose())));
                                            vh.doseText.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        enumEvent enum8 = enumEvent.BLOOD;
                                        enumUnit unitMM = enumUnit.MM;
										EventActivity activity2 = (EventActivity) context;
                                        enumUnit unitMG = enumUnit.MG;
                                        if (enum1 == enum8) {
                                            if (!TextUtils.isEmpty(pocEvent.getTypeName())) {
                                                vh.typeText.setText(pocEvent.getTypeName());
                                            }
                                            // The unit comes from owner as a PocSetting: with MM
                                            // the dose is divided by 18 and rounded half-up to one
                                            // decimal, so 100 shows as 5.6; with MG the integer
                                            // dose is shown unchanged.
                                            if (pocEvent.getTypeDose() > 0) {
                                                PocSetting setting1 = (PocSetting) owner;
                                                if (setting1 != null && setting1.getUnit() == unitMM) {
                                                    float val = AppUtils.divideDecimal(pocEvent.getTypeDose(), 18.0f)
                                                            .setScale(1, RoundingMode.HALF_UP).floatValue();
                                                    vh.doseText.setText(activity2.getString(R.string.event_diet_bloodmmol, String.valueOf(val)));
                                                } else {
                                                    PocSetting setting2 = (PocSetting) owner;
                                                    if (setting2 != null && setting2.getUnit() == unitMG) {
                                                        vh.doseText.setText(activity2.getString(R.string.event_diet_bloodmg, String.valueOf(pocEvent.getTypeDose())));
                                                    }
                                                }
                                                vh.doseText.setVisibility(View.VISIBLE);
                                            }
                                            vh.typeNameText.setVisibility(View.GONE);
                                        } else {
                                            enumEvent enum9 = enumEvent.CALIBRATION;
                                            // Calibration rows have edit, delete and detail group
                                            // hidden and a fixed hint as type text; the dose uses
                                            // the same unit conversion as BLOOD but is shown even
                                            // when it is zero.
                                            if (enum1 == enum9) {
                                                vh.editView.setVisibility(View.GONE);
                                                vh.deleteView.setVisibility(View.GONE);
                                                vh.detailGroup.setVisibility(View.GONE);
                                                vh.typeNameText.setVisibility(View.GONE);
                                                vh.typeText.setText(activity.getString(R.string.calibration_hint));
                                                PocSetting setting1 = (PocSetting) owner;
                                                if (setting1 != null && setting1.getUnit() == unitMM) {
                                                    float val2 = AppUtils.divideDecimal(pocEvent.getTypeDose(), 18.0f).setScale(1, RoundingMode.HALF_UP).floatValue();
                                                    Object[] args1 = new Object[]{String.valueOf(val2)};
                                                    vh.doseText.setText(activity.getString(R.string.event_diet_bloodmmol, args1));
                                                } else {
                                                    PocSetting setting2 = (PocSetting) owner;
                                                    if (setting2 != null && setting2.getUnit() == unitMG) {
                                                        Object[] args2 = new Object[]{String.valueOf(pocEvent.getTypeDose())};
                                                        vh.doseText.setText(activity.getString(R.string.event_diet_bloodmg, args2));
                                                    }
                                                }
                                                // Calibration type 1 is auto and anything else
                                                // manual; the label is written into the event's own
                                                // notes, changing the list item, so the shared notes
                                                // step below displays it.
                                                int type3 = pocEvent.getCalibrationType();
                                                str1 = type3 == 1 ? activity.getString(R.string.calibration_auto) : activity.getString(R.string.calibration_manual);
                                                pocEvent.setNotes(str1);
                                                vh.doseText.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs for every event type: empty or null notes clear the text and hide the view.
                if (TextUtils.isEmpty(pocEvent.getNotes())) {
                    vh.notesText.setText("");
                    vh.notesText.setVisibility(View.GONE);
                } else {
                    vh.notesText.setText(pocEvent.getNotes());
                    vh.notesText.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                ItemViewHolder vh = (ItemViewHolder) holder;
                ArrayList notices = (ArrayList) items;
                // A null or empty notice list binds nothing.
                if (notices == null || notices.isEmpty()) break;
                vh.titleText.setText(((Notice) notices.get(position)).getEmail());
                // An empty subscriber id selects the groupA layout with note, subscribe type and
                // date; otherwise groupB shows the invite state and its actions.
                if (TextUtils.isEmpty(((Notice) notices.get(position)).getUserIdSubscribe())) {
                    vh.groupB.setVisibility(View.GONE);
                    vh.groupA.setVisibility(View.VISIBLE);
                    vh.valueText.setVisibility(View.GONE);
                    vh.unitText.setVisibility(View.GONE);
                    // The note shows in timeText only when non-empty.
                    vh.timeText.setVisibility(TextUtils.isEmpty(((Notice) notices.get(position)).getNote()) ? View.GONE : View.VISIBLE);
                    vh.timeText.setText(((Notice) notices.get(position)).getNote());
                    int type = ((Notice) notices.get(position)).getUserSubscribeType();
                    vh.subtitleText.setVisibility(View.VISIBLE);
                    // Subscribe type 0 is Follow, 1 Anytime and any other value View; the other
                    // branch repeats this mapping for statusText.
                    vh.subtitleText.setText(type != 0 ? (type == 1 ? "Anytime" : "View") : "Follow");
                    long timestampMs = ((Notice) notices.get(position)).getTime();
                    Date dateObj = new Date(timestampMs);
                    // Styles 3, 3 are short date and short time in the default locale.
                    String formatted = DateFormat.getDateTimeInstance(3, 3, Locale.getDefault()).format(dateObj);
                    vh.labelText.setText(formatted);
                    // Only this layout tags the root with the position for the code-3
                    // ItemClickListener; the other layout gives its root a PopupClickListener and
                    // no tag.
                    vh.rootLayout.setTag(position);
                    vh.rootLayout.setOnClickListener(new ItemClickListener(3, DataAdapter.this));
                } else {
                    vh.groupB.setVisibility(View.VISIBLE);
                    vh.groupA.setVisibility(View.GONE);
                    ShareListActivity context = (ShareListActivity) DataAdapter.this.context;
                    vh.subtitleText.setVisibility(TextUtils.isEmpty(((Notice) notices.get(position)).getNote()) ? View.GONE : View.VISIBLE);
                    // The note goes into share_leave_message even when empty; the view is only
                    // hidden in that case.
                    vh.subtitleText.setText(context.getString(R.string.share_leave_message, ((Notice) notices.get(position)).getNote()));
                    String statusText = context.getString(R.string.invite_send);
                    // State 0 is sent, 1 and 4 accepted, 2 refused, 5 send error, and any other
                    // value, 3 included, cancelled; the initial value is overwritten in every
                    // case.
                    int state = ((Notice) notices.get(position)).getState();
                    switch(state) {
                        case 0: statusText = context.getString(R.string.invite_send); break;
                        case 1: statusText = context.getString(R.string.invite_accept); break;
                        case 2: statusText = context.getString(R.string.invite_refuse); break;
                        case 4: statusText = context.getString(R.string.invite_accept); break;
                        case 5: statusText = context.getString(R.string.invite_senderror); break;
                        default: statusText = context.getString(R.string.invite_cancel); break;
                    }
                    vh.timeText.setText(statusText);
                    vh.timeText.setVisibility(View.VISIBLE);
                    // The two action views appear only while the state is 0; both carry the
                    // position as a tag and get ToggleClickListener codes 0 and 1.
                    vh.valueText.setVisibility(((Notice) notices.get(position)).getState() == 0 ? View.VISIBLE : View.GONE);
                    vh.unitText.setVisibility(((Notice) notices.get(position)).getState() == 0 ? View.VISIBLE : View.GONE);
                    vh.valueText.setTag(Integer.valueOf(position));
                    vh.valueText.setOnClickListener(new ToggleClickListener(DataAdapter.this, 0));
                    vh.unitText.setTag(Integer.valueOf(position));
                    vh.unitText.setOnClickListener(new ToggleClickListener(DataAdapter.this, 1));
                    // Elements 1 to 4 of the parts array for the start time are joined as
                    // first-second third:fourth, with only the fourth passed through padTwoDigits.
                    int[] dateParts = AppLogger.toDateParts(((Notice) notices.get(position)).getStartTime());
                    String datePart = dateParts[1] + "-" + dateParts[2] + " " + dateParts[3] + ":" + AppUtils.padTwoDigits(dateParts[4]);
                    vh.detailText.setText(datePart);
                    int subscribeTypeVal = ((Notice) notices.get(position)).getUserSubscribeType();
                    String subscribeType;
                    if (subscribeTypeVal != 0) {
                        subscribeType = subscribeTypeVal != 1 ? "View" : "Anytime";
                    } else {
                        subscribeType = "Follow";
                    }
                    vh.statusText.setText(subscribeType);
                    vh.rootLayout.setOnClickListener(new PopupClickListener(0));
                }
                break;
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Kind 0 calls size on the list directly and the other kinds cast to ArrayList first;
        // items must be non-null whenever this runs.
        switch(kind) {
            case 0: return items.size();
            case 1: return ((ArrayList) items).size();
            default: return ((ArrayList) items).size();
        }
    }
}
