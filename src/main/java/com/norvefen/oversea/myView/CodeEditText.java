/*
 * Turns an EditText into a row of code boxes by drawing everything itself. onDraw never calls
 * super, so the EditText's own text and cursor never appear, and each character is painted into
 * its own box instead. The box count comes from getCodeLength, and the highlight needs codeFocused
 * together with real focus. onSelectionChanged keeps the caret at the end, so typing and deleting
 * always act at the end of the code.
 */
package com.norvefen.oversea.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Code input drawn as a row of boxes, one character in each. The number of boxes is the field's
 * maxLength (6 when none is set). While the field has the code focus, the box of the next
 * character is drawn with a thicker border.
 */
public class CodeEditText extends AppCompatEditText {

    /**
     * This is only the box count used when no LengthFilter is set; it does not limit input by
     * itself.
     */
    public static final int DEFAULT_LENGTH = 6;

    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF box = new RectF();
    public int borderColor = Color.GRAY;
    public boolean codeFocused = false;
    public float density;

    public CodeEditText(Context context) {
        super(context);
        init(context);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        // The boxes replace the usual underline, cursor and selection.
        setBackground(null);
        setCursorVisible(false);
        setOnLongClickListener(new CodeEditTextLongClickListener());
    }

    /**
     * Long press puts the caret at the end instead of opening the selection menu.
     */
    public static boolean handleLongClick(View view) {
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            Editable text = editText.getText();
            editText.setSelection(text == null ? 0 : text.length());
        }
        return true;
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    /**
     * With true, takes the focus and opens the keyboard; the next box is highlighted.
     */
    public void setCodeFocused(boolean focused) {
        // Passing false only clears the highlight; focus and the keyboard are left as they are.
        codeFocused = focused;
        if (focused) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        invalidate();
    }

    public int getCodeLength() {
        // The first LengthFilter wins, so android:maxLength=4 gives four boxes.
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return DEFAULT_LENGTH;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // Characters are always added at the end.
        Editable text = getText();
        // Any other caret or selection is moved to the end: a tap that places it at 2 in "1234"
        // moves it to 4. setSelection calls this method again, and that second call passes to
        // super.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // At least one box is drawn, so a maxLength of 0 cannot cause a division by zero below.
        int count = Math.max(getCodeLength(), 1);
        float gap = 8 * density;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Boxes are square and must fit both ways. Example: width 300, height 30, density 2 and 6
        // boxes give a gap of 16; (300 - 80) / 6 = 36.7 is capped to 30, so the row is 260 wide
        // and starts 20 in.
        float size = Math.min((width - gap * (count - 1)) / count, height);
        // The row is centred.
        float start = left + (width - (size * count + gap * (count - 1))) / 2f;
        float boxTop = top + (height - size) / 2f;
        Editable text = getText();
        int length = text == null ? 0 : text.length();
        Paint textPaint = getPaint();
        // The field's own text paint is reused, so text size and typeface follow the EditText
        // settings.
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = 0; i < count; i++) {
            float x = start + i * (size + gap);
            box.set(x, boxTop, x + size, boxTop + size);
            // With 6 boxes and 6 characters the last box stays highlighted, because the index is
            // capped at count - 1.
            boolean current = codeFocused && isFocused() && i == Math.min(length, count - 1);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth((current ? 2f : 1f) * density);
            canvas.drawRoundRect(box, 4 * density, 4 * density, borderPaint);
            if (i < length) {
                // Ascent is negative, so this baseline puts the glyph's vertical middle on the box
                // centre.
                float baseline = box.centerY() - (metrics.ascent + metrics.descent) / 2f;
                canvas.drawText(text, i, i + 1, box.centerX(), baseline, textPaint);
            }
        }
    }
}
