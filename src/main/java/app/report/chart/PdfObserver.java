/*
 * Receives the main-thread results of DataToPdfActivity's PDF report pipeline, chosen by the mode
 * given to the constructor. Mode 0 takes the outcome of preparing the report data. On success it
 * refreshes every chart view, captures seven page bitmaps in a fixed order, and starts the PDF
 * write on the io scheduler with a mode-1 observer. On failure it shows the no-data layout. Mode 1
 * takes the write result and shows the preview image only on TRUE; onSubscribe and onComplete do
 * nothing.
 */
package app.report.chart;

import android.graphics.Bitmap;
import android.view.View;

import com.orhanobut.logger.Logger;
import app.core.AppLogger;

import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.report.DataToPdfActivity;
import com.norvefen.oversea.entity.PdfCalculation;
import com.norvefen.oversea.myView.progress.ProgressManagement;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class PdfObserver implements Observer
{

    
    private void onLoadComplete() {
    }

    private void onExportComplete() {
    }

    private void onLoadSubscribe(Disposable disposable) {
    }

    private void onExportSubscribe(Disposable disposable) {
    }

    public PdfObserver(DataToPdfActivity dataToPdfActivity, int i) {
        mode = i;
        activity = dataToPdfActivity;
    }

    
    @Override
    public final void onComplete() {
        int i = mode;
    }

    
    /**
     * Mode 0 falls back to the no-data layout with a failure toast. Other modes dismiss the
     * progress and close the screen, and log only when AppLogger.loggingEnabled.
     */
    @Override
    public final void onError(Throwable th) {
        Throwable throwable = th;
        switch (mode) {
            case 0:
                DataToPdfActivity dataToPdfActivity = activity;
                if (ProgressManagement.getInstance().isShow()) {
                    ProgressManagement.getInstance().dismissWait(dataToPdfActivity);
                }
                dataToPdfActivity.subtitleView.setVisibility(View.VISIBLE);
                dataToPdfActivity.scrollView.setVisibility(View.GONE);
                dataToPdfActivity.imageView.setVisibility(View.GONE);
                dataToPdfActivity.showToast(R.string.generatepdf_faild);
                Throwable t = throwable;
                t.printStackTrace();
                return;
            default:
                // Unlike mode 0, the wait dialog is dismissed here without first checking isShow.
                ProgressManagement.getInstance().dismissWait(activity);
                activity.finish();
                Object[] args = {};
                if (AppLogger.loggingEnabled) {
                    String s = "生成pdf失败";
                    Logger.e(throwable, s, args);
                    return;
                }
                return;
        }
    }

    
    // mode 0: report data is ready and the pages get rendered; otherwise: the PDF file was written
    @Override
    public final void onNext(Object obj) {
        Object obj1 = obj;
        DataToPdfActivity dataToPdfActivity = activity;
        int i = mode;
        boolean onStart = false;
        switch (i) {
            case 0:
                Boolean isSuccess = (Boolean) obj1;
                if (ProgressManagement.getInstance().isShow()) {
                    ProgressManagement.getInstance().dismissWait(dataToPdfActivity);
                }
                if (isSuccess) {
                    dataToPdfActivity.subtitleView.setVisibility(View.GONE);
                    dataToPdfActivity.imageView.setVisibility(View.VISIBLE);
                    dataToPdfActivity.scrollView.setVisibility(View.VISIBLE);
                    // A new wait dialog covers the slow chart rendering and file writing. The
                    // mode-1 observer dismisses it on both success and error.
                    ProgressManagement.getInstance().showWait(dataToPdfActivity, 7, null);
                    // Without a loaded user, an empty string is passed in place of the email.
                    dataToPdfActivity.reportPage.refresh(dataToPdfActivity.calculation, dataToPdfActivity.pocUser != null ? dataToPdfActivity.pocUser.getEmail() : "");
                    dataToPdfActivity.allDaysChart.refresh(dataToPdfActivity.calculation);
                    dataToPdfActivity.everyDayChart.refresh(dataToPdfActivity.calculation);
                    dataToPdfActivity.everyHourChart.refresh(dataToPdfActivity.calculation);
                    // Builds the thresholds for the out-of-target chart from the Y axis. It keeps
                    // all values except the last two, shifts them one slot right, and puts the
                    // negated second value in slot 0. Example: axis {0, 3, 10, 20} gives {-3, 0,
                    // 3}. The axis needs at least two values.
                    float[] iArr = new float[PdfCalculation.getAxisY().length - 1];
                    System.arraycopy(PdfCalculation.getAxisY(), 0, iArr, 1, PdfCalculation.getAxisY().length - 2);
                    iArr[0] = -PdfCalculation.getAxisY()[1];
                    dataToPdfActivity.outOfTargetChart.refresh(iArr, dataToPdfActivity.calculation);
                    dataToPdfActivity.pieChart.refresh(dataToPdfActivity.calculation);
                    dataToPdfActivity.columnChart.refresh(dataToPdfActivity.calculation);
                    Bitmap chart = dataToPdfActivity.reportPage.getChart();
                    // The page size comes from the first (report) page. PdfTaskHandler uses this
                    // size for every page of the document.
                    dataToPdfActivity.pageHeight = chart.getHeight();
                    dataToPdfActivity.pageWidth = chart.getWidth();
                    // The order of these adds sets the page order in the PDF: report, all days,
                    // every day, every hour, out of target, pie, then column. The writer reads
                    // indices 0 to 6.
                    dataToPdfActivity.pageBitmaps.add(chart);
                    dataToPdfActivity.allDaysChart.hindDailyEnter(false);
                    dataToPdfActivity.pageBitmaps.add(dataToPdfActivity.allDaysChart.getChart());
                    dataToPdfActivity.allDaysChart.hindDailyEnter(true);
                    dataToPdfActivity.pageBitmaps.add(dataToPdfActivity.everyDayChart.getChart());
                    dataToPdfActivity.pageBitmaps.add(dataToPdfActivity.everyHourChart.getChart());
                    dataToPdfActivity.pageBitmaps.add(dataToPdfActivity.outOfTargetChart.getChart());
                    dataToPdfActivity.pageBitmaps.add(dataToPdfActivity.pieChart.getChart());
                    dataToPdfActivity.pageBitmaps.add(dataToPdfActivity.columnChart.getChart());
                    // The write runs on the io thread and reads pageBitmaps and the page size only
                    // after all of them are filled here.
                    Observable.just(dataToPdfActivity.pdfFile.getAbsolutePath()).subscribeOn(Schedulers.io()).map(new PdfTaskHandler(dataToPdfActivity, 4)).observeOn(AndroidSchedulers.mainThread()).subscribe(new PdfObserver(dataToPdfActivity, 1));
                    return;
                }
                // FALSE gives the same no-data layout and toast as onError in mode 0.
                dataToPdfActivity.subtitleView.setVisibility(View.VISIBLE);
                dataToPdfActivity.imageView.setVisibility(View.GONE);
                dataToPdfActivity.scrollView.setVisibility(View.GONE);
                dataToPdfActivity.showToast(R.string.generatepdf_faild);
                return;
            default:
                // Mode 1: the argument is the write result. The wait dialog is dismissed in either
                // case, and the preview is shown only for TRUE.
                if (((Boolean) obj1).booleanValue()) {
                    onStart = true;
                }
                ProgressManagement.getInstance().dismissWait(dataToPdfActivity);
                if (onStart) {
                    dataToPdfActivity.imageView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }

    
    @Override
    public final void onSubscribe(Disposable disposable) {
        int i = mode;
    }

    public final int mode;
    public final DataToPdfActivity activity;
}
