/*
 * Contract for drawing one chart point at (x, y) on a canvas, given the point's index i among n
 * points, a size and a paint.
 */
package com.norvefen.oversea.myView.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface IShapeRender
{
	void renderShape(Canvas c, int i, int n, float x, float y, float size, Paint paint);
}
