/*
 * Handles the taps on the two-page user info screen, with one instance per control and its mode
 * fixed at construction. pageState records the page shown: 1 shows rootLayout, and 2 shows the
 * scroll view, consent check box and related views. Choices are written straight into the
 * activity's fields. The submit mode hands the activity to UserInfoPickerListener on a background
 * thread to save them, while the skip mode leaves without saving. Both exits clear the task and
 * open the main screen on page 1.
 */
package com.norvefen.oversea.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;

import app.net.auth.UploadObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.rx.schedulers.RxSchedulers;
import app.core.AppLogger;
import com.quanerix.cgmblelib.Enum.enumDiabetes;
import com.quanerix.cgmblelib.Enum.enumGender;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.MainActivity;

import io.reactivex.Observable;

import java.util.Calendar;

// mode selects which control of the user info screen this listener serves
public final class UserInfoClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 diabetes choice, 1 gender choice, 2 forward to page 2, 3
     * back to page 1, 4 submit, 5 skip. Any other value toggles the expandable container.
     */
    public final int mode;
    public final UserInfoCompleteActivity activity;

    public UserInfoClickListener(UserInfoCompleteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UserInfoCompleteActivity activity = this.activity;
        switch (mode) {
            // A diabetes radio button was tapped. Its view id is kept in selectedYearIndex, so a
            // second tap on the same button is recognised and unchecks it, leaving diabetes NULL
            // and the index -1. genderGroup is cleared in both branches before anything is set.
            case 0:
                int defaultIndex = UserInfoCompleteActivity.DEFAULT_INDEX;
                activity.getClass();
                RadioButton radioButton = (RadioButton) view;
                int checkedId = radioButton.getId();
                // tapping the checked option again clears the selection
                if (checkedId == activity.selectedYearIndex) {
                    activity.genderGroup.clearCheck();
                    activity.diabetes = enumDiabetes.NULL;
                    activity.selectedYearIndex = -1;
                    radioButton.setChecked(false);
                } else {
                    activity.genderGroup.clearCheck();
                    radioButton.setChecked(true);
                    activity.selectedYearIndex = checkedId;
                    // Ids not listed here map to NULL, the same value as having no selection.
                    if (checkedId == R.id.diabetes_ree) {
                        activity.diabetes = enumDiabetes.REE;
                    } else if (checkedId == R.id.diabetes_type1) {
                        activity.diabetes = enumDiabetes.TYPE_ONE;
                    } else if (checkedId == R.id.diabetes_type2) {
                        activity.diabetes = enumDiabetes.TYPE_TWO;
                    } else if (checkedId == R.id.diabetes_gestational) {
                        activity.diabetes = enumDiabetes.GESTATIONAL;
                    } else if (checkedId == R.id.diabetes_prediabetes) {
                        activity.diabetes = enumDiabetes.PRE;
                    } else if (checkedId == R.id.diabetes_other) {
                        activity.diabetes = enumDiabetes.SPECIFIC;
                    } else {
                        activity.diabetes = enumDiabetes.NULL;
                    }
                }
                break;
            // A gender radio button was tapped. It works like mode 0, but with selectedMonthIndex
            // and diabetesGroup; a repeat tap or an unknown id gives NOPROVIDE.
            case 1:
                int genderDefaultIndex = UserInfoCompleteActivity.DEFAULT_INDEX;
                activity.getClass();
                RadioButton b = (RadioButton) view;
                int newMonthSelection = b.getId();
                // Every gender tap collapses the container, so the visibility and arrow set below
                // always end in the closed state.
                activity.diabetesChecked = false;
                if (newMonthSelection == activity.selectedMonthIndex) {
                    activity.diabetesGroup.clearCheck();
                    activity.gender = enumGender.NOPROVIDE;
                    activity.selectedMonthIndex = -1;
                    b.setChecked(false);
                } else {
                    activity.diabetesGroup.clearCheck();
                    b.setChecked(true);
                    activity.selectedMonthIndex = newMonthSelection;
                    if (newMonthSelection == R.id.gender_female) {
                        activity.gender = enumGender.WOMAN;
                    } else if (newMonthSelection == R.id.gender_male) {
                        activity.gender = enumGender.MAN;
                    } else if (newMonthSelection == R.id.gender_other) {
                        activity.gender = enumGender.OTHER;
                    } else {
                        activity.gender = enumGender.NOPROVIDE;
                    }
                }

                activity.container.setVisibility(
                        activity.diabetesChecked ? View.VISIBLE
                                : View.GONE);
                activity.genderIcon.setImageResource(
                        activity.diabetesChecked ? R.drawable.ic_arrow_up
                                : R.drawable.ic_arrow_down);
                break;
            // Moves to page 2. The slide-out animation is set on the scroll view, then each view's
            // visibility and the divider colour are derived from pageState. Mode 3 runs the same
            // block for page 1, so both must list the same views.
            case 2:
                activity.pageState = 2;
                Animation df = AnimationUtils.loadAnimation(activity, R.anim.slide_out_left);
                activity.scrollView.setAnimation(df);
                activity.genderDivider.setBackgroundColor(
                        activity.getColor(activity.pageState == 2 ? R.color.va_bg
                                : R.color.tv_bg));
                activity.weightView.setVisibility(activity.pageState == 2 ? View.VISIBLE : View.GONE);
                activity.rootLayout.setVisibility(activity.pageState == 1 ? View.VISIBLE : View.GONE);
                activity.scrollView.setVisibility(activity.pageState == 2 ? View.VISIBLE : View.GONE);
                activity.agreeCheckBox.setVisibility(activity.pageState == 2 ? View.VISIBLE : View.GONE);
                activity.titleView.setVisibility(activity.pageState == 2 ? View.VISIBLE : View.GONE);
                activity.diabetesView.setVisibility(activity.pageState == 2 ? View.VISIBLE : View.GONE);
                // birthday text is "year-month-day"; stored at noon of that day
                if (TextUtils.isEmpty(activity.birthdayView.getText())) {
                    activity.birthDate = null;
                } else {
                    // Example: "1990-5-17" splits into 1990, 5 and 17 and is built at 12:00:00.
                    // "1990-May-17" throws NumberFormatException and "1990-5" has only two parts;
                    // both leave birthDate null.
                    String[] birthInfo = activity.birthdayView.getText().toString().split("-");
                    if (birthInfo.length >= 3) {
                        try {
                            int year = Integer.parseInt(birthInfo[0].trim());
                            int month = Integer.parseInt(birthInfo[1].trim());
                            int day = Integer.parseInt(birthInfo[2].trim());
                            Calendar cal = AppLogger.buildCalendar(year, month, day, 12, 0, 0);
                            activity.birthDate = cal.getTime();
                        } catch (NumberFormatException e) {
                            activity.birthDate = null;
                        }
                    } else {
                        activity.birthDate = null;
                    }
                }
                break;
            // Back to page 1. Only rootLayout gets the slide-in animation and becomes visible,
            // while the page 2 views are hidden.
            case 3:
                activity.pageState = 1;
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left);
                activity.rootLayout.setAnimation(animation);
                activity.genderDivider.setBackgroundColor(
                        activity.getColor(activity.pageState == 2 ? R.color.va_bg
                                : R.color.tv_bg));
                activity.weightView.setVisibility(activity.pageState == 2 ? View.VISIBLE : View.GONE);
                activity.rootLayout.setVisibility(activity.pageState == 1 ? View.VISIBLE : View.GONE);
                activity.scrollView.setVisibility(activity.pageState == 2 ? View.VISIBLE : View.GONE);
                activity.agreeCheckBox.setVisibility(activity.pageState == 2 ? View.VISIBLE : View.GONE);
                activity.titleView.setVisibility(activity.pageState == 2 ? View.VISIBLE : View.GONE);
                activity.diabetesView.setVisibility(activity.pageState == 2 ? View.VISIBLE : View.GONE);
                break;
            case 4:
                // without consent the personal details are not stored
                if (!activity.agreeCheckBox.isChecked()) {
                    activity.gender = enumGender.NOPROVIDE;
                    activity.diabetes = enumDiabetes.NULL;
                    activity.birthDate = null;
                }

                // The save runs on the single background scheduler through UserInfoPickerListener
                // mode 0, and its result goes to UploadObserver on the main thread. The consent
                // reset above comes first because the save reads gender, diabetes and birthDate
                // from the activity.
                Observable.just(activity)
                        .subscribeOn(RxSchedulers.singleScheduler)
                        .map(new UserInfoPickerListener(activity, 0))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new UploadObserver(12));

                // The main screen opens right after the save is scheduled, without waiting for it.
                // NEW_TASK with CLEAR_TASK removes this activity and any others in the task, so
                // back does not return here.
                Intent mainIntent = new Intent(activity, MainActivity.class)
                        .putExtra("currentPage", 1);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(mainIntent);
                break;
            // Skip: the same navigation as submit, but nothing is saved.
            case 5:
                int skipDefaultIndex = UserInfoCompleteActivity.DEFAULT_INDEX;
                activity.getClass();
                Intent intent = new Intent(activity, MainActivity.class)
                        .putExtra("currentPage", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                break;
            // Any other mode flips diabetesChecked, which shows or hides the container and turns
            // the arrow up or down to match.
            default:
                activity.diabetesChecked = !activity.diabetesChecked;
                activity.container.setVisibility(
                        activity.diabetesChecked ? View.VISIBLE
                                : View.GONE);
                activity.genderIcon.setImageResource(
                        activity.diabetesChecked ? R.drawable.ic_arrow_up
                                : R.drawable.ic_arrow_down);
                break;
        }
    }
}
