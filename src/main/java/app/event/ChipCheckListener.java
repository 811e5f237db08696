package app.event;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.norvefen.oversea.activity.event.EventAddActivity;

/**
 * Check-change listener; kind 0 expects an EventAddActivity as target.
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

                // optionGp is hidden while the button is checked and shown again when it is
                // unchecked.
                if (isChecked)
                    self.optionGp.setVisibility(View.GONE);
                else
                    self.optionGp.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
