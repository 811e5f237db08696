/*
 * Builds a single-line button with a rounded-rectangle background that changes colour while
 * pressed, and that pins itself full-width to the bottom of its parent with configured margins and
 * height. The constructor reads colours and pixel sizes from styled attributes, applies text
 * settings, posts a DelayedTask to the view's queue and installs the state background. The static
 * applyLayoutParams exposes the private layout update, which acts only for LinearLayout,
 * RelativeLayout or ConstraintLayout parents. performClick drops clicks that arrive within 500 ms
 * of the last accepted one.
 */
package com.norvefen.oversea.myView.rippleview;

import tasks.DelayedTask;

import com.norvefen.oversea.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import lecho.lib.hellocharts.util.ChartUtils;

/**
 * ButtonRipple
 * 美化按钮，添加按下效果，设置间距高度、圆角、按钮颜色、按下颜色
 */
public class ButtonRipple extends AppCompatButton {
    private static final int MIN_CLICK_INTERVAL = 500;
    /**
     * Wall-clock time of the last accepted click; starting at zero lets the first click through.
     */
    private long lastClickTime;
    protected float density;
    private int     normalColor;       //按钮颜色
    private int     colorSelect;       //按下颜色
    private int     textColor;         //按钮文字颜色
    private int     customMargin;      //左右间距
    private int     customMarginTop;   //顶部间距
    private int     customMarginBottom;//底部间距
    private int     customViewHeight;  //按钮高度
    private int     customRadius;      //圆角

    public ButtonRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButtonRipple);
        //获取屏幕参数
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        // The indices refer to positions in R.styleable.ButtonRipple, not to attribute ids.
        colorSelect = a.getColor(1, Color.parseColor("#689F38"));
        normalColor = a.getColor(0, Color.parseColor("#7BCB0C"));
        textColor = a.getColor(6, Color.parseColor("#FFFFFF"));
        // Dimension defaults are given in dp and converted to pixels with the screen density, so
        // at density 2 the 40 dp margins become 80 px and the 44 dp height 88 px.
        customMargin = a.getDimensionPixelSize(2, ChartUtils.dp2px(density, 40));
        customMarginTop = a.getDimensionPixelSize(4, ChartUtils.dp2px(density, 40));
        customMarginBottom = a.getDimensionPixelSize(3, ChartUtils.dp2px(density, 40));
        // 高度按像素值保存
        customViewHeight = a.getDimensionPixelSize(7, ChartUtils.dp2px(density, 44));
        customRadius = a.getDimensionPixelSize(5, ChartUtils.dp2px(density, 4));
        a.recycle();
        //设置其他属性
        setTextColor(textColor);
        // Size is in sp because the single-argument setter is used.
        setTextSize(16);
        setMaxLines(1);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        initLayoutParams();
        setClickColor(normalColor, colorSelect);
    }
    public static void applyLayoutParams(ButtonRipple button) {
        button.updateLayoutParams();
    }

    private void initLayoutParams() {
        // Posting defers the task until the view's message queue runs it, after the constructor
        // has returned.
        this.post(new DelayedTask(22, this));
    }

    private void updateLayoutParams() {
        // Parents of any other type leave the layout params untouched.
        if (getParent() instanceof LinearLayout) {
            // Fresh params replace any set from XML, so earlier weights, rules or margins are
            // dropped; the read-back cast matches the type just set.
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, customViewHeight));
            LinearLayout.LayoutParams parames = (LinearLayout.LayoutParams) getLayoutParams();
            parames.gravity=Gravity.BOTTOM;
            // The same horizontal margin is used on both sides.
            parames.setMargins(customMargin, customMarginTop, customMargin, customMarginBottom);
            setLayoutParams(parames);
        }else if (getParent() instanceof RelativeLayout) {
            setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, customViewHeight));
            RelativeLayout.LayoutParams parames = (RelativeLayout.LayoutParams) getLayoutParams();
            parames.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parames.setMargins(customMargin, customMarginTop, customMargin, customMarginBottom);
            setLayoutParams(parames);
        }else if (getParent() instanceof ConstraintLayout) {
            setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, customViewHeight));
            ConstraintLayout.LayoutParams parames = (ConstraintLayout.LayoutParams) getLayoutParams();
            // Zero is ConstraintLayout's parent id, so this ties the button's bottom to the
            // parent's bottom.
            parames.bottomToBottom=0;
            parames.setMargins(customMargin, customMarginTop, customMargin, customMarginBottom);
            setLayoutParams(parames);
        }
    }
    @Override
    public boolean performClick() {
        long currentTime = System.currentTimeMillis();
        // More than 500 ms is required; a rejected click does not move lastClickTime, so clicks at
        // 300 and 501 ms after an accepted one give rejected, then accepted.
        if (currentTime - lastClickTime > MIN_CLICK_INTERVAL) {
            lastClickTime = currentTime;
            return super.performClick(); // 正常执行原来的点击逻辑
        }
        return false; // 间隔时间太短，不执行任何操作
    }
    /**
     * Both states reuse customRadius, so a later recolour keeps the configured corners.
     */
    public void setClickColor(int normalColor,int selectedColor){
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable drawable_normal = new GradientDrawable();
        GradientDrawable drawable_select = new GradientDrawable();
        drawable_normal.setColor(normalColor);  //正常状态下 颜色
        drawable_normal.setShape(GradientDrawable.RECTANGLE);
        drawable_normal.setCornerRadius(customRadius);
        drawable_select.setColor(selectedColor);//点击状态下 颜色
        drawable_select.setShape(GradientDrawable.RECTANGLE);
        drawable_select.setCornerRadius(customRadius);
        drawable.addState(new int[]{android.R.attr.state_pressed}, drawable_select);
        // The empty state set matches every state, so it must come after the pressed entry because
        // StateListDrawable uses the first match.
        drawable.addState(new int[]{}, drawable_normal);
        setBackground(drawable);
    }
}
