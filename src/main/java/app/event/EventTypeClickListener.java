/*
 * This handler serves the buttons of EventAddTypeActivity. Kind 0 closes the screen, kind 1 opens
 * a popup keyed by the screen's type, and any other kind returns the chosen names to the caller.
 * The names come from selectedItems, which the label toggle fills. An empty selection blocks the
 * return and shows a hint toast instead.
 */
package app.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.event.EventAddTypeActivity;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

import java.util.ArrayList;

public final class EventTypeClickListener implements View.OnClickListener{
    public final int kind;
    public final EventAddTypeActivity activity;

    public EventTypeClickListener(EventAddTypeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EventAddTypeActivity _this = this.activity;
        switch (kind) {
            case 0: {
                int index = EventAddTypeActivity.DEFAULT_VALUE;
                EventAddTypeActivity self = _this;
                self.finish();
                break;
            }
            case 1: {
                int index2 = EventAddTypeActivity.DEFAULT_VALUE;
                EventAddTypeActivity self2 = _this;
                // The screen's type number is turned into the popup's message text; for example,
                // type 2 gives "2".
                PopupWindowManagement.getInstance()
                        .setMessages(String.valueOf(self2.type))
                        .show(self2, 20);
                break;
            }
            default: {
                EventAddTypeActivity self4 = _this;
                ArrayList<String> list = self4.selectedItems;

                // The list is put into the launching intent under "names" and returned with
                // RESULT_OK, so the caller receives it in its activity result.
                if (list.size() > 0) {
                    Intent intent = self4.getIntent();
                    intent.putExtra("names", list);
                    self4.setResult(Activity.RESULT_OK, intent);
                    self4.finish();
                } else {
                    // When the hint text has a space, the word after the first space fills the
                    // message placeholder; for example, "Select food" gives "food".
                    if (self4.hintView.getText().toString().contains(" ")) {
                        Toast.makeText(
                                        self4,
                                        self4.getString(
                                                R.string.please_check_a_option,
                                                self4.hintView.getText().toString().split(" ")[1]),
                                        Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // When the hint has no space, the whole hint text fills the placeholder.
                        Toast.makeText(
                                        self4,
                                        self4.getString(
                                                R.string.please_check_a_option,
                                                self4.hintView.getText().toString()),
                                        Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        }
    }
}
