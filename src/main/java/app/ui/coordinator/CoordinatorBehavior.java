/*
 * Base for the behaviors attached to CoordinatorLayout children through CoordinatorLayoutParams.
 * Every hook except onLayoutChild has a default that does nothing and reports false, so a subclass
 * overrides only the callbacks it needs. onAttachedLayoutParams is called by the params
 * constructor once the behavior has been built from XML.
 */
package app.ui.coordinator;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBehavior {

    public boolean computeInsetRect(Rect rect, View view) {
        return false;
    }

    public boolean acceptsDependency(View view, View view2) {
        return false;
    }

    public void onAttachedLayoutParams(CoordinatorLayoutParams coordinatorLayoutParams) {
    }

    public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, View view, View view2) {
        return false;
    }

    public void onDependentViewRemoved(CoordinatorLayout coordinatorLayout, View view) {
    }

    public void resetState() {
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * The only abstract hook, so every concrete behavior must decide how its child is laid out.
     */
    public abstract boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int i);

    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View view, int i, int i2, int i3) {
        return false;
    }

    public boolean blocksInteractionBelow(View view) {
        return false;
    }

    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int i, int i2, int[] consumed, int i4) {
    }

    /**
     * Unlike the other hooks, the default marks the scroll as used by adding i2 and i3 to
     * consumed[0] and consumed[1]. For example, consumed {0,0} with i2 5 and i3 -3 becomes {5,-3}.
     * The consumed array must hold at least two entries.
     */
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, int i, int i2, int i3, int[] consumed) {
        consumed[0] += i2;
        consumed[1] += i3;
    }

    public boolean onRequestChildRectangle(CoordinatorLayout coordinatorLayout, View child, Rect rect, boolean z) {
        return false;
    }

    public void onRestoreInstanceState(View child, Parcelable state) {
    }

    /**
     * Returns the shared empty state rather than null, so by default nothing is saved for the
     * child.
     */
    public Parcelable onSaveInstanceState(View child) {
        return View.BaseSavedState.EMPTY_STATE;
    }

    public boolean onMeasureChild(CoordinatorLayout coordinatorLayout, View child, View view2, View view3, int i, int i2) {
        return false;
    }

    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int i) {
    }

    public boolean onTouchEvent(CoordinatorLayout coordinatorLayout, View child, MotionEvent event) {
        return false;
    }

}
