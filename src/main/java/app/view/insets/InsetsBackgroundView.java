/*
 * This view sits behind the parent's content and watches for configuration changes on behalf of
 * InsetsController. On each change it rereads the parent's background colour. If that colour
 * differs from the one stored in the controller, it saves the new value and walks the controller's
 * holders from last to first.
 */
package app.view.insets;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class InsetsBackgroundView extends View {
    public final InsetsController owner;
    public final ViewGroup parent;

    public InsetsBackgroundView(InsetsController owner, Context context, ViewGroup parent) {
        super(context);
        this.owner = owner;
        this.parent = parent;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfiguration) {
        int backgroundColor;
        Drawable background = parent.getBackground();

        // Only a plain ColorDrawable supplies a colour. Any other background, or no background at
        // all, counts as 0.
        backgroundColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;

        // When the colour is unchanged, the holders are not touched, so a repeated configuration
        // change costs only one comparison.
        if (owner.backgroundColor != backgroundColor) {
            owner.backgroundColor = backgroundColor;
            ArrayList<InsetsHolder> holders = owner.holders;
            for (int i = holders.size() - 1; i >= 0; --i) {
                ArrayList children = holders.get(i).children;
                int last = children.size() - 1;
                if (last >= 0) {
                    children.get(last).getClass();
                    throw new ClassCastException();
                }
            }
        }
    }
}
