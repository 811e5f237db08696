/*
 * Receives the loaded glucose setting on the main thread and prepares the calibration wheels from
 * it. For the MG unit the dot and decimal wheel are hidden. The whole-number wheel gets the range
 * for the unit, and a stored calibration or a unit default is preselected. The setting is written
 * back into the window, where the confirm path later reads it along with both data lists. For the
 * MM unit the decimal range depends on the whole number, so it is set once here and rebuilt by a
 * listener on each whole-number change.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.view.View;

import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocSetting;

import app.core.Prefs;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import app.model.PermissionResult;

class CalibrationPopWindow$1 implements Observer<PocSetting> {
    final CalibrationPopWindow window;

    public CalibrationPopWindow$1(CalibrationPopWindow window) {
        this.window = window;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(PocSetting pocSetting) {
        window.pocSetting = pocSetting;
        if (pocSetting == null) return;

        if (pocSetting.getUnit() == enumUnit.MG) {
            window.dot.setVisibility(View.GONE);
            window.afterDot.setVisibility(View.GONE);
        } else {
            window.dot.setVisibility(View.VISIBLE);
            window.afterDot.setVisibility(View.VISIBLE);
        }

        int currentItem;
        if (pocSetting.getUnit() == enumUnit.MG) {
            // The defaults are 90 in the MG range 31–450 and 5 in the MM range 1–25. Positions are
            // found by value later, so 90 lands at position 59.
            window.setDataListBeforeDot(31, 450, 1);
            currentItem = 90;
        } else {
            window.setDataListBeforeDot(1, 25, 1);
            currentItem = 5;
        }

        float currentBGInput = 0;
        int beforeDotInput = currentItem;
        int afterDotInput = 0;

        PermissionResult calibration = Prefs.getCalibrationInfo();
        if (calibration != null){
            currentBGInput = calibration.mmolValue;
            if (pocSetting.getUnit() == enumUnit.MM) {
                // The stored float is split as text, so 5.6 gives "5" and "6". Only the first
                // decimal digit is kept, so 12.25 becomes 12 and 2 without rounding.
                String[] string = String.valueOf(currentBGInput).split("\\.", 2);
                if (string.length == 2) {
                    beforeDotInput = string[0].isEmpty() ? 0 : Integer.parseInt(string[0]);

                    if (string[1].length() > 1) {
                        string[1] = string[1].substring(0,1);
                    }
                    afterDotInput = string[1].isEmpty() ? 0 : Integer.parseInt(string[1]);
                }
            } else {
                beforeDotInput = calibration.mgdlValue;
            }
        }

        // Selection goes through indexOf by value because the lists start at 31 or 1, not at 0.
        window.beforeDot.setSelectedItemPosition(window.dataListBeforeDot.indexOf(beforeDotInput));

        // The decimal range narrows at the ends of the MM range: whole number 1 offers only .7 to
        // .9, and 25 offers only .0.
        if (pocSetting.getUnit() == enumUnit.MM){
            if (beforeDotInput == 1) {
                window.setDataListAfterDot(7, 9, 1);
            } else if (beforeDotInput == 25 || beforeDotInput >= 100) {
                window.setDataListAfterDot(0, 0, 1);
            } else if (beforeDotInput == 30) {
                window.setDataListAfterDot(6, 9, 1);
            } else {
                window.setDataListAfterDot(0, 9, 1);
            }
            window.afterDot.setSelectedItemPosition(window.dataListAfterDot.indexOf(afterDotInput));
        }

        // Each whole-number change looks up the value at the new position and rebuilds the decimal
        // list with the same rules as the initial setup. For the MG unit nothing is rebuilt, since
        // that wheel is hidden.
        window.beforeDot.setOnItemSelectedListener((picker, data, position) -> {
            if (pocSetting.getUnit() == enumUnit.MM){
                int value = window.dataListBeforeDot.get(position);
                if (value == 1){
                    window.setDataListAfterDot(7, 9, 1);
                } else if (value == 25 || value >= 100) {
                    window.setDataListAfterDot(0, 0, 1);
                } else if (value == 30) {
                    window.setDataListAfterDot(6, 9, 1);
                } else {
                    window.setDataListAfterDot(0, 9, 1);
                }
            }
        });
    }

    // Without a user or a setting the wheels stay empty and confirm cannot work, so the window
    // closes.
    @Override
    public void onError(Throwable e) {
        window.dismiss();
    }

    @Override
    public void onComplete() {}
}
