/*
 * A floating action button the user can drag around the screen; on release it either slides to the
 * nearer left or right edge or, if it was never dragged, fires a normal click. onTouchEvent
 * carries lastX/lastY and isDragging from DOWN through MOVE to UP, and autoAlign uses the screen
 * width cached at construction.
 */
package com.norvefen.oversea.myView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class DragActionButton extends FloatingActionButton {
    /**
     * Pixel threshold: movement since the last recorded point must exceed this on either axis
     * before the button moves. Slower movement builds up, because lastX/lastY stay put until the
     * threshold is crossed.
     */
    private static final int MIN_DRAGGING_DISTANCE = 5;

    private int screenWidth;
    private float lastX, lastY;
    private boolean isDragging;

    public DragActionButton(Context context) {
        super(context, null);
        init();
    }

    public DragActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because setX/setY move the view itself, so coordinates
        // relative to the view would shift during the drag.
        float motionX = event.getRawX();
        float motionY = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = motionX;
                lastY = motionY;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = motionX - lastX;
                float deltaY = motionY - lastY;
                if (Math.abs(deltaX) > MIN_DRAGGING_DISTANCE || Math.abs(deltaY) > MIN_DRAGGING_DISTANCE) {
                    isDragging = true;
                    setX(getX() + deltaX);
                    setY(getY() + deltaY);
                    lastX = motionX;
                    lastY = motionY;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    autoAlign();
                } else {
                    //real click event
                    performClick();
                }
                break;
        }
        // Consuming every event keeps the whole gesture on this view; a click is only reported
        // through performClick on UP.
        return true;
    }

    private void autoAlign() {
        // Example: screen 1080, width 150, x 300 gives middle 375 < 540, so it slides to x 0.
        // Otherwise xBy moves by screenWidth − width − x, so the right edge ends at the screen
        // edge.
        float middle = getX() + getWidth() / 2f;
        if (middle < screenWidth / 2f) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);
            animator.start();
        } else {
            animate().xBy(screenWidth - getWidth() - getX())
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(500)
                    .start();
        }
    }
}
