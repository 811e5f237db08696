/*
 * Fixes the draw order of one month-grid cell for subclasses: selection first, then the scheme
 * mark, then the text in every case, with x and y passed on from BaseView.
 */
package com.norvefen.oversea.myView.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The month grid. Subclasses draw each cell: the selection, the scheme mark and the day text; y is
 * the top of the cell's row.
 */
public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** Returns true to draw the scheme mark over the selection as well. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    final void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean drawScheme = hasScheme;
        if (isSelected) {
            // On a selected cell the mark needs both a true return and a scheme; an unselected
            // cell with a scheme always gets it.
            drawScheme = onDrawSelected(canvas, calendar, x, y, hasScheme) && hasScheme;
        }
        if (drawScheme) {
            onDrawScheme(canvas, calendar, x, y);
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }
}
