/*
 * Popup that shows the error code hint text in a 250 dp wide window, focusable and closed by
 * touches outside it.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvefen.oversea.R;

public class ErrorInfoPop extends PopupWindow {
    public ErrorInfoPop(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pw_error_code_hint, null);
        // Converts 250 dp to pixels using the screen density; for example, density 3 gives 750 px.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, context.getResources().getDisplayMetrics());
        setWidth((int) width);
        setFocusable(true); // 设置弹出窗体可点击
        setOutsideTouchable(true);
        setTouchable(true);
        // The background is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        TextView tvHelp = contentView.findViewById(R.id.tv_help_info);
        tvHelp.setText(context.getString(R.string.error_code_hint));
        setContentView(contentView);
    }
}
