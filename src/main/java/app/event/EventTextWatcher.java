/*
 * These text-change callbacks update helper labels in EventAddActivity as the user types, and kind
 * picks which rule applies. Only onTextChanged acts, because the other two callbacks have empty
 * switches. Kind 0 shows the duration unit label only while the field is empty. Kind 1 shows the
 * dose tip only when the field is empty and the event type is DIET or SPORT. Any other kind
 * refreshes the notes length counter.
 */
package app.event;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.quanerix.cgmblelib.Enum.enumEvent;
import com.norvefen.oversea.activity.event.EventAddActivity;

public final class EventTextWatcher implements TextWatcher{
    public final int kind;
    public final EventAddActivity activity;

    public EventTextWatcher(EventAddActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private final void beforeTextHook(Editable s) {}
    private final void onChangeHook(int start, int before, int count, CharSequence s) {}
    private final void afterTextHook(Editable s) {}
    private final void onBeforeChangeHook(int start, int count, int after, CharSequence s) {}
    private final void onAfterChangeHook(int count, int after, int start, CharSequence s) {}
    private final void editableHook(Editable editable) {}

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0: {
                int textLength = s.length();

                EventAddActivity _this = this.activity;
                // Visibility depends only on the new length, so pasting or deleting behaves the
                // same as typing; for example, deleting the last character makes the label visible
                // again.
                if (textLength == 0) {
                    _this.tvDurationUnitLabel.setVisibility(View.VISIBLE);
                } else {
                    _this.tvDurationUnitLabel.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                int count8 = s.length();
                EventAddActivity _this9 = this.activity;

                if (count8 == 0) {
                    // The inner break keeps the tip visible. Every other case, including non-empty
                    // text, falls through and hides it.
                    if (_this9.eventType == enumEvent.DIET ||
                            _this9.eventType == enumEvent.SPORT) {
                        _this9.tvDoseTips.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                _this9.tvDoseTips.setVisibility(View.GONE);
                break;
            }
            default: {
                EventAddActivity _this12 = this.activity;

                // The counter reads etNotes rather than s, so it shows the notes length
                // whatever field fires, e.g. "12/80".
                EditText editText = _this12.etNotes;
                // If the notes field or its text is null, the counter keeps its previous value.
                if (editText != null && editText.getText() != null) {
                    _this12.tvInputLength.setText(
                            _this12.etNotes.getText().length()
                                    + "/80");
                }
            }
        }
    }
}
