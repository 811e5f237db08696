/*
 * One adapter stands in for an RxJava Function, an RxJava Consumer and a wheel selection listener.
 * The untyped target is cast at each entry point to whatever its forwarding call expects, and
 * index matters only to apply.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.content.Context;

import com.aigestudio.wheelpicker.WheelPicker;
import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.database.entity.PocUser;

import app.wheel.WheelSelectListener;
import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;

public final class CallbackAdapter implements Function, Consumer, WheelSelectListener {
    public final int index;
    public final Object target;

    public CallbackAdapter(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        IntervalPop.onHourSelected((IntervalPop) target, picker, data, position);
    }

    @Override
    public void accept(Object o) {
        CalibrationPopWindow.showErrorToast((Context) target, (Throwable) o);
    }

    @Override
    public Object apply(Object context) {
        // Index 0 expects an enumAlarm target, 3 a MainBarPop, and every other index a PocUser;
        // the incoming argument is cast to Context or Activity to match.
        switch (index) {
            case 0:
                return AlarmSettingPop.saveAlarm((enumAlarm) target, (Context) context);
            case 3:
                return MainBarPop.loadBoundDevice((MainBarPop) target, (Activity) context);
            default:
                return MainBarPop.markSignedOut((PocUser) target, (Activity) context);
        }
    }
}
