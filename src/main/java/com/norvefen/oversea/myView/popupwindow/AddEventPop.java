/*
 * Shows an input popup for adding a custom drink, sport or medicine entry, chosen by a numeric
 * type string. The base constructor inflates the layout and calls initView, which finds the views.
 * Only then does this constructor parse the type and run initData, which sets the icon, title and
 * hint and wires the two buttons. On confirm, non-empty text is added to the stored list for that
 * type and the list is saved again as JSON. A tag view for the entry is then added to the hosting
 * EventAddTypeActivity, and the popup closes.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.network.entity.EventFood;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.event.EventAddTypeActivity;

import java.util.List;

import analytics.AnalyticsTracker;
import app.core.Prefs;

public class AddEventPop extends BPopupWindow  {

    private ImageView icon;
    private EditText input;
    private TextView title;
    private int type;
    private Paint textPaint;
    private Context context;
    public AddEventPop(Activity activity, int layoutId, String type) {
        super(activity, layoutId);
        context = activity;
        // The type string must hold an integer, or Integer.parseInt throws NumberFormatException;
        // 2 selects drink, 1 selects sport and any other value selects medicine.
        this.type = Integer.parseInt(type);
        setFocusable(true);
        setOutsideTouchable(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // initData must run here, after type is parsed and after the base constructor's initView
        // has found icon, input and title; earlier it would see type 0, the medicine branch, and
        // null views.
        initData();
    }

    /**
     * Runs inside the BPopupWindow constructor before this class's constructor body, so it may use
     * mView but not fields assigned later.
     */
    @Override
    public void initView() {
        super.initView();
        icon = mView.findViewById(R.id.icon);
        input = mView.findViewById(R.id.input);
        title = mView.findViewById(R.id.title);
        textPaint = new Paint();
        textPaint.setTextSize(14f);
        textPaint.setStrokeWidth(3f);
    }

    private void initData() {
        if (type == 2){
            icon.setImageResource(R.mipmap.ic_drink);
            title.setText(context.getString(R.string.str_event_drink_input));
            input.setHint(context.getString(R.string.str_event_drink_category));
        }else if (type == 1){
            icon.setImageResource(R.mipmap.ic_sport);
            title.setText(context.getString(R.string.str_event_sport_input));
            input.setHint(context.getString(R.string.str_event_sport_name));
        }else{
            icon.setImageResource(R.mipmap.ic_medicine);
            input.setHint(context.getString(R.string.str_event_medicine_category));
            title.setText(context.getString(R.string.str_event_medicine_input));
        }

        mView.findViewById(R.id.cancel).setOnClickListener(v-> dismissPopup(mView));
        mView.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String content = input.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                if (type == 2) {
                    // Drinks are kept as EventFood objects from Prefs.getDietLists, while sport
                    // and medicine are plain string lists read by key. In each case the whole
                    // updated list, not only the new entry, is serialized and passed with its key
                    // name to AnalyticsTracker.store.put.
                    List<EventFood> eventList = Prefs.getDietLists();
                    eventList.add(new EventFood(content));
                    if (eventList.size() != 0) {
                        String contentToAdd = new Gson().toJson(eventList);
                        AnalyticsTracker.store.put(contentToAdd, "DietLists");
                    }
                }else if (type == 1){
                    List<String> stringList = Prefs.getStringList("SportList");
                    stringList.add(content);
                    if (stringList.size() > 0) {
                        String contentToAdd = new Gson().toJson(stringList);
                        AnalyticsTracker.store.put(contentToAdd, "SportList");
                    }
                }else{
                    List<String> stringList = Prefs.getStringList("MedicineList");
                    stringList.add(content);
                    if (stringList.size() > 0) {
                        String contentToAdd = new Gson().toJson(stringList);
                        AnalyticsTracker.store.put(contentToAdd, "MedicineList");
                    }
                }
                // The cast requires the popup to be shown from an EventAddTypeActivity; any other
                // host throws ClassCastException here, after the list has already been saved.
                EventAddTypeActivity activity = (EventAddTypeActivity) mActivity;
                TextView textView = activity.createTypeView(content);
                activity.typeContainer.addView(textView,activity.tagParams);
                dismiss();
            } else {
                // Empty input keeps the popup open and only shows a warning toast.
                Toast.makeText(mActivity, context.getString(R.string.str_input_warning), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Ignores the clicked view; BPopupWindow's dismiss also removes the dimming mask.
     */
    void dismissPopup(View view) {
        dismiss();
    }
}
