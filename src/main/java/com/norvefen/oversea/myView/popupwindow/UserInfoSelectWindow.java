/*
 * Picker popup for profile fields shown over UserInfoActivity. setData(type) builds up to three
 * string lists and loads them into three wheels, hiding a wheel whose list is null or empty.
 * setIndexValue preselects a stored value, and the confirm button reads the chosen entries and
 * sends them to the activity or to a PopCallback. Type 2 is a year-month-day date with linked
 * wheels; the other types use only the first wheel. setData relies on the title and wheels having
 * been looked up in initView.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.core.AppLogger;
import app.core.AppUtils;
import app.wheel.WheelSelectListener;

import com.aigestudio.wheelpicker.WheelPicker;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.UserInfoActivity;
import com.norvefen.oversea.entity.City;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class UserInfoSelectWindow extends BPopupWindow implements View.OnClickListener {

    private TextView title;
    private WheelPicker picker1;
    private WheelPicker picker2;
    private WheelPicker picker3;

    /**
     * Field being edited, 0 to 5, read by the selection listeners and the confirm handler.
     */
    private int type;
    /**
     * Current wheel contents; setData assigns item2 and item3 only for type 2, and confirm indexes
     * into each list with its wheel's position.
     */
    private List<String> item1;
    private List<String> item2;
    private List<String> item3;

    private List<String> fullMonthList;//完整月份31天
    private List<String> aMonthList;//完整月份30天
    private List<String> monthList;//完整月12个月
    private List<String> currentDays;//当前月份天数
    private List<String> currentMonth;//当前月份到几月

    private Map<String,List<String>> cityInfo;

    private PopCallback popCallback;

    public UserInfoSelectWindow(Activity activity, int layoutId) {
        super(activity, layoutId);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    /**
     * Inclusive on both ends: getList(1, 12) gives the twelve strings "1" to "12", and getList(5,
     * 4) gives an empty list.
     */
    private List<String> getList(int start,int end){
        List<String> list = new ArrayList<>();
        for (int i = start; i < end + 1; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    @Override
    public void initView() {
        super.initView();
        View.OnClickListener listener = this;
        mView.findViewById(R.id.img_back).setOnClickListener(listener);
        mView.findViewById(R.id.tv_confirm).setOnClickListener(listener);

        title = mView.findViewById(R.id.tv_title);
        picker1 = mView.findViewById(R.id.picker_selector_item1);
        picker2 = mView.findViewById(R.id.picker_selector_item2);
        picker3 = mView.findViewById(R.id.picker_selector_item3);

        // Only the year and month wheels get listeners; the day wheel has none.
        picker1.setOnItemSelectedListener(new UserInfoSelectWheelListener(0));
        picker2.setOnItemSelectedListener(new UserInfoSelectWheelListener(1));
    }

    class UserInfoSelectWheelListener implements WheelSelectListener{
        private int type;
        public UserInfoSelectWheelListener(int i) {
            type = i;
        }
        @Override
        public void onItemSelected(WheelPicker picker, Object data, int position) {
            switch (type){
                case 0:
                    onYearSelected(picker,data,position);
                    break;
                case 1:
                    onMonthSelected(picker,data,position);
                    break;
            }
        }

    }
    void onYearSelected(WheelPicker picker, Object data, int position) {
        // Only the date type reacts. Choosing the last, most recent year limits the months to
        // currentMonth, and any other year restores all twelve; the day list is then rebuilt.
        if (type == 2){
            //2.获取位置
            if (position == item1.size() - 1){
                item2 = currentMonth;
            }else {
                item2 = monthList;
            }
            picker2.setData(item2);
            setItem3();
        }

    }
    void onMonthSelected(WheelPicker picker, Object data, int position) {
        // Month changes rebuild only the day list, and only for the date type.
        if (type == 2){
            setItem3();
        }

    }

    @Override
    public void onClick(View v) {
        // Back closes without reporting anything; only the confirm button passes a result on.
        if(v.getId()==R.id.img_back) {
            dismiss();
        }else if(v.getId()==R.id.tv_confirm){

            switch (type){
                case 0: //性别
                    UserInfoActivity activity = (UserInfoActivity) mActivity;
                    // Type 0 sends the chosen position both as an int and as its string, e.g. 1
                    // and "1" for the second entry.
                    String position = String.valueOf(picker1.getCurrentItemPosition());
                    activity.applyEditedValue(picker1.getCurrentItemPosition(), position);
                    break;
                case 1://语言
                    activity = (UserInfoActivity) mActivity;
                    // Type 1 sends the position together with its label.
                    String data = item1.get(picker1.getCurrentItemPosition());
                    activity.applyEditedValue(picker1.getCurrentItemPosition(), data);
                    break;
                // Parses the three selected wheel texts back into numbers and builds a calendar at
                // 00:00:00 from them.
                case 2://生日
                    //1.获取日期
                    Calendar calendar = AppLogger.buildCalendar(
                            Integer.parseInt(item1.get(picker1.getCurrentItemPosition())),
                            Integer.parseInt(item2.get(picker2.getCurrentItemPosition())),
                            Integer.parseInt(item3.get(picker3.getCurrentItemPosition())),
                            0, 0, 0);
                    String data2 = AppLogger.formatDate(calendar.getTime());
                    // When a callback is set it receives the formatted date with a null City;
                    // otherwise the activity's birthday millis and display text are written
                    // directly.
                    if (popCallback != null) {
                        popCallback.onConfirmSelected(null, data2);
                    }else {
                        activity = (UserInfoActivity) mActivity;
                        activity.birthdayMillis = calendar.getTimeInMillis();
                        activity.birthdayItem.setValueText(data2, -1);
                    }
                    break;
                case 3:
                    activity = (UserInfoActivity) mActivity;
                    String value = item1.get(picker1.getCurrentItemPosition());
                    // Types 3 and 4 pass the type itself, not the position, with the chosen label,
                    // which may be the unknown label appended in setData.
                    activity.applyEditedValue(type, value);
                    break;
                case 4:
                    activity = (UserInfoActivity) mActivity;
                    String value1 = item1.get(picker1.getCurrentItemPosition());
                    activity.applyEditedValue(type, value1);
                    break;
                case 5:
                    String residence = item1.get(picker1.getCurrentItemPosition());
                    // Picking the appended unknown entry reports -1 as the position; any other
                    // entry reports its own position.
                    if (residence.equals(mActivity.getResources().getString(R.string.unknow))){
                        activity = (UserInfoActivity) mActivity;
                        activity.applyEditedValue(-1, item1.get(picker1.getCurrentItemPosition()));
                    }else {
                        activity = (UserInfoActivity) mActivity;
                        activity.applyEditedValue(picker1.getCurrentItemPosition(), item1.get(picker1.getCurrentItemPosition()));
                    }
                    break;
            }
            // The background is cleared only on the confirm path; back leaves it as is.
            setBackgroundDrawable(null);
            dismiss();
        }
    }

    public void setCallback(PopCallback callback) {
        this.popCallback = callback;
    }

    /**
     * Lets a caller take the date result instead of UserInfoActivity; only the date type calls it.
     */
    public interface PopCallback {
        void onConfirmSelected(City city, String time);
    }

    public UserInfoSelectWindow setData(int type){
        this.type = type;
        String mTitle = "";
        // Type 0 lists two entries, take photo and pick from gallery, under the avatar title; type
        // 1 lists the four gender names.
        if (type == 0){//性别弹框
            mTitle = mActivity.getResources().getString(R.string.avatar_title);
            item1 = new ArrayList<>();
            item1.add(mActivity.getResources().getString(R.string.take_photo));
            item1.add(mActivity.getResources().getString(R.string.pick_from_gallery));

        }else if(type == 1){//语言弹框
            mTitle = mActivity.getResources().getString(R.string.gender);
            item1 = new ArrayList<>();
            // position = genderId (0 other, 1 man, 2 woman, 3 not given)
            for (int i = 0; i < 4; i++) item1.add(mActivity.getResources().getString(com.quanerix.cgmblelib.Enum.enumGender.fromGenderId(i).nameId));

        }else if(type == 2){//生日弹框
            mTitle = mActivity.getResources().getString(R.string.birthday);

            long currentTime = System.currentTimeMillis();
            // Day lists are fixed at 31 and 30 entries, while February is built on demand from the
            // selected year. currentMonth and currentDays run from 1 up to what AppUtils returns
            // for now, and they apply to the latest selectable year.
            monthList = getList(1,12);
            fullMonthList = getList(1, 31);
            aMonthList = getList(1, 30);

            currentMonth = getList(1, AppUtils.getMonth(currentTime));
            currentDays = getList(1,AppUtils.getDayOfMonth(currentTime));

            //item1为当前年份前100年至前18年
            item1 = getList(Calendar.getInstance().get(Calendar.YEAR) - 100,
                    Calendar.getInstance().get(Calendar.YEAR) - 18);
            item2 = monthList;
            item3 = fullMonthList;
        }else if(type == 3){
            mTitle = mActivity.getResources().getString(R.string.height_title)+"("+mActivity.getResources().getString(R.string.unit_height)+")";
            // 131 values from 100 to 230 cm, plus the unknown label at the end.
            item1 = getList(100, 230);
            item1.add(mActivity.getResources().getString(R.string.unknow));
        } else if(type == 4){
            mTitle = mActivity.getResources().getString(R.string.weight_title) + "(" +mActivity.getString(R.string.unit_weight)+")";
            // 266 values from 35 to 300 kg, plus the unknown label at the end.
            item1 = getList(35, 300);
            item1.add(mActivity.getResources().getString(R.string.unknow));
        } else if (type == 5) {
            mTitle = mActivity.getResources().getString(R.string.diabetes_title);
            // position = typeId of the diabetes type
            String[] strings = mActivity.getResources().getStringArray(R.array.diabetes_types);
            // Copies the diabetes type names into an array one longer, so the unknown label sits
            // last.
            String[] nStrings = new String[strings.length + 1];
            System.arraycopy(strings, 0, nStrings, 0, strings.length);
            nStrings[strings.length] = mActivity.getString(R.string.unknow);
            item1 = new ArrayList<>(Arrays.asList(nStrings));
        }
        title.setText(mTitle);
        // A wheel is shown only when its list is non-null and non-empty, so single-list types hide
        // the second and third wheels while item2 and item3 are null.
        if(item1 !=null && item1.size() > 0){
            picker1.setVisibility(View.VISIBLE);
            picker1.setData(item1);
        }else {
            picker1.setVisibility(View.GONE);
        }
        if(item2 !=null && item2.size() > 0){
            picker2.setVisibility(View.VISIBLE);
            picker2.setData(item2);
        }else {
            picker2.setVisibility(View.GONE);
        }
        if(item3 != null && item3.size() > 0){
            picker3.setVisibility(View.VISIBLE);
            picker3.setData(item3);
        }else {
            picker3.setVisibility(View.GONE);
        }
        // The date wheels start on their last entries: the most recent allowed year, month 12 and
        // day 31, with item2 still the full month list here.
        if (type == 2) {
            picker1.setSelectedItemPosition(item1.size() - 1);
            picker2.setSelectedItemPosition(item2.size() - 1);
            picker3.setSelectedItemPosition(item3.size() - 1);
        }
        return this;
    }

    /**
     * For height and weight only the digits are kept, so "175cm" becomes "175", which first
     * appears at position 75 of the 100 to 230 list. Matching uses contains, so the first entry
     * that includes the text wins, and with no match -1 is passed on. An empty value changes
     * nothing.
     */
    public UserInfoSelectWindow setIndexValue(String value, long timestamp) {
        if (type == 3 || type == 4) {
            value = value.replaceAll("[^0-9]", "");
        }
        if (item1 != null && !item1.isEmpty() && !TextUtils.isEmpty(value)) {
            int index = -1;

            for (int i = 0; i < item1.size(); i++) {
                if (item1.get(i).contains(value)) {
                    index = i;
                    break;
                }
            }
            picker1.setSelectedItemPosition(index);

            if (this.type == 2) {
                // For the date type the first search is overridden: year, month and day come from
                // the timestamp, and each is located by the same contains search in its own list.
                int month = AppUtils.getMonth(timestamp);
                int day = AppUtils.getDayOfMonth(timestamp);
                int year = AppUtils.getYear(timestamp);

                index = -1;
                for (int i = 0; i < item1.size(); i++) {
                    if (item1.get(i).contains(String.valueOf(year))) {
                        index = i;
                        break;
                    }
                }
                picker1.setSelectedItemPosition(index);

                index = -1;
                for (int i = 0; i < item2.size(); i++) {
                    if (item2.get(i).contains(String.valueOf(month))) {
                        index = i;
                        break;
                    }
                }
                // The month position is found in the full list before the switch to currentMonth
                // for the latest year.
                if (year == Calendar.getInstance().get(Calendar.YEAR) - 18) {
                    item2 = currentMonth;
                }
                picker2.setData(item2);
                picker2.setSelectedItemPosition(index);

                // In this branch, month values 1, 3, 5, 7, 8, 10 and 12 get 31 days, 2 uses the
                // selected year's last day, and all others get 30.
                if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                    item3 = fullMonthList;
                } else if (month != 2) {
                    item3 = aMonthList;
                } else {
                    // February's length uses the year now on the year wheel, not the timestamp's
                    // year; the two match when the year search above found it.
                    item3 = getList(1, AppUtils.getLastDayOfMonth(Integer.parseInt(item1.get(picker1.getCurrentItemPosition()))));
                }
                picker3.setData(item3);
                index = -1;
                for (int i = 0; i < item3.size(); i++) {
                    if (item3.get(i).contains(String.valueOf(day))) {
                        index = i;
                        break;
                    }
                }
                picker3.setSelectedItemPosition(index);

            }
        }
        return this;
    }

    /**
     * Rebuilds the day wheel from the year and month wheels. position is the wheel position plus
     * one, which gives the month number because the month lists start at "1", so wheel position 1
     * gives 2, February. When both the last year and the last month in item2 are selected,
     * currentDays caps the days.
     */
    public void setItem3() {
        int position = picker2.getCurrentItemPosition() + 1;
        if (item1.size()-1 == picker1.getCurrentItemPosition()
                && item2.size() - 1 == picker2.getCurrentItemPosition()) {
            item3 = currentDays;
        }else {
            if(position == 1 || position==3 || position==5 || position==7 || position==8 ||
                    position==10 || position==12){
                item3 = fullMonthList;
            }else if(position != 2){
                item3 = aMonthList;
            }else {
                item3 = getList(1,AppUtils.getLastDayOfMonth(Integer.parseInt(item1.get(picker1.getCurrentItemPosition()))));
            }
        }
        picker3.setData(item3);

    }
}
