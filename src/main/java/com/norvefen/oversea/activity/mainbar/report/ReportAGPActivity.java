/*
 * Produces an AGP report PDF for the PocDevice passed as the "device" parcelable and shows it in a
 * PDFView. initData closes the screen when the extra is missing or no output file can be resolved.
 * Otherwise generateAgpReport runs ReportAgpTask on singleScheduler and hands the result to
 * CallbackObserver on the main thread. The file name does not depend on the device, so every run
 * targets the same "agp_" file, and onRestart repeats the permission check while none has been
 * resolved.
 */
package com.norvefen.oversea.activity.mainbar.report;

import app.callbacks.CallbackObserver;
import app.core.AppLogger;
import app.core.AppUtils;
import app.report.chart.ReportAgpClickListener;
import app.report.chart.ReportAgpTask;
import com.itextpdf.text.Image;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.rx.schedulers.RxSchedulers;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public class ReportAGPActivity extends BaseBleActivity implements OnPageChangeListener {

    public Image pdfDocument;
    public Image previewDocument;

    public PocSetting setting2;
    public TextView titleView;
    public PDFView pdfView;
    public Button actionButton;
    public File pdfFile = null;
    public int currentPage = 0;
    public List<PocGlucose> pageList;
    public float pageOffset = 0;
    /**
     * Set by the first generateAgpReport call; nothing here clears it.
     */
    public boolean reportStarted;

    public static final int INITIAL_VALUE = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_report_agp;
    }

    @Override
    public final void init() {

    }

    @Override
    public final void initData() {
        findViewById(R.id.action_back).setOnClickListener(new ReportAgpClickListener(this, INITIAL_VALUE));
        actionButton = findViewById(R.id.action_confirm);
        // The confirm button starts hidden; its clicks go to ReportAgpClickListener with code 1,
        // while back uses code 0.
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(new ReportAgpClickListener(this, INITIAL_VALUE + 1));
        TextView textView = findViewById(R.id.title_main);
        textView.setText(getResources().getString(R.string.report_agp));
        titleView = findViewById(R.id.tx_modify);
        pdfView = findViewById(R.id.pdf_view_Agp);
        // The inherited device field is overwritten with the intent's parcelable before anything
        // reads it.
        device = getIntent().getParcelableExtra("device");

        if (device != null){
            if (createAgpFile()){
                generateAgpReport(device);
            }
            else {finish();}
        }
        else {finish();}
    }

    @Override
    public final void onPermissionDenied() {

    }

    @Override
    public final void onPermissionRationale() {

    }

    @Override
    public final void onAllPermissionsGranted() {
        // The output file is resolved again here. If a report has already started,
        // generateAgpReport returns at once and only pdfFile is reassigned.
        if (createAgpFile()){
            AppLogger.error("需要生成报告");
            generateAgpReport(device);
        }
        else {finish();}
    }

    /**
     * The name is "agp_" + the my_report string + ".pdf" under "PocData", so unlike the daily
     * report it needs no device. Returns false when getStorageFile yields no file.
     */
    public final boolean createAgpFile(){pdfFile = AppUtils.getStorageFile(this, "PocData",
            "agp_" + getResources().getString(R.string.my_report) + ".pdf");
        return pdfFile != null;
    }

    public final void generateAgpReport(PocDevice pocDevice){
        // One report per screen: a second run (the permission check once the service binds) added
        // its image heights to pageOffset again, so the page came out twice as tall, half blank.
        if (reportStarted) {return;}
        reportStarted = true;
        Observable.just(pocDevice).subscribeOn(RxSchedulers.singleScheduler)
                .map(new ReportAgpTask(this, INITIAL_VALUE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver(INITIAL_VALUE + 9, this));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void onPageChanged(int page, int pageCount) {

    }

    @Override
    public final String[][] getRequiredPermissions() {
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLogger.printInfo("028_2");
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (pdfFile == null){checkPermissions();}
    }
}
