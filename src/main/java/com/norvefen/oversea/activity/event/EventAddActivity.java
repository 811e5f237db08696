/*
 * Builds and fills a form for adding or editing one event (diet, insulin, GLP, medicine, diet plus
 * insulin, sport or blood sugar), chosen by the "type" intent extra. initData reads the extras and
 * looks up the views. It then takes one branch per event type, which shows the matching view
 * groups, pre-fills them from the passed PocEvent when editing, and binds a save listener. Text
 * watchers are attached last. Date and time parts live in dateArr and are rendered by initTime.
 * Choosing a type opens EventAddTypeActivity through resultLauncher, which onCreate registers, and
 * changeSetting runs its work on an IO thread and reports back on the main thread.
 */
package com.norvefen.oversea.activity.event;

import app.dispatch.CallbackAdapter;
import app.dispatch.DispatchCallback;

import app.core.AppLogger;
import app.core.AppUtils;

import app.callbacks.CallbackObserver;

import app.event.EventClickHandler;
import app.event.ActivityCheckListener;
import app.event.EventClickListener;
import app.event.EventTextWatcher;
import app.event.ChipCheckListener;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.Group;
import androidx.activity.result.contract.ActivityResultContracts;

import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.FlowLayout;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;
import com.norvefen.oversea.myView.rippleview.ButtonRipple;

import io.reactivex.Observable;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EventAddActivity extends BaseBleActivity {
    /**
     * Passed to EventClickListener as the save listener index on the insulin, GLP and medicine
     * screens.
     */
    public static final int DEFAULT_INDEX = 0;
    public ScrollView flAddNotes;
    public int uploadType = 0;
    public enumEvent eventType;
    /**
     * Meal-timing choice set by setType, where 0, 1 and 2 map to the before, after and mid radio
     * buttons.
     */
    public int selectedIndex = DEFAULT_INDEX;
    public PocEvent event;
    /**
     * Replaced from the "unit" extra in initData; with MM the blood-sugar dose is divided by 18
     * for display.
     */
    public enumUnit unit = enumUnit.MM;
    public TextView dateView;
    public int year, month, day;
    /**
     * Date and time parts read by initTime and the time popup: elements 0 to 2 are year, month and
     * day, and 3 to 5 are the time parts, all passed in order to AppLogger.buildCalendar.
     */
    public int[] dateArr;
    public TextView tvTimeSelect;
    public RadioGroup mRadioGroup;
    public TextView tvTypeName;
    public ButtonRipple btnSave;
    public Group doseGp, dietGp, typeGp, durationGp, bloodGp;
    public TextView tvDurationLabel, tvDurationUnitLabel, tvSportTips;
    public EditText tvDurationCount;
    public Group tagGp, notesGp, optionGp;
    public FlowLayout flTags, flFoodTags;
    public FlowLayout.LayoutParams lpTagParams;
    public long startTime;
    public TextView tvTitle, tvTypeLabel, tvFoodLabel, tvSportLabel;
    public CheckBox cbSave;
    /**
     * Food tags chosen on the blood-sugar screen; the edit prefill leaves at most one entry here.
     */
    public final ArrayList<String> selectedTags = new ArrayList<>();

    public TextView tvUnitLabel, tvEventTitle, tvDoseTips;
    public ImageView ivEventTitleLabel;
    public int startHour, startMinute;
    public String dateText, timeText;
    // Filled by the save handlers just before changeSetting: the type name (or joined food names) and the notes.
    public String titleText, typeNameText;
    /**
     * Food tag view that the edit prefill marked selected on the blood-sugar screen.
     */
    public TextView selectedTextView;
    public EditText etDose;
    /**
     * Tag list last passed to setTags.
     */
    public ArrayList<String> listTag;
    public EditText etNotes;
    public TextView tvInputLength;
    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public final void init() {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_event_add_new;
    }

    @Override
    public final void initData() {
        // A null "info" extra means a new event; a non-null one means editing, and it drives every
        // prefill below.
        event = (PocEvent) getIntent().getSerializableExtra("info");
        long times = System.currentTimeMillis();
        // Missing extras give 0, which still overwrites the date part of dateArr.
        year = getIntent().getIntExtra("year", 0);
        month = getIntent().getIntExtra("month", 0);
        day = getIntent().getIntExtra("day", 0);


        getIntent().getLongExtra("endTime", 0); //record endtime

        //datetime
        dateArr = AppLogger.toDateParts(times);
        // dateArr starts from the current time, then its date part is replaced with the requested
        // day. The time part is replaced only when editing an event whose time is positive, so a
        // new event gets the current clock time on the chosen date.
        dateArr[0] = year;
        dateArr[1] = month;
        dateArr[2] = day;
        if (event != null && event.getTimeInMillis() > 0) {
            int[] eventTimeArr = AppLogger.toDateParts(event.getTimeInMillis());
            dateArr[3] = eventTimeArr[3];
            dateArr[4] = eventTimeArr[4];
            dateArr[5] = eventTimeArr[5];
        }

        //upload history time
        startTime = getIntent().getLongExtra("starTime", 0);

        //event info
        uploadType = getIntent().getIntExtra("uploadType", 0);
        // A missing "type" extra is passed as -1; the branches below compare the result with each
        // enumEvent constant.
        eventType = enumEvent.fromEventId(getIntent().getIntExtra("type", -1));

        int unitId = getIntent().getIntExtra("unit", 0);
        // A missing "unit" extra gives id 0.
        unit = enumUnit.fromId(unitId);

        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvTimeSelect).setOnClickListener(this);
        findViewById(R.id.btnAddType).setOnClickListener(this);
        optionGp = findViewById(R.id.optionGp);
        btnSave = findViewById(R.id.btnSave);
        tvTitle = findViewById(R.id.tvTitle);
        flTags = findViewById(R.id.flTags);
        flAddNotes = findViewById(R.id.flAddNotes);
        //datetime
        dateView = findViewById(R.id.btnSelectDate);
        dateView.setOnClickListener(this);
        tvTimeSelect = findViewById(R.id.tvTimeSelect);
        tvTimeSelect.setOnClickListener(this);
        // initTime must come after dateView and tvTimeSelect are assigned, because it does nothing
        // while either is null.
        initTime();

        mRadioGroup = findViewById(R.id.mRadioGp);
        doseGp = findViewById(R.id.doseGp);
        dietGp = findViewById(R.id.dietGp);

        //exercise
        tvDurationLabel = findViewById(R.id.tvDurationLabel);
        tvDurationCount = findViewById(R.id.tvDurationCount);
        tvDurationUnitLabel = findViewById(R.id.tvDurationUnitLabel);
        tvSportTips = findViewById(R.id.tvSportTips);
        durationGp = findViewById(R.id.durationGp);

        tvEventTitle = findViewById(R.id.tvEventTitle);
        etDose = findViewById(R.id.etDose);
        tvDoseTips = findViewById(R.id.tvDoseTips);
        tvUnitLabel = findViewById(R.id.tvUnitLabel);
        ivEventTitleLabel = findViewById(R.id.ivEventTitleLabel);
        bloodGp = findViewById(R.id.bloodGp);

        tvSportLabel = findViewById(R.id.tvSportLabel);
        tvTypeLabel = findViewById(R.id.tvTypeLabel);
        tvTypeName = findViewById(R.id.tvTypeName);
        tvTypeName.setOnClickListener(this);
        typeGp = findViewById(R.id.typeGp);
        tagGp = findViewById(R.id.tagGp);
        tvFoodLabel = findViewById(R.id.tvFoodLabel);
        flFoodTags = findViewById(R.id.flFoodTags);
        cbSave = findViewById(R.id.cbSave);
        TextView tvSaveLabel = findViewById(R.id.tvSaveLabel);

        notesGp = findViewById(R.id.notesGp);
        etNotes = findViewById(R.id.etNotes);
        tvInputLength = findViewById(R.id.tvInputLength);

        if (eventType == enumEvent.DIET) {
            tvTitle.setText(getString(R.string.add_food));
            doseGp.setVisibility(View.VISIBLE);
            dietGp.setVisibility(View.VISIBLE);
            tvDoseTips.setVisibility(View.GONE);
            notesGp.setVisibility(View.VISIBLE);

            tagGp.setVisibility(View.GONE);

            // The diet screen uses ActivityCheckListener index 1, and the diet-insulin screen uses
            // index 0.
            mRadioGroup.setOnCheckedChangeListener(new ActivityCheckListener(this, 1));

            bloodGp.setVisibility(View.VISIBLE);
            tvEventTitle.setText(getString(R.string.event_diet));
            // The dose tip hidden a few lines above is shown again unless the language is Russian.
            if (!AppLogger.isRussian()) {
                tvDoseTips.setVisibility(View.VISIBLE);
            }
            ivEventTitleLabel.setVisibility(View.VISIBLE);
            tvUnitLabel.setText(R.string.use_g);
            ivEventTitleLabel.setOnClickListener(new EventClickHandler(this, 4));
            if (event != null) {
                setType(event.getType());
                setNotes(event.getNotes());
                setDose(event.getTypeDose());
                // An intake unit of 0 shows grams; any other value shows millilitres.
                tvUnitLabel.setText(event.getIntakeUnit() == 0 ? R.string.use_g : R.string.use_ml);
                if (!TextUtils.isEmpty(event.getTypeName())) {
                    // Stored food names are one comma-joined string, so "Rice,Egg" becomes two
                    // tags. The notes area is shown only when the name is not empty.
                    String[] types = event.getTypeName().split(",");
                    setTags(new ArrayList<>(Arrays.asList(types)));
                    flAddNotes.setVisibility(View.VISIBLE);
                }
            }


            btnSave.setOnClickListener(new EventClickHandler(this, 5));


        } else if (eventType == enumEvent.INSULIN || eventType == enumEvent.GLP
                || eventType == enumEvent.MEDICINE) {
            AppLogger.info("initBaseInsulin " + eventType);
            // Nested choice: INSULIN, then MEDICINE, and GLP otherwise.
            tvTitle.setText(getString(eventType == enumEvent.INSULIN ?
                     R.string.event_insulin : eventType == enumEvent.MEDICINE ? R.string.event_medicine : R.string.event_glp));
            typeGp.setVisibility(View.VISIBLE);
            tvDoseTips.setVisibility(View.GONE);
            tagGp.setVisibility(View.GONE);
            notesGp.setVisibility(View.VISIBLE);

            tvSportLabel.setVisibility(eventType == enumEvent.INSULIN ? View.GONE :  View.VISIBLE);
            tvTypeLabel.setText(getString(eventType == enumEvent.MEDICINE ?
                    R.string.event_medicine_type : R.string.event_insulin_type));
            tvTypeName.setHint(getString(eventType == enumEvent.MEDICINE ?
                    R.string.medicine_type_hint : R.string.please_input));
            tvEventTitle.setText(getString(R.string.event_dose));
            etDose.setHint(getString(eventType == enumEvent.MEDICINE ? R.string.medicine_dose_tip : R.string.my_Insulin));
            // Removes the leading format placeholder and the spaces after it from the unit string,
            // so "%1$d U" becomes "U".
            tvUnitLabel.setText(getString(R.string.u).replaceAll("%1\\$d\\s*", "").trim());

            if (event != null) {
                setTypeName(event.getTypeName());
                setNotes(event.getNotes());
                setDose(event.getTypeDose());
            }
            // Insulin, GLP and medicine share one save listener, which receives eventType to tell
            // them apart.
            btnSave.setOnClickListener(new EventClickListener(DEFAULT_INDEX, this, eventType));

        } else if (eventType == enumEvent.DIET_INSULIN) {
            tvTitle.setText(getString(R.string.add_diet_insulin));
            doseGp.setVisibility(View.VISIBLE);
            dietGp.setVisibility(View.GONE);
            tvDoseTips.setVisibility(View.GONE);
            tagGp.setVisibility(View.GONE);
            notesGp.setVisibility(View.VISIBLE);

            tvTypeName.setHint(getString(R.string.please_input));
            typeGp.setVisibility(View.VISIBLE);
            tvTypeLabel.setText(getString(R.string.event_insulin_type));
            tvEventTitle.setText(getString(R.string.event_dose));
            etDose.setHint(getString(R.string.my_Insulin));
            tvUnitLabel.setText(getString(R.string.u).replaceAll("%1\\$d\\s*", "").trim());
            mRadioGroup.setOnCheckedChangeListener(new ActivityCheckListener(this, 0));
            // Diet-insulin pre-fills meal timing, type name, notes and dose.
            if (this.event != null) {
                setType(event.getType());
                setTypeName(event.getTypeName());
                setNotes(event.getNotes());
                setDose(this.event.getTypeDose());
            }
            btnSave.setOnClickListener(new EventClickHandler(this, 3));

        } else if (eventType == enumEvent.SPORT) {
            tvTitle.setText(getString(R.string.event_sport));
            //type
            typeGp.setVisibility(View.VISIBLE);
            tvTypeLabel.setText(getString(R.string.event_sport_type));
            tvSportLabel.setVisibility(View.VISIBLE);
            durationGp.setVisibility(View.VISIBLE);

            tvDurationLabel.setText(getString(R.string.event_sport_duration));
            tvDurationUnitLabel.setVisibility(View.VISIBLE);
            tvSportTips.setText(getString(R.string.sport_intensity_tip));
            tvDoseTips.setVisibility(View.VISIBLE);
            tvEventTitle.setText(getString(R.string.kcal_label));
            if (!AppLogger.isRussian()) {
                tvDoseTips.setHint(getString(R.string.kcal_tips));
            }
            tvUnitLabel.setText(getString(R.string.kcal).replaceAll("%1\\$d\\s*", "").trim());
            notesGp.setVisibility(View.VISIBLE);
            tagGp.setVisibility(View.GONE);

            if (event != null) {
                setTypeName(event.getTypeName());
                setNotes(event.getNotes());
                setDose(event.getTypeDose());
                int duration = event.getSportDuration();
                // Only a positive duration is written into the field, and the unit label is then
                // hidden.
                if (duration > 0) {
                    if (tvDurationCount != null) {
                        tvDurationCount.setText(String.valueOf(duration));
                    }
                    if (tvDurationUnitLabel != null) {
                        tvDurationUnitLabel.setVisibility(View.GONE);
                    }
                }
            }

            btnSave.setOnClickListener(new EventClickHandler(this, 2));

        } else if (eventType == enumEvent.BLOOD) {
            tvTitle.setText(R.string.add_blood_sugar);
            typeGp.setVisibility(View.GONE);
            durationGp.setVisibility(View.GONE);
            tvDoseTips.setVisibility(View.VISIBLE);
            bloodGp.setVisibility(View.VISIBLE);

            tvEventTitle.setText(R.string.blood_sugar_label);
            tvDoseTips.setText(R.string.add_glucose_tip);
            // Decimal input is allowed here because MM values are shown with a fraction.
            etDose.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            // The stored dose is an int. With MM it is divided by 18 for display, so 108 shows as
            // 6.0; otherwise it is shown unchanged. A zero dose leaves the field empty and the tip
            // visible.
            if (event != null && event.getTypeDose() > 0) {
                String dose = unit == enumUnit.MM ?
                        String.valueOf(AppUtils.divideDecimal(event.getTypeDose(), 18F).floatValue())
                        : String.valueOf(event.getTypeDose());
                etDose.setText(dose);
                tvDoseTips.setVisibility(View.GONE);
            }

            notesGp.setVisibility(View.GONE);
            //单位
            tvUnitLabel.setText(unit.getDisplayName());
            tvFoodLabel.setText(R.string.meal_before);
            tagGp.setVisibility(View.VISIBLE);
            // One LayoutParams object is shared by every food tag view.
            lpTagParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            lpTagParams.topMargin = AppLogger.dpToPx(this, 10f);
            lpTagParams.rightMargin = AppLogger.dpToPx(this, 5f);
            lpTagParams.leftMargin = AppLogger.dpToPx(this, 5f);
            String[] foodTags = getResources().getStringArray(R.array.diet_meal_before);
            for (String foodTag : foodTags) {
                TextView textView = new TextView(this);
                textView.setText(foodTag);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setGravity(Gravity.CENTER);
                int padding = AppLogger.dpToPx(this, 12f);
                textView.setPadding(padding, padding, padding, padding);
                textView.setBackgroundResource(R.drawable.popup_bottom_cancel_bg);
                // The Boolean tag holds each view's selection state, and the click listener
                // receives the view itself.
                textView.setTag(false); // 初始未选中
                // When editing, the tag equal to the stored type name starts selected. Clearing
                // first replaces any earlier selection, so at most one name stays in selectedTags.
                if (event != null && event.getTypeName() != null && event.getTypeName().equals(foodTag)) {
                    selectedTags.clear();
                    selectedTags.add(event.getTypeName());
                    textView.setTag(true); // 标记为选中
                    textView.setBackgroundResource(R.drawable.checked_label_bg);
                    textView.setTextColor(Color.parseColor("#7BCB0C"));
                    selectedTextView = textView;
                }
                textView.setOnClickListener(new EventClickListener(1, this, textView));
                flFoodTags.addView(textView, lpTagParams);
            }
            // The save checkbox is given a listener only on this screen.
            cbSave.setOnCheckedChangeListener(new ChipCheckListener(this, 0));
            btnSave.setOnClickListener(new EventClickHandler(this, 0));

        }

        // Watchers are added after every branch has pre-filled its fields, so the setText calls
        // above do not fire them; they are attached whatever the event type is.
        tvDurationCount.addTextChangedListener(new EventTextWatcher(this, 0));
        etDose.addTextChangedListener(new EventTextWatcher(this, 1));
        etNotes.addTextChangedListener(new EventTextWatcher(this, 2));
    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.ivBack) {
            finish();
        } else if (v.getId() == R.id.tvTimeSelect || v.getId() == R.id.btnSelectDate) {
            // The popup receives elements 3 and 4 joined by an underscore, so 9 and 30 give
            // "9_30".
            PopupWindowManagement.getInstance().setMessages(dateArr[3] + "_" + dateArr[4]).show(this, Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        } else if (v.getId() == R.id.btnAddType || v.getId() == R.id.tvTypeName) {
            // The chooser gets the event id, and its result comes back through resultLauncher to
            // CallbackAdapter index 4.
            Intent intent = new Intent(this, EventAddTypeActivity.class);
            intent.putExtra("type", eventType.eventId);
            resultLauncher.launch(intent);
        }


    }

    /**
     * Builds a Calendar from all six dateArr parts. It shows the time in the default locale's
     * short style on tvTimeSelect and the date from AppLogger.formatDate on dateView; it does
     * nothing until the array and both views exist.
     */
    public final void initTime() {
        if (dateArr != null && tvTimeSelect != null && dateView != null) {
            Calendar calendar = AppLogger.buildCalendar(dateArr[0], dateArr[1], dateArr[2], dateArr[3], dateArr[4], dateArr[5]);
            Date date = new Date(calendar.getTimeInMillis());
            AppUtils.formatDateTime(date);
            Date timestamp = calendar.getTime();
            String formattedTime = null;
            if (timestamp != null) {
                DateFormat sdf = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
                formattedTime = sdf.format(timestamp);
            }
            tvTimeSelect.setText(formattedTime);
            String selectedDate = AppLogger.formatDate(calendar.getTime());
            if (selectedDate != null) {
                dateView.setText(selectedDate);
            }
        }
    }

    /**
     * Stores the index and checks the matching button: 0 checks before, 1 after, 2 mid, and any
     * larger value other, while a negative value checks nothing. Diet-insulin hides the other
     * button. On other screens, when the localized "other" label is over 10 characters, all four
     * buttons are set to 10sp.
     */
    public final void setType(int type) {
        this.selectedIndex = type;
        if (mRadioGroup != null) {
            RadioButton rbOther = findViewById(R.id.rbOther);
            if (type > -1) {
                mRadioGroup.check(type == 0 ? R.id.before : type == 1 ? R.id.after : type == 2 ? R.id.mid : R.id.rbOther);
            }
            if (eventType == enumEvent.DIET_INSULIN) {
                rbOther.setVisibility(View.GONE);
            } else if (getString(R.string.other).length() > 10) {
                ((RadioButton) findViewById(R.id.before)).setTextSize(10f);
                ((RadioButton) findViewById(R.id.after)).setTextSize(10f);
                ((RadioButton) findViewById(R.id.mid)).setTextSize(10f);
                rbOther.setTextSize(10f);
            }
        }
    }

    /**
     * The argument only decides whether to act; the text is read from event, so event must be
     * non-null here. The counter then shows the length against 80, so 12 characters give "12/80".
     */
    public final void setNotes(String typeName) {
        if (typeName != null && !typeName.isEmpty()) {
            if (etNotes != null) {
                etNotes.setText(event.getNotes());
            }
            if (tvInputLength != null) {
                if (etNotes != null && etNotes.getText() != null) {
                    tvInputLength.setText(etNotes.getText().length() + "/80");
                }
            }
        }
    }

    public final void setTypeName(String typeName) {
        if (typeName != null && !typeName.isEmpty()) {
            if (this.tvTypeName != null) {
                tvTypeName.setText(typeName);
            }
        }
    }

    /**
     * A zero or negative dose leaves both the field and the tip as they are.
     */
    public final void setDose(int typeDose) {
        if (typeDose > 0) {
            if (etDose != null) {
                etDose.setText(String.valueOf(typeDose));
            }
            if (tvDoseTips != null) {
                tvDoseTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends one inflated tag view per item to flTags without clearing existing ones. All of them
     * share one LayoutParams with 10dp right and bottom margins.
     */
    public final void setTags(ArrayList<String> items) {
        listTag = items;

        // 定义间距
        int spacing = AppLogger.dpToPx(this, 10f);

        // 设置FlowLayout.LayoutParams，保证足够的间距
        FlowLayout.LayoutParams lpTag = new FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT
        );
        lpTag.bottomMargin = spacing;
        lpTag.rightMargin = spacing;

        for (String item : items) {
            // 创建标签视图
            View tagView = getLayoutInflater().inflate(R.layout.view_selected_tag, null);
            TextView label = (TextView) tagView.findViewById(R.id.tvLabel);
            label.setText(item);
            // The label carries its enclosing tag view as its tag, so the click handler receives
            // that view through the label.
            label.setTag(tagView);
            label.setOnClickListener(new EventClickHandler(this, 1));

            flTags.addView(tagView, lpTag);
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerForActivityResult must be called before the activity is started, so it happens
        // here; onClick launches it later for the type chooser.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackAdapter(4, this));
    }

    /**
     * Runs DispatchCallback index 2 with the event type on an IO thread, then passes its result to
     * CallbackObserver index 1 on the main thread.
     */
    public final void changeSetting(enumEvent eventType) {
        AppLogger.debug("changeSetting ");
        Observable.just(eventType).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new DispatchCallback(2, this, eventType))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver(1, this));
    }

}
