/*
 * Lets the user pick a report type and either the whole date range or a part of it, then returns
 * the choice through PdfCalenderCallBack. setTime supplies the allowed range, lists its days and
 * shows the range as day and hour texts. Tapping a text hides this popup and opens a
 * PdfDateChoosePop wheel. The wheel's PdfTime callback shows this popup again and writes the
 * picked value into the text. On next, the texts are parsed into dates and clamped to the range
 * before the callback fires.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quanerix.cgmblelib.utils.Tool;
import com.norvefen.oversea.R;

import java.util.Date;
import java.util.List;

/**
 * pdf日历弹窗
 */

public class PdfCalendarPopWindow extends BPopupWindow implements View.OnClickListener {
    private TextView pdfStartDay,pdfStartHour,pdfEndDay,pdfEndHour;
    private RadioGroup pdfData;
    private PdfCalenderCallBack pdfCalenderCallBack;
    private Activity mActivity;
    private Date startTime;
    private Date endTime;
    private PdfDateChoosePop pdfDateChoosePop;
    /**
     * Wheel positions preselected when each chooser opens: an index into days for the day tags and
     * the hour 0 to 23 for the hour tags.
     */
    private int startDayTag,startHourTag,endDayTag,endHourTag;
    /**
     * Text of a choice made in this popup; empty until a wheel confirms, which tells next whether
     * to parse the texts again.
     */
    private String startDay,startHour,endDay,endHour;
    /**
     * Days of the allowed range; a day wheel's index maps straight into this list.
     */
    private List<Date> days;
    private Date chooseStartTime,chooseEndTime;
    /**
     * Self reference used by the chooser lambdas and by showTimeDialog to hide and re-show this
     * popup.
     */
    private PdfCalendarPopWindow mPopWindow;

    public PdfCalendarPopWindow(Activity context, int layoutId) {
        super(context, layoutId);
        setFocusable(false);
        setOutsideTouchable(true);
        mActivity=context;
        mPopWindow=this;
    }

    /**
     * Writes into the day and hour texts, so initView must already have found them. It returns
     * this for chaining.
     */
    public PdfCalendarPopWindow setTime(Date start, Date end) {
        startTime=start;
        endTime=end;
        chooseStartTime=start;
        chooseEndTime=end;
        days= Tool.getBetweenDates(startTime,endTime);
        handlePartTime();
        return this;
    }

    @Override
    public void initView() {
        super.initView();
        pdfData=mView.findViewById(R.id.pdf_date_rg);
        pdfData.check(R.id.pdf_date_onlyreport);
        RadioGroup pdfTime=mView.findViewById(R.id.pdf_time_rg);
        pdfTime.check(R.id.pdf_time_all);
        LinearLayout pdfStartTime=mView.findViewById(R.id.pdf_startime_ll);
        LinearLayout pdfEndTime=mView.findViewById(R.id.pdf_endtime_ll);
        pdfStartDay=mView.findViewById(R.id.pdf_starttime_day);
        pdfStartHour=mView.findViewById(R.id.pdf_starttime_hour);
        pdfEndDay=mView.findViewById(R.id.pdf_endtime_day);
        pdfEndHour=mView.findViewById(R.id.pdf_endtime_hour);

        pdfTime.setOnCheckedChangeListener((group, checkedId) -> {
            pdfStartTime.setVisibility(checkedId==R.id.pdf_time_part?View.VISIBLE:View.GONE);
            pdfEndTime.setVisibility(checkedId==R.id.pdf_time_part?View.VISIBLE:View.GONE);
        });

        mView.findViewById(R.id.pdf_next).setOnClickListener(this);
        pdfStartDay.setOnClickListener(this);
        pdfStartHour.setOnClickListener(this);
        pdfEndDay.setOnClickListener(this);
        pdfEndHour.setOnClickListener(this);
    }

    //处理时段选择
    private void handlePartTime() {
        // The space separates day and hour, e.g. "2023年05月01日 08时" splits into the day text and
        // "08时".
        String start=Tool.getFormatDate(startTime,"yyyy年MM月dd日 HH时");
        String end=Tool.getFormatDate(endTime,"yyyy年MM月dd日 HH时");
        pdfStartDay.setText(start.split(" ")[0]);
        pdfStartHour.setText(start.split(" ")[1]);
        pdfEndDay.setText(end.split(" ")[0]);
        pdfEndHour.setText(end.split(" ")[1]);
        // Splitting on 时 gives the hour number, e.g. "08时" becomes 8.
        startHourTag= Integer.parseInt(pdfStartHour.getText().toString().split("时")[0]);
        endHourTag= Integer.parseInt(pdfEndHour.getText().toString().split("时")[0]);
        for(int i=0;i<days.size();i++){
            // Matches on month and day only; if several days match, the last one wins, and if none
            // match the tag keeps its old value.
            if(start.split(" ")[0].contains(Tool.getFormatDate(days.get(i),"MM月dd日"))){
                startDayTag=i;
            }
            if(end.split(" ")[0].contains(Tool.getFormatDate(days.get(i),"MM月dd日"))){
                endDayTag=i;
            }
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pdf_starttime_day:
                // The chooser hides this popup, so each callback first shows it again, then
                // applies the pick unless it is -1 for close.
                showTimeDialog(days,1,startDayTag).setPdfTime((item) -> {
                    mPopWindow.showAtLocation((View) mActivity.findViewById(R.id.rl_pop_bottom), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    if(item != -1){
                        startDay = Tool.getFormatDate(days.get(item), "yyyy年MM月dd日");
                        pdfStartDay.setText(startDay);
                    }
                });
                break;
            case R.id.pdf_starttime_hour:
                showTimeDialog(days,2,startHourTag).setPdfTime((item) -> {
                    mPopWindow.showAtLocation((View) mActivity.findViewById(R.id.rl_pop_bottom), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    if (item != -1) {
                        // Pads single digits, e.g. 7 gives "07时", while 0 gives "0时" and 15 gives
                        // "15时".
                        if (item < 10 && item != 0) {
                            startHour = "0" + item + "时";
                        } else {
                            startHour = item + "时";
                        }
                        pdfStartHour.setText(startHour);

                    }
                });
                break;
            case R.id.pdf_endtime_day:
                showTimeDialog(days,1,endDayTag).setPdfTime((item) -> {
                    mPopWindow.showAtLocation((View) mActivity.findViewById(R.id.rl_pop_bottom), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    if (item != -1) {
                        endDay=Tool.getFormatDate(days.get(item),"yyyy年MM月dd日");
                        pdfEndDay.setText(endDay);
                    }
                });
                break;
            case R.id.pdf_endtime_hour:
                showTimeDialog(days,2,endHourTag).setPdfTime((item) -> {
                    mPopWindow.showAtLocation((View) mActivity.findViewById(R.id.rl_pop_bottom), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    if(item!=-1){
                        if (item < 10 && item != 0) {
                            endHour = "0" + item + "时";
                        } else {
                            endHour = item + "时";
                        }
                        pdfEndHour.setText(endHour);
                    }
                });
                break;
            case R.id.pdf_next:
                // The flag passed on is true only when pdf_date_onlyreport is checked.
                boolean reportOnly = pdfData.getCheckedRadioButtonId() == R.id.pdf_date_onlyreport;
                // The texts are parsed again only after something was picked in this popup.
                // Otherwise the range from setTime stays. The all choice always uses the whole range.
                if(!TextUtils.isEmpty(startDay) || !TextUtils.isEmpty(startHour)){
                    chooseStartTime = Tool.transToDate(pdfStartDay.getText().toString() + " " + pdfStartHour.getText().toString());
                }
                if(!TextUtils.isEmpty(endDay) || !TextUtils.isEmpty(endHour)){
                    chooseEndTime = Tool.transToDate(pdfEndDay.getText().toString() + " " + pdfEndHour.getText().toString());
                }
                if(((RadioGroup) mView.findViewById(R.id.pdf_time_rg)).getCheckedRadioButtonId() != R.id.pdf_time_part){
                    chooseStartTime = startTime;
                    chooseEndTime = endTime;
                }
                // Clamps the pick to the allowed range, e.g. an end after endTime becomes endTime;
                // a text that failed to parse (null) falls back the same way.
                if(chooseEndTime == null || chooseEndTime.after(endTime)){
                    chooseEndTime = endTime;
                }
                if(chooseStartTime == null || chooseStartTime.before(startTime)){
                    chooseStartTime = startTime;
                }
                // An inverted range is dropped and the whole range is used.
                if(chooseStartTime.after(chooseEndTime)){
                    chooseStartTime = startTime;
                    chooseEndTime = endTime;
                }
                // setOnNextClickListener must have been called before next is tapped.
                pdfCalenderCallBack.callBack(reportOnly,chooseStartTime,chooseEndTime);
                if(pdfDateChoosePop != null){
                    pdfDateChoosePop.dismiss();
                    pdfDateChoosePop = null;
                }
                mPopWindow.dismiss();
                break;
        }
    }
    /**
     * Closes this popup and any showing chooser, then opens a fresh chooser at the bottom of
     * rl_pop_bottom. The caller attaches its PdfTime to the returned chooser. Type 1 lists days
     * and type 2 lists hours.
     */
    private PdfDateChoosePop showTimeDialog(List<Date> days, int type, int select){
        mPopWindow.dismiss();
        if(pdfDateChoosePop !=null&& pdfDateChoosePop.isShowing()){
            pdfDateChoosePop.dismiss();
            pdfDateChoosePop = null;
        }
        pdfDateChoosePop= new PdfDateChoosePop(mActivity,R.layout.pop_pdf_calendar_time);
        pdfDateChoosePop.setTime(days,type,select);
        pdfDateChoosePop.showAtLocation((View) mActivity.findViewById(R.id.rl_pop_bottom), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return pdfDateChoosePop;
    }
    public void setOnNextClickListener(PdfCalenderCallBack pdfCalenderCallBack){
        this.pdfCalenderCallBack=pdfCalenderCallBack;
    }

    /**
     * Receives the report-only flag and the clamped start and end.
     */
    public interface PdfCalenderCallBack{
        void callBack(boolean reportOnly,Date start,Date end);
    }

    /**
     * Receives the confirmed wheel position, or -1 when the chooser is closed.
     */
    public interface PdfTime{
        void callback(int item);
    }
}
