/*
 * A compound row view that inflates a layout with a glucose title, value, comparison text, unit,
 * time, a coloured line and two reference labels, and fills them all from refresh. The hosting
 * Context must be an Activity, because it is cast to one and later used for strings, the window
 * service and the warning dialog. For the info title, refresh adds a help icon and a click
 * handler. That click reaches the private onRefreshClick through dispatchTitleClick, which reads
 * the title resource id back from the view tag to decide whether to show the explanation dialog.
 */
package com.norvefen.oversea.myView;

import app.core.AppLogger;

import app.camera.ClickHandler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.dialog.WarnDialog;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

public class HistoryItem extends ConstraintLayout {
    private TextView glutitle;
    private TextView gluValue;
    private TextView gluCompareInfo;
    private TextView gluunit;
    private TextView gluTime;
    private ImageView line;
    private TextView titleReference;
    private TextView valueReference;

    /**
     * Set from the constructor's cast, so inflating this view with a non-Activity context fails
     * with a ClassCastException at construction time.
     */
    private Activity context;
    public HistoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = (Activity)context;
        View v = LayoutInflater.from(context).inflate(R.layout.history_info_item, this);
        glutitle = v.findViewById(R.id.gluTitle);
        gluValue = v.findViewById(R.id.gluValue);
        gluCompareInfo = v.findViewById(R.id.gluCompareInfo);
        gluunit =v.findViewById(R.id.gluUnit);

        gluTime = v.findViewById(R.id.gluTime);

        line = v.findViewById(R.id.line);
        titleReference = v.findViewById(R.id.titleReference);
        // The smaller Russian text sizes are applied only once here, so a locale change needs a
        // newly inflated view to take effect.
        if (AppLogger.isRussian()) {
            glutitle.setTextSize(10f);
            gluTime.setTextSize(11f);
        }
        valueReference = v.findViewById(R.id.valueReference);
    }

    // Entry point used by the title click listener
    public static void dispatchTitleClick(HistoryItem item, View view) {
        // Static bridge that lets the external click handler reach the private onRefreshClick.
        item.onRefreshClick(view);
    }

    /**
     * title_no is a string resource id used both as the title text and to choose the width and
     * icon rules below; mTitle picks which of the two reference labels carries the threshold text;
     * a null drawable keeps the line's current background.
     */
    public void refresh(PocSetting setting, int title_no, String value,  String unit, String time, String timeBefore, Drawable drawable,boolean mTitle){
        // The threshold defaults to the mmol/L text, and both branches below format it into the
        // same string; they differ only in which label is visible.
        String compareInfo_a_b2_low_test = "<6.6";
        // mg/dL shows "<118.8"; mmol/L keeps "<6.6".
        if (setting.getUnit() == enumUnit.MG){
            compareInfo_a_b2_low_test = "<118.8";
        }

        // After either branch exactly one reference label is visible and the other is GONE.
        if (mTitle){
            titleReference.setVisibility(View.VISIBLE);
            valueReference.setVisibility(View.GONE);
            titleReference.setText(String.format(context.getString(R.string.txt_glucose_bellow_in_pregnchart),compareInfo_a_b2_low_test));

        }else {
            titleReference.setVisibility(View.GONE);
            valueReference.setVisibility(View.VISIBLE);
            valueReference.setText(String.format(context.getString(R.string.txt_glucose_bellow_in_pregnchart),compareInfo_a_b2_low_test));
        }
        //gluUnit
        gluunit.setText(unit);
        // getText takes the resource id directly, so title_no must be a valid string id or
        // Resources.NotFoundException is thrown.
        glutitle.setText(getResources().getText(title_no));

        //文本格式像素布局
        if (!AppLogger.isArabic() || !AppLogger.isPersian()) {
            // Fasting and bedtime titles get a fixed width of one third of the screen, e.g. 1080
            // px wide gives 360 px; new LinearLayout params replace whatever the title had.
            if ((title_no == R.string.history_fasting_title) || (title_no == R.string.history_bedtime_title)) {

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                //获取系统窗口，WINDOW_SERVICE：窗口服务
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrice = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrice);
                layoutParams.width = metrice.widthPixels / 3;
                glutitle.setLayoutParams(layoutParams);
            }
        }
        //Title后部的ICON
        if (title_no == R.string.gluinfo_info) {
            glutitle.setCompoundDrawablePadding(15);
            if(AppLogger.isArabic() || AppLogger.isPersian())
                glutitle.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.mipmap.faq_small),  null, null, null);
            else
                glutitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.mipmap.faq_small), null);
            glutitle.setTag(title_no);
            glutitle.setOnClickListener(new ClickHandler(12, this));
        }

        gluValue.setText(value);
        // Time is hidden for null or empty text, but setText still runs with that value.
        gluTime.setVisibility(!TextUtils.isEmpty(time) ? View.VISIBLE : View.GONE);
        gluTime.setText(time);

        gluCompareInfo.setText(timeBefore);
        if (drawable != null) {
            line.setBackground(drawable);
        }

    }

	private void onRefreshClick(View view) {
		// The tag is set next to the listener in refresh, so any view reaching here carries an
		// Integer title id.
		int title_id = (Integer) view.getTag();
		if (R.string.gluinfo_info == title_id) {
			// Both dialog buttons only dismiss the dialog; no other action follows.
			WarnDialogUtils.getInstance().showWarnDialog(context, 51,
					context.getString(R.string.txt_description_bottom_cgm_chart),
                    null, new WarnDialog.OnSelectListener() {
                @Override
                public void confirm(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void cancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            }, null);
		}
	}
}
