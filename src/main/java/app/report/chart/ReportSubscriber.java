/*
 * Receives the final Boolean of the report chain. It always hides the wait indicator, and on TRUE
 * it shows the written PDF in pdfView and reveals the action button.
 */
package app.report.chart;

import android.view.View;

import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.report.ReportAGPActivity;
import com.norvefen.oversea.myView.progress.ProgressManagement;

import app.core.AppLogger;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

public final class ReportSubscriber implements Observer<Boolean> 
{

   public final ReportAGPActivity activity;
 
   public ReportSubscriber(final ReportAGPActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onComplete() {
   }

   @Override
   public final void onError(final Throwable t) {
      // The wait indicator is dismissed on failure as well, so it never stays up.
      ProgressManagement.getInstance().dismissWait(this.activity);
      t.printStackTrace();
   }

   @Override
   public final void onNext(Boolean b) {
      boolean o = b.booleanValue();
      ProgressManagement.getInstance().dismissWait(this.activity);
      AppLogger.warn("\u662f\u5426\u5b8c\u6210\u62a5\u544a\u751f\u6210 " + o);
      try {
         // Only TRUE loads the file, with horizontal swiping starting at page 0. Any exception
         // from loading or from changing the button is logged and not rethrown.
         if (o) {
            this.activity.pdfView.fromFile(this.activity.pdfFile).enableSwipe(true).swipeHorizontal(true).enableDoubletap(true).defaultPage(0).enableAnnotationRendering(false).scrollHandle(null).enableAntialiasing(true).load();
            this.activity.actionButton.setVisibility(View.VISIBLE);
            this.activity.actionButton.setText(this.activity.getResources().getString(R.string.finish));
         }
      }
      catch (Exception ex) {
         AppLogger.info(ex.toString());
      }
   }

   @Override
   public final void onSubscribe(Disposable aD) {
   }
}
