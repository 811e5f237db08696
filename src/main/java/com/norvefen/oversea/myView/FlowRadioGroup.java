/*
 * A RadioGroup that places its children in rows from left to right and starts a new row when one
 * fills up, instead of stacking them in a single line. onMeasure and onLayout each walk the
 * visible children, count their margins, and wrap when a row would pass the available width less
 * 100 px. onMeasure adds up row heights to get its own height; onLayout positions each child using
 * the sizes measured there. The layout-params overrides supply RadioGroup.LayoutParams, which
 * extend MarginLayoutParams, so the casts in both passes hold.
 */
package com.norvefen.oversea.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup{

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //默认子View布局参数为wrap_content
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content in both directions, so each keeps its
        // natural size within a row.
        return new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RadioGroup.LayoutParams(getContext(),attrs);
    }

    //逐行摆放子View（含margin），右侧预留100px，超出时换行
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();  //获取子View个数
        int maxW = r - l;  //最大宽度
        int pl = getPaddingLeft();  //padding
        int xPos = pl;  //初始坐标位置
        int yPos = getPaddingTop();
        int line_height = 0;  //行高

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != View.GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
                int chileW = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int chileH = view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                // Example: maxW 1000, xPos 700, child 250 gives 950 > 900, so it moves to the next
                // row. A child too wide even for an empty row still starts at the left, and the
                // row advance is zero because line_height is 0.
                if (xPos + chileW > maxW - 100) {  //判断换行
                    xPos = pl;
                    yPos += line_height;
                    line_height = 0;
                }
                int cl = xPos + lp.leftMargin;
                int ct = yPos + lp.topMargin;
                view.layout(cl, ct, cl + view.getMeasuredWidth(), ct + view.getMeasuredHeight());  //摆放子View
                xPos += chileW;
                // The row's height is its tallest child including margins, and the next row starts
                // below that.
                line_height = Math.max(line_height, chileH);  //更新高度
            }
        }
    }

    //onMeasure()测算宽高
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int c = getChildCount(); //获取子View个数
        int maxW = MeasureSpec.getSize(widthMeasureSpec);  //最大宽度
        // The running row width starts with both paddings, unlike onLayout, which starts at the
        // left padding only, so the two wrap decisions can differ by the right padding.
        int xPos = getPaddingLeft() + getPaddingRight(); //当前行已用宽度

        int childHeight = 0; //子View高度
        int lineMaxHeight = 0;  //上一行的行高
        int maxHeight = getPaddingTop() + getPaddingBottom(); //控件使用高度
        int myWidth = maxW; //控件使用宽度

        MarginLayoutParams lp = null;
        for (int i = 0; i < c; i++) {
            View child = this.getChildAt(i); //遍历子View
            if (child.getVisibility() == View.GONE) continue;

            //测绘子View
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            lp = (MarginLayoutParams) child.getLayoutParams();  //获取子View参数
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin; //子View统计宽度
            childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin; //子View统计高度

            xPos += childWidth;
            // On a wrap the previous row's height is added and the new row starts with this
            // child's width. Otherwise childHeight becomes the running maximum, so lineMaxHeight
            // always holds the current row's height.
            if (xPos > maxW - 100) { //判断换行
                maxHeight += lineMaxHeight;
                xPos = getPaddingLeft() + getPaddingRight() + childWidth;
            } else {
                childHeight = Math.max(lineMaxHeight, childHeight);
            }
            lineMaxHeight = childHeight;  //更新高度
        }
        // Adds the last row, which the loop never closes. With no visible children the height is
        // just the vertical padding.
        maxHeight += lineMaxHeight;

        //保存测算结果
        setMeasuredDimension(resolveSize(myWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

}
