/*
 * Listener that a CoordinatorLayout sets on itself, so it can react to child changes and still
 * pass each event on to the outside listener kept in its w field. Additions are forwarded straight
 * through. Removals first call the layout's q with 2, then forward.
 */
package app.ui.coordinator;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener {
    public final CoordinatorLayout parent;

    public HierarchyChangeForwarder(CoordinatorLayout coordinatorLayout) {
        this.parent = coordinatorLayout;
    }

    // passes the event on to the listener registered on the layout, if any
    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewAdded(View parent, View child) {
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.parent.w;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewAdded(parent, child);
        }
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewRemoved(View parent, View child) {
        // q(2) has returned before the outside listener hears of the removal.
        CoordinatorLayout coordinatorLayout = this.parent;
        coordinatorLayout.q(2);
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = coordinatorLayout.w;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewRemoved(parent, child);
        }
    }
}
