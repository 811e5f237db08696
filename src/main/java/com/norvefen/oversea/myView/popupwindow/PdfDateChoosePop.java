/*
 * Wheel popup that offers either the days of a range or the hours 0 to 23, and reports the chosen
 * index, or -1 on close, through PdfTime. setTime needs the views from initView, and setPdfTime
 * must be set before a button is tapped.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.quanerix.cgmblelib.utils.Tool;
import com.norvefen.oversea.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PdfDateChoosePop extends BPopupWindow {

    private WheelPicker picker;
    public PdfCalendarPopWindow.PdfTime pdfTime;
    private TextView title;
    public PdfDateChoosePop(Activity context, int layoutId) {
        super(context, layoutId);
    }
    /**
     * The hour list index equals the hour itself, so position 7 means hour 7. Any type other than
     * 1 or 2 leaves the wheel empty.
     */
    public PdfDateChoosePop setTime(List<Date> days, int type, int select) {
        List<String> date = new ArrayList<>();
        title.setText(type==1?"日期选择":"时间选择");
        if(type==1) {   //日期
            for (Date day : days) {
                date.add(Tool.getFormatDate(day, "MM月dd日"));
            }
        }else if(type==2){   //时间
            for(int i=0;i<24;i++){
                date.add(""+i);
            }
        }
        picker.setData(date);
        picker.setSelectedItemPosition(select);
        return this;
    }
    @Override
    public void initView() {
        super.initView();
        picker=mView.findViewById(R.id.pdf_time_select_day);
        title=mView.findViewById(R.id.pdf_time_title);

        mView.findViewById(R.id.pdf_time_close).setOnClickListener(v -> {
            dismiss();
            // -1 tells the caller that nothing was chosen.
            pdfTime.callback(-1);
        });

        mView.findViewById(R.id.pdf_time_ok).setOnClickListener(v -> {
            dismiss();
            pdfTime.callback(picker.getCurrentItemPosition());
        });
    }

    public void setPdfTime(PdfCalendarPopWindow.PdfTime pdfTime){
        this.pdfTime=pdfTime;
    }
}
