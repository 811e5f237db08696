/*
 * One click listener class serves three DeletePop buttons; the kind fixed at construction sends
 * each click, with the tapped view, to a static DeletePop handler.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.view.View;

public final class DeletePopClickListener implements View.OnClickListener {
    public final int kind;
    public final DeletePop target;

    public DeletePopClickListener(DeletePop target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                DeletePop.onCloseClick(target, view);
                break;
            case 1:
                DeletePop.onCancelClick(target, view);
                break;
            // Any kind besides 0 and 1 opens the data download, so an unexpected kind value ends
            // up here.
            default:
                DeletePop.openDataDownload(target, view);
                break;
        }
    }
}
