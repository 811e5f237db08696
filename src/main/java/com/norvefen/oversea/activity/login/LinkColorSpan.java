/*
 * Styles a text range as a link, blue and underlined, by overriding the paint in updateDrawState.
 * onClick is empty, so tapping the span does nothing.
 */
package com.norvefen.oversea.activity.login;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 链接样式 Span
 * 为文本应用统一的链接样式（蓝色 + 下划线，不响应点击）
 */
public final class LinkColorSpan extends ClickableSpan {

    @Override
    public final void onClick(View v) {
        // 占位：当前实现不响应点击
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#1677FF"));
        ds.linkColor = Color.parseColor("#1677FF");
        ds.setUnderlineText(true);
    }
}
