/*
 * Handles DataToPdfActivity clicks, chosen by the mode given to the constructor: mode 0 closes the
 * screen, and any other mode opens the share popup for the activity's PDF file.
 */
package app.report.chart;

import android.view.View;

import com.norvefen.oversea.activity.mainbar.report.DataToPdfActivity;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

public final class PdfClickListener implements View.OnClickListener
{

    
    public PdfClickListener(DataToPdfActivity dataToPdfActivity, int i) {
        mode = i;
        activity = dataToPdfActivity;
    }

    
    @Override
    public final void onClick(View view) {
        DataToPdfActivity dataToPdfActivity = activity;
        switch (mode) {
            case 0:
                int i = DataToPdfActivity.INITIAL_VALUE;
                dataToPdfActivity.finish();
                return;

            default:
                int i2 = DataToPdfActivity.INITIAL_VALUE;
                // pdfFile is read when the click happens, so the popup gets whatever file the
                // activity holds at that moment.
                PopupWindowManagement.getInstance().showLogShare(dataToPdfActivity, 6, dataToPdfActivity.pdfFile);
                return;
        }
    }

    public final int mode;
    public final DataToPdfActivity activity;
}
