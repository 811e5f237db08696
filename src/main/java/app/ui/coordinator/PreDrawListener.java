/*
 * Pre-draw hook in which kind picks the target. Kind 0 calls q(0) on a CoordinatorLayout before
 * each draw. Any other kind watches the rotation of an r_2 object's x view.
 */
package app.ui.coordinator;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.r_2;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final Object target;

    public PreDrawListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        switch (kind) {
            case 0:
                ((CoordinatorLayout) target).q(0);
                return true;
            default:
                // refresh only when the view's rotation has changed
                r_2 fabImpl = (r_2) target;
                float rotation = fabImpl.x.getRotation();
                // The last seen rotation is cached in q, so p runs only when the rotation differs
                // from the previous frame.
                if (fabImpl.q != rotation) {
                    fabImpl.q = rotation;
                    fabImpl.p();
                }
                // Returning true lets the draw go ahead in every case.
                return true;
        }
    }
}
