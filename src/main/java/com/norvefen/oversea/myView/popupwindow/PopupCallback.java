/*
 * Serves as both a wheel-selection listener and an RxJava Consumer, holding a target and an extra
 * argument that are cast differently depending on which interface method fires and, for accept, on
 * kind.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.content.Context;

import com.aigestudio.wheelpicker.WheelPicker;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.entity.BaseResponse;

import io.reactivex.functions.Consumer;
import app.model.PermissionResult;
import app.wheel.WheelSelectListener;

/** Shared callback for wheel selections and results; {@code kind} picks the handler. */
public final class PopupCallback implements WheelSelectListener, Consumer {
    public final int kind;
    public final Object target;
    public final Object arg;

    public PopupCallback(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Ignores kind: each wheel selection goes to the calibration wheel listener, so whenever this
     * object is used as a wheel listener, target must be a CalibrationWheelListener and arg a
     * PocSetting.
     */
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        CalibrationPopWindow.CalibrationWheelListener.handleBeforeDotSelected(
                (CalibrationPopWindow.CalibrationWheelListener) target,
                (PocSetting) arg, picker, data, position);
    }

    @Override
    public void accept(Object value) {
        // Kind 1 saves a calibration using arg as the Context and value as a PermissionResult;
        // every other kind treats value as a BaseResponse to a logout, with a MainBarPop target
        // and a PocUser arg.
        switch (kind) {
            case 1:
                CalibrationPopWindow.saveCalibration((CalibrationPopWindow) target, (Context) arg,
                        (PermissionResult) value);
                break;
            default:
                MainBarPop.handleLogOutResponse((MainBarPop) target, (PocUser) arg,
                        (BaseResponse) value);
                break;
        }
    }
}
