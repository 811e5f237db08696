/*
 * Routes clicks by an action code fixed at construction. Code 0 ignores the click, code 1 passes
 * the view to AlarmOffSelectPopWindow.handleCancel, and any other code passes it to
 * THConfirmPop.onViewClicked.
 */
package app.ui.widgets;

import android.view.View;

import com.norvefen.oversea.myView.popupwindow.AlarmOffSelectPopWindow;
import com.norvefen.oversea.myView.popupwindow.THConfirmPop;

public final class PopupClickListener implements View.OnClickListener {
   public final int action;

   public PopupClickListener(int action) {
      this.action = action;
   }

   private final void ignoreClick(View view) {
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            break;
         case 1:
            AlarmOffSelectPopWindow.handleCancel(view);
            break;
         // Negative codes also land here.
         default:
            THConfirmPop.onViewClicked(view);
            return;
      }
   }
}
