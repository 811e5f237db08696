/*
 * Popup listing event types for the event screen. initView wires each control to an
 * EventSelectClickListener with an index. Each static handler takes the popup first, casts its
 * stored activity to EventActivity and calls startEventEditor with one enumEvent type, null and 0.
 * The close handler only dismisses the popup, and none of the editor handlers dismiss it, so the
 * popup stays open after an editor is started.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.core.AppLogger;

import com.quanerix.cgmblelib.Enum.enumEvent;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.event.EventActivity;

public class EventSelectPopWindow extends BPopupWindow {
    /**
     * Stored as Activity but cast to EventActivity in every editor handler. Opening an editor from
     * any other activity therefore throws ClassCastException.
     */
    private Activity activity;

    public EventSelectPopWindow(Activity context, int layoutId) {
        super(context, layoutId);
        this.activity = context;
    }

    /**
     * Starts the editor for a GLP event. The other editor handlers below differ only in the
     * enumEvent type they pass.
     */
    public static void onGlpClick(EventSelectPopWindow This, View v) {
        ((EventActivity) This.activity).startEventEditor(enumEvent.GLP, null, 0);
    }

    public static void onMedicineClick(EventSelectPopWindow This, View v) {
        ((EventActivity) This.activity).startEventEditor(enumEvent.MEDICINE, null, 0);
    }

    public static void onSportClick(EventSelectPopWindow This, View v) {
        ((EventActivity) This.activity).startEventEditor(enumEvent.SPORT, null, 0);
    }

    public static void onCloseClick(EventSelectPopWindow This, View v) {
        This.dismiss();
    }

    public static void onInsulinClick(EventSelectPopWindow This, View v) {
        ((EventActivity) This.activity).startEventEditor(enumEvent.INSULIN, null, 0);
    }

    public static void onDietClick(EventSelectPopWindow This, View v) {
        ((EventActivity) This.activity).startEventEditor(enumEvent.DIET, null, 0);
    }

    public static void onDietInsulinClick(EventSelectPopWindow This, View v) {
        ((EventActivity) This.activity).startEventEditor(enumEvent.DIET_INSULIN, null, 0);
    }

    public static void onBloodClick(EventSelectPopWindow This, View v) {
        ((EventActivity) This.activity).startEventEditor(enumEvent.BLOOD, null, 0);
    }

    @Override
    public void initView() {
        super.initView();
        AppLogger.debug("EventSelectPopWindow initView");
        // Each control passes the index that EventSelectClickListener maps to its type.
        mView.findViewById(R.id.tv_select_fs_blood).setOnClickListener(new EventSelectClickListener(this, 7));
        mView.findViewById(R.id.tv_select_fs_diet).setOnClickListener(new EventSelectClickListener(this, 5));
        mView.findViewById(R.id.tv_select_fs_sport).setOnClickListener(new EventSelectClickListener(this, 6));
        mView.findViewById(R.id.tv_select_fs_insulin).setOnClickListener(new EventSelectClickListener(this, 1));
        mView.findViewById(R.id.tv_select_fs_medicine).setOnClickListener(new EventSelectClickListener(this, 4));
        mView.findViewById(R.id.tv_select_fs_diet_insulin).setOnClickListener(new EventSelectClickListener(this, 2));
        mView.findViewById(R.id.tv_select_fs_glp).setOnClickListener(new EventSelectClickListener(this, 3));
        ((TextView)mView.findViewById(R.id.fl_select_close)).setOnClickListener(new EventSelectClickListener(this, 0));
    }
}
