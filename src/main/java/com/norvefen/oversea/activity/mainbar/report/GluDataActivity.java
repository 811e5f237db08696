/*
 * Lists the glucose records for the device whose "deviceUUID" arrives in the intent. onCreate gets
 * a MainActivityModel whose setting LiveData init observes through ObserverHandler. initData sets
 * the title, the back and add buttons and the column headings, then runs GluDataTaskHandler with
 * code 0 on singleScheduler and hands the result to code 1 on the main thread. refreshRecords
 * repeats a load keyed by the bound device's UUID and passes any error to GeneralCallback.
 */
package com.norvefen.oversea.activity.mainbar.report;

import app.callback.GeneralCallback;
import app.camera.ObserverHandler;
import app.report.chart.GluDataClickListener;
import app.report.chart.GluDataTaskHandler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.rx.schedulers.RxSchedulers;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.model.MainActivityModel;

import io.reactivex.Observable;

import java.util.List;

public class GluDataActivity extends BaseBleActivity {

    public List<PocGlucose> records ;
    public RecyclerView recyclerView;
    public String deviceUuid;
    public MainActivityModel mainModel;

    public static final int INITIAL_VALUE = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_glucose_record;
    }

    @Override
    public final void init() {
        // The observer is tied to this activity's lifecycle, so it only receives setting changes
        // while the screen is active.
        mainModel.getSetting().observe(this, new ObserverHandler(4, this));
    }


    @Override
    public final void initData() {
        TextView textView = findViewById(R.id.title_main);
        textView.setText(getString(R.string.profile_getDetails_one));
        findViewById(R.id.action_back).setOnClickListener(new GluDataClickListener(this, INITIAL_VALUE));
        ImageView imageView = findViewById(R.id.image_action_menu);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.ic_add);
        imageView.setOnClickListener(new GluDataClickListener(this, INITIAL_VALUE + 1));

        recyclerView = findViewById(R.id.glucose_record_list);
        //获取页面传递的deviceUUID
        deviceUuid = getIntent().getStringExtra("deviceUUID");
        // All three column headings get the BR color and their own label strings.
        TextView timeView = findViewById(R.id.date_time);
        timeView.setTextColor(getColor(R.color.BR));
        timeView.setText(getString(R.string.Time));
        TextView glucoseRecord = findViewById(R.id.glucose);
        glucoseRecord.setTextColor(getColor(R.color.BR));
        glucoseRecord.setText(getString(R.string.glucose_records));
        TextView source = findViewById(R.id.source);
        source.setTextColor(getColor(R.color.BR));
        source.setText(getString(R.string.source));
        Observable.just(Boolean.TRUE).subscribeOn(RxSchedulers.singleScheduler)
                .map(new GluDataTaskHandler(this, INITIAL_VALUE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GluDataTaskHandler(this, INITIAL_VALUE + 1));
    }

    @Override
    public void onClick(View v) {}

    @Override
    public final void onAllPermissionsGranted() {

    }

    public final void refreshRecords(){
        // Reads the UUID from device rather than from deviceUuid, so device must be non-null. The
        // second argument to subscribe receives any error from the mapping step.
        Observable.just(device.getDeviceUUID()).subscribeOn(RxSchedulers.singleScheduler)
                .map(new GluDataTaskHandler(this, INITIAL_VALUE + 4))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GluDataTaskHandler(this, INITIAL_VALUE + 5), new GeneralCallback(INITIAL_VALUE + 9));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider scoped to this activity returns the same MainActivityModel across
        // configuration changes.
        mainModel = new ViewModelProvider(this)
                .get(MainActivityModel.class);
    }
}
