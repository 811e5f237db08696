/*
 * Shows a warm-up countdown for a bound device and a reminder sentence with a tappable mark.
 * initView builds that sentence, puts a SignInClickableSpan over the mark text, and registers
 * CountDownObserver instances on the view model's device and latest-glucose LiveData.
 * getRemainingTime derives the time left from the device's bind date and init count.
 * refreshCountdown updates the shared CountdownHolder and posts a CountDownRunnable to the UI
 * thread, but only while the activity is resumed. finishCountdown cancels the holder before that
 * refresh, and onDestroyView releases the text view, progress view and span.
 */
package com.norvefen.oversea.fragment;

import app.dispatch.CallbackAdapter;

import app.glucose.sync.CountdownHolder;

import glucose.ui.CountDownObserver;
import glucose.ui.CountDownRunnable;
import glucose.ui.CountdownHandler;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.login.SignInClickableSpan;
import com.norvefen.oversea.base.BaseFragment;
import com.norvefen.oversea.myView.progress.CircularProgressView;

import java.util.Date;

public class CountDownFragment extends BaseFragment {
    public TextView reminderText;
    public CircularProgressView progressView;
    public PocDevice pocDevice = null;
    /**
     * Set by getRemainingTime to the total warm-up length (init count × 180000 ms), not to the
     * time still left.
     */
    public long remainingMillis = 0L;
    public long initialMillis = 0L;
    public CountdownHandler deviceObserver;
    public CallbackAdapter glucoseObserver;
    public TextView countDownText;
    public int linkStart;
    /**
     * Built with this fragment; onDestroyView nulls it and initView builds a new one if it is
     * missing.
     */
    public SignInClickableSpan tickHandler = new SignInClickableSpan(2, this);

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_count_down;
    }

    @Override
    public final void initView(View view) {
        countDownText = view.findViewById(R.id.count_down_text);
        progressView = view.findViewById(R.id.progress_view);
        reminderText = view.findViewById(R.id.reminder_text);
        final String string = requireContext().getString(R.string.count_down_reminder, requireContext().getString(R.string.mark_tick));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        // lastIndexOf returns -1 when the mark is absent, and the next line clamps that to 0 so
        // setSpan never gets a negative start.
        linkStart = string.lastIndexOf(requireContext().getString(R.string.mark_tick));
        linkStart = Math.max(linkStart, 0);
        // The span covers the mark's own length only when its last index is above 0; otherwise it
        // falls back to 4 characters starting at linkStart.
        int linkEnd = linkStart + (string.lastIndexOf(requireContext().getString(R.string.mark_tick)) > 0
                ? requireContext().getString(R.string.mark_tick).length() : 4);
        if (tickHandler == null) {
            tickHandler = new SignInClickableSpan(2, this);
        }
        spannableStringBuilder.setSpan(tickHandler, linkStart, linkEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the clickable span.
        reminderText.setMovementMethod(LinkMovementMethod.getInstance());
        reminderText.setText(spannableStringBuilder);
        viewModel.getDevice().observe(this, new CountDownObserver(this, 0));
        viewModel.getLatestGlucose().observe(this, new CountDownObserver(this, 1));
    }

    public final long getRemainingTime() {
        if (pocDevice != null && pocDevice.isBound()) {
            // 获取当前时间
            Date currentDate = new Date();
            // 获取传入的时间
            Date bindDate = pocDevice.getBindDate();
            // 计算已经过去的时间（以毫秒为单位）
            long elapsedMilliseconds = currentDate.getTime() - bindDate.getTime();
            // 每个初始化计数对应3分钟
            remainingMillis = (long) pocDevice.getInitCount() * 180000L;
            // Example: init count 10 gives 1,800,000 ms; bound 300,000 ms ago leaves 1,500,000 ms.
            // The result goes negative once the elapsed time passes the total.
            return remainingMillis - elapsedMilliseconds;
        }
        // A null or unbound device reports no time left.
        return 0;
    }

    /**
     * 用于刷新倒计时进度
     */
    public final void refreshCountdown() {
        CountdownHolder.instance.update();
        // When mainActivity is null or not resumed, the holder is still updated but the UI
        // runnable is skipped.
        if (mainActivity != null && mainActivity.resumed) {
            mainActivity.runOnUiThread(new CountDownRunnable(this, 0));
        }
    }

    /**
     * Ends the warm-up: stops the shared tick, drops this fragment's handler (a later binding makes
     * a new one) and lets the activity pick the page for the device. Safe to call repeatedly.
     */
    public final void finishCountdown() {
        CountdownHolder.instance.cancel();
        deviceObserver = null;
        // Runs after cancel, so the holder's update and the UI runnable see the cancelled state.
        refreshCountdown();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (reminderText != null) {
            // Clearing the movement method and text detaches the span, which was built with this
            // fragment, before the view reference is dropped.
            reminderText.setMovementMethod(null);
            reminderText.setText((CharSequence) null);
            reminderText = null;
        }
        progressView = null;
        tickHandler = null;
    }
}
