/*
 * Lists the events of the day picked on a calendar and opens EventAddActivity to add or edit one.
 * onCreate obtains a MainActivityModel. initData finds the views and attaches the calendar
 * listeners, the click handlers and a DataAdapter that shares the records list. init copies the
 * calendar's current selection into year, month and day and observes four view-model LiveData
 * sources. Background work follows one pattern: Observable.just on RxSchedulers.singleScheduler, a
 * map step given by a callback object with an integer tag, then delivery on the main thread.
 * Picking a date updates the date fields and reloads the events, and those fields are later sent
 * to the editor as extras.
 */
package com.norvefen.oversea.activity.event;

import app.net.auth.UploadObserver;
import app.net.auth.AppCallback;

import app.core.AppLogger;

import app.callbacks.UserUpdateTask;

import app.event.EventScreenCallbacks;
import app.event.EventDataObserver;
import app.event.EventLiveDataObserver;

import app.report.chart.DataAdapter;

import app.rx.schedulers.RxSchedulers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.model.MainActivityModel;
import com.norvefen.oversea.myView.DragActionButton;
import com.norvefen.oversea.myView.calendarview.Calendar;
import com.norvefen.oversea.myView.calendarview.CalendarLayout;
import com.norvefen.oversea.myView.calendarview.CalendarView;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class EventActivity extends BaseBleActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnViewChangeListener{

    public static final int ZERO = 0;

    /**
     * The adapter is given this same list object in initData, so changing this list in place
     * changes what the adapter holds.
     */
    public final ArrayList records  = new ArrayList<>();
    public int year;
    public int month;
    public int day;
    /**
     * startTime and endTime are sent to the editor under the extras "starTime" and "endTime".
     */
    public long startTime;
    public long endTime;

    public CalendarLayout calendarLayout;
    public CalendarView calendarView;
    public TextView dateText;
    public TextView infoText;
    public ImageView expandButton;

    public MainActivityModel viewModel;
    public DataAdapter adapter;
    public HashMap cache = null;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_event;
    }

    @NonNull
    @Override
    public final String[][] getRequiredPermissions(){
        String[][] permissions = new String[ZERO][];
        return permissions;
    }

    @Override
    public final void onPermissionRationale(){

    }

    @Override
    public final void init() {
        // calendarView is only set by initData. The check skips the date update when it is
        // missing, but the listener call at the end of this method has no such guard.
        if(calendarView != null) {
            updateDate(calendarView.getSelectedCalendar().getYear(), calendarView.getSelectedCalendar().getMonth(), calendarView.getSelectedCalendar().getDay());
        }

        // Each source gets its own observer with a distinct integer tag. Because each is bound to
        // this activity's lifecycle, LiveData delivers updates only while the activity is started
        // and removes them on destroy.
        viewModel.getSetting().observe(this, new EventLiveDataObserver(this, 0));
        viewModel.getDevice().observe(this, new EventLiveDataObserver(this, 2));
        viewModel.getAllGlucose().observe(this, new EventLiveDataObserver(this, 3));
        viewModel.getLatestGlucose().observe(this, new EventLiveDataObserver(this, 1));

        // This listener is set after the one initData installs on the same calendar.
        calendarView.setOnViewChangeListener(new EventScreenCallbacks(this,0));
    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public final void onPermissionDenied(){

    }

    @Override
    public final void initData() {
        dateText = (TextView)this.findViewById(R.id.dateText);
        infoText = (TextView) this.findViewById(R.id.infoText);

        calendarLayout = (CalendarLayout)this.findViewById(R.id.calendarLayout);
        calendarView = (CalendarView)this.findViewById(R.id.calendarView);
        calendarView.setFixMode();
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnViewChangeListener(this);

        View backView = this.findViewById(R.id.backFont);
        backView.setOnClickListener(this);
        TextView titleView = (TextView)this.findViewById(R.id.titleFont);
        titleView.setText(getResources().getText(R.string.event));
        expandButton = (ImageView)this.findViewById(R.id.expandButton);
        expandButton.setOnClickListener(this);

        DragActionButton dragButton = (DragActionButton)this.findViewById(R.id.btn_add);
        dragButton.setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.recycle);
        // The adapter is built with 1 and given this activity as its context. Its items are the
        // shared records list.
        adapter = new DataAdapter(1);
        adapter.items = records;
        adapter.context = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * This method is static, so the activity is passed in explicitly. A UserUpdateTask built with
     * type and 1 runs on the single background scheduler, and its result goes to
     * UploadObserver(10) on the main thread.
     */
    public static void refreshCalendar(@NonNull EventActivity activity, final int type) {
        Observable.just(activity).subscribeOn(RxSchedulers.singleScheduler)
        .map(new UserUpdateTask(type, 1, activity))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new UploadObserver(10));
    }

    public final void startEventEditor(@NonNull enumEvent eventType, PocEvent event, final int operationType){
        // Operation type 0 creates a new event for the current device
        if (operationType == 0) {
            event = new PocEvent();
            event.setDeviceUUID(device.getDeviceUUID());
            event.setUserId(device.getUserId());
            event.setEventDateCreate(System.currentTimeMillis());
            // A new event starts with type -1.
            event.setType(-1);
        }

        int currentUnit;
        // When no setting has arrived yet, the unit defaults to 1.
        if (setting != null) {
            currentUnit = setting.getUnit().id;
        } else {
           currentUnit = 1;
        }

        this.startActivity(new Intent(this, EventAddActivity.class)
                .putExtra("type", eventType.eventId)
                .putExtra("year", year)
                .putExtra("month", month)
                .putExtra("day", day)
                .putExtra("uploadType", operationType)
                .putExtra("endTime", endTime)
                .putExtra("starTime", startTime)
                .putExtra("unit", currentUnit)
                .putExtra("info", event));
    }

    public final void updateDate(final int year, final int month, final int day) {
        // The fields are stored before the null check on dateText, so they hold the new date even
        // when no text view is bound yet.
        String message = " changeTime " + year + " " + month + " " + day;
        AppLogger.debug(message);
        this.year = year;
        this.month = month;
        this.day = day;
        // The timestamp is built for the start of the day: hour, minute and second are all ZERO.
        // It is used only to format the label.
        long timeStamp = AppLogger.buildCalendar(year, month, day, ZERO, ZERO, ZERO).getTimeInMillis();
        if (dateText != null) {
            dateText.setText(AppLogger.formatDate(new Date(timeStamp)));
        }
    }

    public final void loadDevice(PocDevice device) {
        // The device is mapped by EventScreenCallbacks tag 1 on the background scheduler, and the
        // result goes to EventDataObserver tag 0 on the main thread.
        Observable.just(device).subscribeOn(RxSchedulers.singleScheduler)
                .map(new EventScreenCallbacks(this, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventDataObserver(this, 0));
    }

    public final void loadEvents() {
        // Same pattern as loadDevice, with the activity as the input, map tag 2 and observer tag
        // 1.
        Observable.just(this).subscribeOn(RxSchedulers.singleScheduler)
                .map(new EventScreenCallbacks(this, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventDataObserver(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this activity and must exist before init, which observes its
        // LiveData.
        viewModel = new ViewModelProvider(this).get(MainActivityModel.class);
    }

    @Override
    public final void onResume(){
        super.onResume();
        // The device is reloaded on every resume when one is set, including after returning from
        // the editor.
        if (device != null) {
            loadDevice(device);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.expandButton) {
            if(calendarLayout.isExpand()) {
                expandButton.setImageResource(R.mipmap.resize_down);
                calendarLayout.shrink();
            }else {
                expandButton.setImageResource(R.mipmap.resize_up);
                calendarLayout.expand();
            }
        }else if (v.getId() == R.id.btn_add) {
            // The add button runs AppCallback(22) off the main thread. Its result goes to
            // EventScreenCallbacks tag 3, and any error goes to AppCallback(23).
            Observable.just(this).subscribeOn(RxSchedulers.singleScheduler)
                    .map(new AppCallback(22))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventScreenCallbacks(this, 3),
                            new AppCallback(23));
        }else if (v.getId() == R.id.backFont) {
            finish();
        }
    }

    @Override
    public final void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public final void onCalendarSelect(Calendar calendar, boolean isClick) {
        // updateDate runs first, so year, month and day already hold the picked date when
        // loadEvents starts.
        updateDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        loadEvents();
    }

    @Override
    public final void onViewChange(boolean isMonthView){
    }
}
