/*
 * Handles a click on the AGP report screen: kind 0 closes the activity, and any other kind opens
 * the share popup for the activity's generated PDF file.
 */
package app.report.chart;

import android.view.View;

import com.norvefen.oversea.activity.mainbar.report.ReportAGPActivity;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

public final class ReportAgpClickListener implements View.OnClickListener
{
   public final int kind;
   public final ReportAGPActivity activity;

   public ReportAgpClickListener(ReportAGPActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            ReportAGPActivity activity = this.activity;
            activity.finish();
            return;
         default:
            ReportAGPActivity activity2 = this.activity;
            // The PDF is passed as it stands, so sharing before it has been written gives whatever
            // pdfFile holds at that moment.
            PopupWindowManagement.getInstance().showLogShare(activity2, 6, activity2.pdfFile);
            return;
      }
   }
}
