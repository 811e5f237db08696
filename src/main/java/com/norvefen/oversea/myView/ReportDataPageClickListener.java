/*
 * Routes a click to one of three title-text toggles on ReportDataPage, chosen by kind. Kind 0
 * toggles the one-hour title, 1 the two-hour title, and any other value the threshold title; the
 * clicked view is passed through.
 */
package com.norvefen.oversea.myView;

import android.view.View;

public final class ReportDataPageClickListener implements View.OnClickListener {

    public final ReportDataPage page;
    public final int kind;

    public ReportDataPageClickListener(ReportDataPage page, int kind) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                page.toggleOneHourTitleText(v);
                break;
            case 1:
                page.toggleTwoHourTitleText(v);
                break;
            default:
                page.toggleThresholdTitleText(v);
                break;
        }
    }
}
