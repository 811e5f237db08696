/*
 * Swaps its label for a drawn spinner. showLoading stores the current text in label and clears it,
 * setText during loading only updates label, and dismissLoading puts label back. While loading,
 * clicks are blocked twice, by setClickable(false) and by performClick, and onDraw keeps
 * scheduling frames so the arc turns. Both showLoading and dismissLoading do nothing when the
 * button is already in that state.
 */
package com.norvefen.oversea.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that, while a request runs, hides its label, ignores clicks and shows a turning arc in
 * its middle. dismissLoading brings the label back.
 */
public class LoadingButton extends AppCompatButton {

    public boolean loading = false;
    // Label to show again after loading; setText while loading only updates it.
    public CharSequence label;
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    public final float density;

    public LoadingButton(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        initPaint();
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        initPaint();
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        initPaint();
    }

    public final void initPaint() {
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(2.5f * density);
    }

    public boolean isLoadingShowing() {
        return loading;
    }

    public void showLoading() {
        if (loading) {
            return;
        }
        // This must come before the text is cleared, or the saved label would be empty.
        label = getText();
        loading = true;
        setClickable(false);
        // super.setText bypasses the override, which would otherwise only store the empty string
        // in label.
        super.setText("", BufferType.NORMAL);
        invalidate();
    }

    public void dismissLoading() {
        if (!loading) {
            return;
        }
        loading = false;
        setClickable(true);
        // Restores whatever setText last stored during loading, or else the text saved in
        // showLoading.
        super.setText(label, BufferType.NORMAL);
        invalidate();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (loading) {
            label = text;
        } else {
            super.setText(text, type);
        }
    }

    @Override
    public boolean performClick() {
        // No second request while the first one runs.
        return !loading && super.performClick();
    }

    /**
     * Rounded background in the normal colour, and in the selected colour while pressed.
     */
    public void setClickColor(int normalColor, int selectedColor) {
        float radius = 4 * density;
        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setCornerRadius(radius);
        normal.setColor(normalColor);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setShape(GradientDrawable.RECTANGLE);
        pressed.setCornerRadius(radius);
        pressed.setColor(selectedColor);
        StateListDrawable drawable = new StateListDrawable();
        // The pressed entry must come before the empty set, which matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        setBackground(drawable);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loading) {
            // The spinner is half the smaller side, so a 300x48 button gets a 24-pixel square
            // centred at (150, 24).
            float size = Math.min(getWidth(), getHeight()) * 0.5f;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            arcBounds.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
            // The arc takes the text colour, so it matches the hidden label.
            arcPaint.setColor(getCurrentTextColor());
            // One turn per second.
            float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
            canvas.drawArc(arcBounds, start, 270, false, arcPaint);
            // Redraws keep coming only while loading; after dismissLoading this branch is skipped
            // and the arc stops.
            postInvalidateOnAnimation();
        }
    }
}
