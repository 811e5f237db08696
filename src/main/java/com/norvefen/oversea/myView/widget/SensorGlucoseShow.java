/*
 * Shows the current sensor reading in an inflated layout: the glucose value coloured by status,
 * its unit, a trend icon and a reading time. The refresh methods only store the latest device,
 * setting and glucose, then post one applyRefresh to the view's queue. applyRefresh works out what
 * to show from whichever of the three are present and hands the results to the three show methods.
 * Tapping the glucose area opens TrendDetailActivity with the displayed unit text.
 */
package com.norvefen.oversea.myView.widget;

import app.core.AppLogger;
import app.core.AppUtils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanerix.cgmblelib.Enum.enumGlucoseStatus;
import com.quanerix.cgmblelib.Enum.enumTrend;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.TrendDetailActivity;

import app.ble.GlucoseCalculator;

@SuppressLint("AppCompatCustomView")
public class SensorGlucoseShow extends RelativeLayout implements View.OnClickListener {
    private TextView showTime;
    private TextView unitView;
    private TextView glucoseValue;
    private ImageView trendIcon;

    private PocDevice mDevice;
    private PocGlucose mGlucose;
    private PocSetting mSetting;

    /**
     * A single instance, so that removeCallbacks in scheduleRefresh can find and cancel a pending
     * post.
     */
    private final Runnable mRefreshRunnable = this::applyRefresh;

    /**
     * The listener is stored here instead of being passed to the base class, so the View's own
     * click handling does not call it. It is reached only through onClick.
     */
    private OnClickListener mOnClickListener;

    public SensorGlucoseShow(Context context) {
        super(context);
        initView(context);
    }

    public SensorGlucoseShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SensorGlucoseShow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SensorGlucoseShow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates with this view as parent and caches the child views. The click handler goes on the
     * inner lay_glucose_show child, not on this view.
     */
    private void initView(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_sensor_glucose_show, this);
        trendIcon = view.findViewById(R.id.trend);
        glucoseValue = view.findViewById(R.id.glucoseValue);
        showTime = view.findViewById(R.id.showTime);
        unitView = view.findViewById(R.id.unitView);
        findViewById(R.id.lay_glucose_show).setOnClickListener(v -> dispatchInitViewClick(this, context, v));
    }

    /**
     * The glucose-area click, also reached through EventClickListener's default branch.
     */
    public static void dispatchInitViewClick(SensorGlucoseShow show, Context context, View v) {
        // Passes the unit label currently shown as the "unit" extra, so it reflects the last
        // applyRefresh.
        context.startActivity(new Intent(context, TrendDetailActivity.class)
                .putExtra("unit", show.unitView.getText()));
    }

    @Override
    public void onClick(View v) {
        mOnClickListener.onClick(v);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void refresh(PocDevice device) {
        this.mDevice = device;

        scheduleRefresh();
    }

    public void refresh(PocSetting setting) {
        this.mSetting = setting;

        scheduleRefresh();
    }

    public void refresh(PocGlucose glucose) {
        this.mGlucose = glucose;

        scheduleRefresh();
    }

    public void refreshAll(PocDevice device, PocSetting setting, PocGlucose glucose) {
        this.mDevice = device;
        this.mSetting = setting;
        this.mGlucose = glucose;

        scheduleRefresh();
    }

    public void refreshClear() {
        this.mDevice = null;
        this.mGlucose = null;
        this.mSetting = null;

        scheduleRefresh();
    }


    /**
     * Removing before posting collapses several refresh calls made before the queue runs into one
     * applyRefresh, which then reads the latest fields.
     */
    private void scheduleRefresh() {
        removeCallbacks(mRefreshRunnable);
        post(mRefreshRunnable);
    }

    /**
     * Defaults are mg units, value 0, no trend, no status and a time of 0:00. The unit needs both
     * a device and a setting. Value, trend, time and status need a bound device and a glucose
     * record, so without a device the value shows as "-".
     */
    private void applyRefresh() {
        enumUnit unit = enumUnit.MG;
        float value = 0;
        enumTrend trendValue = enumTrend.NONE;
        enumGlucoseStatus status = enumGlucoseStatus.NONE;
        int h = 0, m = 0;
        boolean bound = false, connect = false;

        if (mDevice != null) {
            bound = mDevice.isBound();
            connect = mDevice.isConnect();
            if (mSetting != null) {
                unit = mSetting.getUnit();
            }
            if (bound && mGlucose != null) {
                trendValue = mGlucose.getTrend();
                h = mGlucose.getHour();
                m = mGlucose.getMinute();
                value = mGlucose.getGlucoseByUnit(unit);
                status = GlucoseCalculator.getGlucoseStatus(mSetting, mGlucose);
            }
        }

        //glucose unit
        if (unitView != null) {
            unitView.setText(unit.getDisplayName());
        }

        showCountDownTime(h, m);
        showTrend(bound, connect, trendValue);
        showGlucoseValue(value, unit, status);
    }

    private void showTrend(boolean bound, boolean connect, enumTrend trendValue) {
        if (trendIcon != null) {
            // Shows the unknown icon whenever the device is unbound or disconnected, even if a
            // reading is stored.
            if (!bound || !connect) {
                trendIcon.setImageResource(R.drawable.bg_unkown);
            } else {
                trendIcon.setImageResource(trendValue.drawableId);
            }
        }
    }

    private void showGlucoseValue(float value, enumUnit unit, enumGlucoseStatus status) {
        if (glucoseValue != null) {
            // A value of exactly 0, which applyRefresh keeps when there is no usable reading,
            // shows "-"; the colour still follows status.
            if (value != 0) {
                glucoseValue.setText(AppUtils.formatValue(value, unit));
            } else {
                glucoseValue.setText("-");
            }
            glucoseValue.setTextColor(getResources().getColor(status.nameId, null));
        }
    }

    private void showCountDownTime(int h, int m) {
        if (showTime != null) {
            boolean isHu = "hu".equals(AppLogger.getLocale().getLanguage());
            // Hours are zero-padded except for the Hungarian locale, and minutes always are. For
            // 7:05 this gives "07" and "05", or "7" and "05" in Hungarian.
            String hour = h < 10 && !isHu ? "0" + h : String.valueOf(h);
            String minute = m >= 10 ? String.valueOf(m) : "0" + m;
            String timeText = String.format(getResources().getString(R.string.str_AA_), hour, minute);
            showTime.setText(timeText);
        }
    }
}
