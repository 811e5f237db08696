/*
 * Drives horizontal swipe-to-dismiss for a view under a SwipeDismissBehavior. It holds at most one
 * pointer at a time, limits movement to the behavior's allowed direction and fades the view as it
 * is dragged. On release it settles the view either a full width away or back where the drag
 * started. The left edge saved at capture, initialLeft, anchors every bound and threshold. While
 * the behavior's drag helper reports remaining movement, settling continues through
 * SwipeSettleRunnable.
 */
package app.swipe;

import app.behavior.SwipeSettleRunnable;

import app.ble.support.ViewDragCallback;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * Drag callback that lets a view be swiped away horizontally for a {@link SwipeDismissBehavior}.
 */
public final class SwipeDismissDragCallback extends ViewDragCallback {

    public final SwipeDismissBehavior behavior;
    /**
     * -1 means no pointer holds the view; it is set on capture and reset on release.
     */
    public int activePointerId = -1;
    /**
     * The view's left edge when captured; bounds, fade and dismiss distances are all measured from
     * it.
     */
    public int initialLeft;

    public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final boolean tryCaptureView(int pointerId, View child) {
        // A second pointer cannot take over a view that another pointer is already holding.
        return (activePointerId == -1
                || activePointerId == pointerId) && behavior.canSwipeDismissView(child);
    }

    @Override
    public final int clampViewPositionHorizontal(int clampedX, View child) {
        final boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int min;
        int max;
        // Each direction allows one width of travel toward the permitted edge; for example,
        // initialLeft 0 and width 300 give 0..300 for start-to-end in LTR, and -300..0 in RTL.
        if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
            if (isRtl) {
                min = initialLeft - child.getWidth();
                max = initialLeft;
            } else {
                min = initialLeft;
                max = initialLeft + child.getWidth();
            }
        } else if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
            if (isRtl) {
                min = initialLeft;
                max = initialLeft + child.getWidth();
            } else {
                min = initialLeft - child.getWidth();
                max = initialLeft;
            }
        } else {
            // Any other direction allows a full width either way.
            min = initialLeft - child.getWidth();
            max = initialLeft + child.getWidth();
        }

        // Clamps into [min, max]: with min 0 and max 300, a drag to -40 gives 0 and a drag to 350
        // gives 300.
        return Math.min(Math.max(min, clampedX), max);
    }

    @Override
    public final int clampViewPositionVertical(int clampedY, View child) {
        // Vertical movement is locked by always returning the current top.
        return child.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        // A nonzero width tells the drag helper that the view can be dragged horizontally.
        return child.getWidth();
    }

    @Override
    public final void onViewCaptured(View capturedChild, int activePointerId) {
        this.activePointerId = activePointerId;
        initialLeft = capturedChild.getLeft();

        ViewParent parent = capturedChild.getParent();
        if (parent != null) {
            // Stops the parent, such as a scrolling container, from taking over the rest of the
            // gesture.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        // Drag state changes need no handling here.
    }

    @Override
    public final void onViewPositionChanged(View child, int left, int top) {
        // Fade bounds are fractions of the width past initialLeft; with initialLeft 0, width 200,
        // start 0.1 and end 0.6, they are 20 and 120, so left 70 gives alpha 0.5.
        final float startAlphaSwipeDistance = initialLeft + child.getWidth() * behavior.alphaStartSwipeDistance;
        final float endAlphaSwipeDistance = initialLeft + child.getWidth() * behavior.alphaEndSwipeDistance;
        final float distance = left;
        if (distance <= startAlphaSwipeDistance) {
            child.setAlpha(1f);
        } else if (distance >= endAlphaSwipeDistance) {
            child.setAlpha(0f);
        } else {
            // We're between the start and end distances
            final float fraction = (distance - startAlphaSwipeDistance)
                    / (endAlphaSwipeDistance - startAlphaSwipeDistance);
            // The clamp keeps alpha within 0..1 even if the fraction drifts past its ends.
            child.setAlpha(Math.min(Math.max(1f - fraction, 0f), 1f));
        }
    }

    @Override
    public final void onViewReleased(View child, float xvel, float yvel) {
        activePointerId = -1;

        final int childWidth = child.getWidth();

        boolean dismiss = false;

        int targetLeft;

        // A fling with nonzero horizontal velocity is judged by its direction; a release at rest
        // is judged by distance.
        if (xvel != 0f) {
            final boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

            if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_ANY) {
                // We have a horizontal swipe, let's dismiss it (to the left or right depending on its
                // horizontal velocity)
                dismiss = true;
            } else if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
                if (isRtl) {
                    // In RTL the end edge is on the left, so negative velocity dismisses.
                    dismiss = xvel < 0f;
                } else {
                    dismiss = xvel > 0f;
                }
            } else if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
                if (isRtl) {
                    dismiss = xvel > 0f;
                } else {
                    dismiss = xvel < 0f;
                }
            }
        } else {
            final int currentDistance = child.getLeft() - initialLeft;
            // Dismiss once the view has been dragged at least half its width
            final int thresholdDistance = Math.round(childWidth * 0.5f);
            dismiss = Math.abs(currentDistance) >= thresholdDistance;
        }

        if (dismiss) {
            // The exit side follows the view's current position, not the fling's direction.
            if (child.getLeft() < initialLeft) {
                // Dismiss to the left
                targetLeft = initialLeft - childWidth;
            } else {
                // Dismiss to the right
                targetLeft = initialLeft + childWidth;
            }

            // settleCapturedViewAt returns true while movement remains, and the runnable is then
            // posted for the next animation frame.
            if (behavior.viewDragHelper.settleCapturedViewAt(targetLeft, child.getTop())) {
                child.postOnAnimation(new SwipeSettleRunnable(behavior, child, dismiss));
            } else {
                // No movement remains, so the runnable reports the dismissal right away.
                new SwipeSettleRunnable(behavior, child, dismiss).run();
            }
        } else {
            // Otherwise animate back to the initial position
            targetLeft = initialLeft;

            if (behavior.viewDragHelper.settleCapturedViewAt(targetLeft, child.getTop())) {
                // Snapping back posts the runnable with false, and only when there is movement
                // left to animate.
                child.postOnAnimation(new SwipeSettleRunnable(behavior, child, false));
            }
        }
    }
}
