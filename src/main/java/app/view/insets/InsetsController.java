/*
 * This class places an invisible, non-drawing InsetsBackgroundView as the first child of a parent
 * ViewGroup and attaches window insets handling to it. It records the parent's background colour
 * and passes the view, together with a DismissListener of kind 5, to J_2.l. On API 30 and later it
 * sets a platform insets animation callback; on older versions it sets an apply-insets listener.
 * InsetsHolder instances add themselves to holders, which the view walks when the colour changes.
 */
package app.view.insets;

import app.net.auth.ImageAnalyzerHolder;

import app.dispatch.DismissListener;

import R.J_2;
import R.T_2;
import R.Z_2;
import R.a0_2;
import R.b0_2;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class InsetsController {
    public int backgroundColor;
    public J.b_2 targetInsets;
    public J.b_2 currentInsets;
    public final InsetsBackgroundView view;

    public final ArrayList<InsetsHolder> holders = new ArrayList<>();

    public InsetsController(ViewGroup parent) {
        this.targetInsets = J.b_2.e;
        this.currentInsets = J.b_2.e;

        Drawable background = parent.getBackground();
        this.backgroundColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
        this.view = new InsetsBackgroundView(this, parent.getContext(), parent);
        // With setWillNotDraw(true) the view skips drawing, so it only carries callbacks.
        this.view.setWillNotDraw(true);

        DismissListener self = new DismissListener(5, this);

        // Bind the handler
        WeakHashMap tagCache = T_2.a;
        J_2.l(this.view, self);

        ImageAnalyzerHolder animationCallback = new ImageAnalyzerHolder(this);

        if (Build.VERSION.SDK_INT >= 30) {
            this.view.setWindowInsetsAnimationCallback(new b0_2(animationCallback));
        } else {
            PathInterpolator interpolator = a0_2.e;
            Z_2 insetsListener = new Z_2(this.view, animationCallback);
            this.view.setTag(2131297323, insetsListener);

            // On older versions the listener is always stored under its own tag, but it is
            // installed only when neither of the other two tags is set on the view.
            if (this.view.getTag(2131297313) == null && this.view.getTag(2131297314) == null) {
                this.view.setOnApplyWindowInsetsListener(insetsListener);
            }
        }

        // Index 0 puts the view first among the parent's children, so it is drawn beneath all the
        // others.
        parent.addView(this.view, 0);
    }

}
