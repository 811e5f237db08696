package app.event;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.ChipGroup;
import com.norvefen.oversea.activity.event.EventAddActivity;

/**
 * Check-change listener. kind 0 expects an EventAddActivity as target, and any other kind expects
 * a ChipGroup.
 */
public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener{
    public final int kind;
    public final KeyEvent.Callback target;

    public ChipCheckListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0: {
                EventAddActivity self = ((EventAddActivity)target);

                // optionGroup is hidden while the button is checked and shown again when it is
                // unchecked.
                if (isChecked)
                    self.optionGroup.setVisibility(View.GONE);
                else
                    self.optionGroup.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                ChipGroup self_1 = (ChipGroup)target;
                // When r is set, the change is ignored entirely, before any state is read or
                // written.
                if (self_1.r) {
                    return;
                }
                if (self_1.getCheckedChipIds().isEmpty() && self_1.n) {
                    self_1.d(buttonView.getId(), true);
                    self_1.q = buttonView.getId();
                } else {
                    int id = buttonView.getId();
                    if (isChecked) {
                        // A different previous q is unchecked only when m is set; otherwise both
                        // stay checked.
                        if (self_1.q != -1
                            && self_1.q != id
                            && self_1.m) {
                            self_1.d(self_1.q, false);
                        }
                        ChipGroup.b(self_1, id);
                    } else {
                        // Unchecking a button resets the stored id only if it matches q.
                        if (self_1.q == id) {
                            ChipGroup.b(self_1, -1);
                        }
                    }
                }
            }
        }
    }
}
