/*
 * Profile screen that collects gender, birthday and diabetes type. initData looks up the views,
 * and init then fills the three wheel pickers, reads the gender and diabetes extras and attaches
 * click and picker listeners. init reads fields that only initData assigns, so initData has to run
 * first. The year wheel runs from 100 to 18 years before the current year. updateDayPicker swaps
 * the day list to match the chosen month and caps it at today's day when the latest year and last
 * listed month are selected.
 */
package com.norvefen.oversea.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.core.AppUtils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.quanerix.cgmblelib.Enum.enumDiabetes;
import com.quanerix.cgmblelib.Enum.enumGender;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.FlowRadioGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class UserInfoCompleteActivity extends BaseBleActivity {


    /**
     * String lists for the wheels. monthPickerList and dayPickerList hold the lists currently
     * shown by the month and day wheels.
     */
    public ArrayList monthList,dayList31,dayList30,dayList28, monthDayList,yearList,monthPickerList, dayPickerList;
    public enumGender gender;
    public enumDiabetes diabetes;
    public RadioGroup genderGroup;
    public FlowRadioGroup diabetesGroup;
    public TextView diabetesView, heightView, weightView, genderView, birthdayView, titleView;
    public View genderDivider;
    public LinearLayout container;
    public ImageView genderIcon;
    public ConstraintLayout rootLayout;
    public NestedScrollView scrollView;
    public CheckBox agreeCheckBox;
    public static final int DEFAULT_INDEX = 0;
    public Date birthDate;
    public int defaultGenderIndex = 1;
    public WheelPicker yearPicker, monthPicker, dayPicker;
    public boolean diabetesChecked = false;
    /**
     * Both start at -1, and no method in this class assigns them.
     */
    public int selectedYearIndex = -1;
    public int selectedMonthIndex = -1;
    // 1: gender and birthday page, 2: diabetes and consent page
    public int pageState = 1;
    /**
     * One shared listener instance per group; init attaches it to every RadioButton child, with
     * index 0 for gender and 1 for diabetes.
     */
    public final UserInfoClickListener genderListener = new UserInfoClickListener(this, 0);
    public final UserInfoClickListener diabetesListener = new UserInfoClickListener(this, 1);

    /**
     * NOPROVIDE is the gender until init replaces it with the value from the launching intent.
     */
    public UserInfoCompleteActivity() {
        gender = enumGender.NOPROVIDE;
        diabetesChecked = false;
    }
    @Override
    public final int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    public final void init() {
        long calendar = System.currentTimeMillis();

        monthList = createRange(1, 12);
        dayList31 = createRange(1, 31);
        dayList30 = createRange(1,30);
        // The month list stops at AppUtils.getMonth for now, and dayList28 stops at
        // AppUtils.getDayOfMonth for now, so the default selection cannot pass today.
        monthDayList = createRange(1,AppUtils.getMonth(calendar));
        dayList28 = createRange(1,AppUtils.getDayOfMonth(calendar));
        // For a current year Y the list runs from Y-100 to Y-18 inclusive, which is 83 entries.
        yearList = createRange(Calendar.getInstance().get(Calendar.YEAR) - 100, Calendar.getInstance().get(Calendar.YEAR) - 18);
        monthPickerList  = monthDayList;
        dayPickerList = dayList28;

        yearPicker.setData(yearList);
        // Selecting the last entry of each wheel starts on the latest allowed year, month and day.
        yearPicker.setSelectedItemPosition(yearList.size() - 1);
        monthPicker.setData(monthDayList);
        monthPicker.setSelectedItemPosition(monthDayList.size() - 1);

        dayPicker.setData(dayList28);
        dayPicker.setSelectedItemPosition(dayList28.size() - 1);
        // When the extras are absent, 3 is passed to fromGenderId and 0 to fromTypeId.
        gender = enumGender.fromGenderId(getIntent().getIntExtra("gender",3));
        diabetes = enumDiabetes.fromTypeId(getIntent().getIntExtra("diabetes",0));

        for (int i = 0; i < genderGroup.getChildCount(); i++) {
            View child = genderGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                child.setOnClickListener(genderListener);
            }
        }

        for (int j = 0; j < diabetesGroup.getChildCount(); j++) {
            View radioButton = diabetesGroup.getChildAt(j);
            if (radioButton instanceof RadioButton) {
                radioButton.setOnClickListener(diabetesListener);
            }
        }

        heightView.setOnClickListener(new UserInfoClickListener(this,2));
        weightView.setOnClickListener(new UserInfoClickListener(this,3));
        diabetesView.setOnClickListener(new UserInfoClickListener(this,4));
        genderView.setOnClickListener(new UserInfoClickListener(this,5));
        birthdayView.setOnClickListener(new UserInfoClickListener(this,6));
        yearPicker.setOnItemSelectedListener(new UserInfoPickerListener(this , 1));
        monthPicker.setOnItemSelectedListener(new UserInfoPickerListener(this, 2));
        dayPicker.setOnItemSelectedListener(new UserInfoPickerListener(this, 3));
        // diabetes type -> radio button id
        int checkId;
        // Maps the diabetes type to a radio button id, and the value 0 means no match, which the
        // test below skips.
        if(diabetes == enumDiabetes.REE) {
            checkId = R.id.diabetes_ree;
        }else if(diabetes == enumDiabetes.TYPE_ONE) {
            checkId = R.id.diabetes_type1;
        }else if(diabetes == enumDiabetes.TYPE_TWO) {
            checkId = R.id.diabetes_type2;
        }else if(diabetes == enumDiabetes.GESTATIONAL) {
            checkId = R.id.diabetes_gestational;
        }else if(diabetes == enumDiabetes.SPECIFIC) {
            checkId = R.id.diabetes_other;
        }else if(diabetes == enumDiabetes.PRE) {
            checkId = R.id.diabetes_prediabetes;
        }else {
            checkId = 0;
        }
        if(checkId > 0) {
            genderGroup.check(checkId);
        }
    }
    @Override
    public final void initData() {
        genderGroup= findViewById(R.id.gender_radio_group);
        diabetesGroup = findViewById(R.id.diabetes_radio_group);
        genderView = findViewById(R.id.selected_gender_value);
        weightView = findViewById(R.id.weight_input);
        heightView = findViewById(R.id.height_input);
        rootLayout = findViewById(R.id.main);
        scrollView = findViewById(R.id.main_scroll_view);
        diabetesView = findViewById(R.id.diabetes_description);
        yearPicker = findViewById(R.id.year_picker);
        monthPicker = findViewById(R.id.month_picker);
        dayPicker = findViewById(R.id.day_picker);
        genderDivider = findViewById(R.id.gender_divider);
        birthdayView = findViewById(R.id.selected_birthday_value);
        container = findViewById(R.id.birthday_container);
        genderIcon = findViewById(R.id.gender_icon);
        agreeCheckBox = findViewById(R.id.cb_agreement);
        titleView = findViewById(R.id.tv_agreement);
    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    /**
     * Builds an inclusive list of decimal strings: createRange(1,3) gives "1","2","3", and start
     * greater than end gives an empty list. If end is Integer.MAX_VALUE, end + 1 overflows and the
     * list stays empty.
     */
    public static ArrayList createRange(int start, int end){
        ArrayList  range = new ArrayList();
        for(int i = start; i <  end + 1; i++){
            range.add(String.valueOf(i));
        }
        return range;
    }

    /**
     * Positions are zero-based, so position 0 is month 1. Positions 0, 2, 4, 6, 7, 9 and 11 get 31
     * days, position 1 gets AppUtils.getLastDayOfMonth for the selected year, and the rest get 30.
     * For example, year not latest and position 3 gives dayList30.
     */
    public final void updateDayPicker(){
        WheelPicker monthDayPicker = this.monthPicker;
        int month = monthDayPicker.getCurrentItemPosition();
        // The latest year plus the last entry of the current month list takes priority over the
        // month rules, so the day wheel stays capped at today's day.
        if(yearPicker.getCurrentItemPosition() == yearList.size() - 1 &&
                monthPicker.getCurrentItemPosition() == monthPickerList.size() -1){
            this.dayPickerList = this.dayList28;
        }else if(month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9 || month == 11){
            this.dayPickerList = this.dayList31;
        }else if(month == 1){
            WheelPicker yearPicker = this.yearPicker;
            int year = Integer.parseInt((String) this.yearList.get(yearPicker.getCurrentItemPosition()));
            int maxDays = AppUtils.getLastDayOfMonth(year);
            this.dayPickerList  = createRange(1,maxDays);
        }else{
            this.dayPickerList = this.dayList30;
        }

        WheelPicker picker = this.dayPicker;
        // Only the wheel's data is replaced; the selected position is not set here.
        picker.setData(this.dayPickerList);
    }

    @Override
    public void onClick(View v) {

    }
}
