/*
 * An RxJava Function that turns a value into a CalibrationPopWindow result, picking the static
 * helper by the kind fixed at construction.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.content.Context;

import io.reactivex.functions.Function;

public final class CalibrationResultMapper implements Function {
    public final int kind;
    public final CalibrationPopWindow target;

    public CalibrationResultMapper(CalibrationPopWindow target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object value) {
        return switch (kind) {
            case 0 -> CalibrationPopWindow.buildCalibrationRecord(target, (Context) value);
            // Every kind other than 0 casts the value to Activity, so a caller must pass an
            // Activity here; a plain Context fails at apply time.
            default -> CalibrationPopWindow.loadSetting(target, (Activity) value);
        };
    }
}
