/*
 * Forwards each long click on a view to CodeEditText's static long-click handler and returns its
 * boolean as the consumed flag.
 */
package com.norvefen.oversea.myView;

import android.view.View;

public final class CodeEditTextLongClickListener implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View view) {
        return CodeEditText.handleLongClick(view);
    }
}
