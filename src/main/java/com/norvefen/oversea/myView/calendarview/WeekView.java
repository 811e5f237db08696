/*
 * Uses the same draw order as the month grid for the single week row, but the subclass hooks drop
 * y, which drawDay receives from BaseView and ignores.
 */
package com.norvefen.oversea.myView.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * One week row. Subclasses draw each cell: the selection, the scheme mark and the day text; the
 * row top is always 0.
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** Returns true to draw the scheme mark over the selection as well. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    final void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean drawScheme = hasScheme;
        if (isSelected) {
            // A true return cannot add a mark to a day without a scheme, because it is combined
            // with hasScheme.
            drawScheme = onDrawSelected(canvas, calendar, x, hasScheme) && hasScheme;
        }
        if (drawScheme) {
            onDrawScheme(canvas, calendar, x);
        }
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }
}
