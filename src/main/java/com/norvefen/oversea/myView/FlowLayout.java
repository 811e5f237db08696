/*
 * Wraps children like words. onMeasure and onLayout walk the visible children in order with the
 * same break rule, so the measured height matches the positions laid out. Widths include left and
 * right margins, and each line is as tall as its tallest child with margins. Children must carry
 * MarginLayoutParams, which the layout-param overrides ensure for views added to this layout.
 */
package com.norvefen.oversea.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (tags) out left to right, with their margins, and starts a new line when the
 * next child would pass the right padding.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxW = MeasureSpec.getSize(widthMeasureSpec);
        // An unbounded width never wraps.
        int lineLimit = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : maxW - getPaddingRight();
        int xPos = getPaddingLeft();
        int usedWidth = 0;
        int height = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and are not measured.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // A used width of zero is passed, so each child may take the whole width; wrapping is
            // decided afterwards.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childW = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childH = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child that alone is wider than the line still gets a line of its own.
            if (xPos + childW > lineLimit && xPos > getPaddingLeft()) {
                xPos = getPaddingLeft();
                height += lineHeight;
                lineHeight = 0;
            }
            // Example with 120-wide children starting at x 10: the first ends at 130, the second
            // at 250, and the third would reach 370 > 290, so it starts the next line.
            xPos += childW;
            // xPos already includes the left padding, so only the right padding is added at the
            // end.
            usedWidth = Math.max(usedWidth, xPos);
            lineHeight = Math.max(lineHeight, childH);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // An exact width is kept; otherwise the widest line plus padding is used, and resolveSize
        // caps that under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? maxW : usedWidth + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The limit comes from the final width; it equals the measure limit when the final width
        // matches the measured spec.
        int lineLimit = r - l - getPaddingRight();
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childW = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childH = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (xPos + childW > lineLimit && xPos > getPaddingLeft()) {
                xPos = getPaddingLeft();
                yPos += lineHeight;
                lineHeight = 0;
            }
            int cl = xPos + lp.leftMargin;
            int ct = yPos + lp.topMargin;
            // Margins shift the child but are not part of its bounds.
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            xPos += childW;
            lineHeight = Math.max(lineHeight, childH);
        }
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // A false result makes ViewGroup convert other params through generateLayoutParams(p),
        // which keeps the casts to MarginLayoutParams above valid.
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Existing margins are kept when the source already has them; otherwise they start at
        // zero.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /**
     * Margins around each tag.
     */
    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
