/*
 * Builds a glucose report screen for the device whose "deviceUUID" arrives in the intent, with
 * several chart views and a data page, and adds bitmap pages to an iText Document. initData finds
 * the views, then starts loadReport, or closes the screen when the UUID is missing. loadReport and
 * generatePdf both run PdfTaskHandler on RxSchedulers.singleScheduler and receive the result on
 * the Android main thread. addBitmapPage turns one Bitmap into a full-page image. createPdfFile
 * builds the file name from the bound device, so it needs device to be set, and onRestart repeats
 * the permission check while no file has been resolved.
 */
package com.norvefen.oversea.activity.mainbar.report;

import app.core.AppLogger;
import app.core.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.rx.schedulers.RxSchedulers;
import app.report.chart.PdfClickListener;
import app.report.chart.PdfObserver;
import app.report.chart.PdfTaskHandler;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.entity.PdfCalculation;
import com.norvefen.oversea.myView.ColumnChartHighLowGluPercent;
import com.norvefen.oversea.myView.LineChartAllDays;
import com.norvefen.oversea.myView.LineChartEveryDay;
import com.norvefen.oversea.myView.LineChartEveryHourTrend;
import com.norvefen.oversea.myView.LineChartOutOfTargetPattern;
import com.norvefen.oversea.myView.PieChartHighLowGluPercent;
import com.norvefen.oversea.myView.ReportDataPage;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DataToPdfActivity extends BaseBleActivity {

    /**
     * Holds the image most recently added by addBitmapPage; each call replaces it.
     */
    public Image pdfDocument;
    public final ArrayList<Bitmap> pageBitmaps = new ArrayList<>();

    public ImageView imageView;
    public TextView subtitleView;
    public File pdfFile = null;
    public List<PocEvent> pageList;
    /**
     * Every page image is stretched to exactly these sizes, whatever the bitmap's own proportions.
     */
    public float pageWidth, pageHeight;
    public PocUser pocUser;
    public PdfCalculation calculation;
    public List dataList;
    public LineChartAllDays allDaysChart;
    public LineChartEveryDay everyDayChart;
    public LineChartOutOfTargetPattern outOfTargetChart;
    public PieChartHighLowGluPercent pieChart;
    public ColumnChartHighLowGluPercent columnChart;
    public LineChartEveryHourTrend everyHourChart;
    public ScrollView scrollView;
    public ReportDataPage reportPage;
    public String deviceUuid;
    /**
     * Set by the first loadReport call; nothing here clears it, so every later call returns at
     * once.
     */
    public boolean loadStarted;

    public static final int INITIAL_VALUE = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_data_to_pdf;
    }

    @Override
    public final void init() {

    }

    @Override
    public final void initData() {
        // The back button and the menu icon share PdfClickListener and are told apart only by the
        // code passed: 0 for back, 1 for the icon.
        findViewById(R.id.action_back).setOnClickListener(new PdfClickListener(this, INITIAL_VALUE));
        imageView = findViewById(R.id.image_action_menu);
        // The download icon starts hidden even though its image and click handler are set up here.
        imageView.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.ic_download);
        imageView.setOnClickListener(new PdfClickListener(this, INITIAL_VALUE + 1));

        TextView textView = findViewById(R.id.title_main);
        findViewById(R.id.subTitle_underline).setVisibility(View.GONE);
        textView.setText(getResources().getString(R.string.my_report_two));
        subtitleView = findViewById(R.id.tx_modify);

        scrollView = findViewById(R.id.pdf_sub);
        reportPage = findViewById(R.id.data_page);
        allDaysChart = findViewById(R.id.line_chart_all_days);
        everyDayChart = findViewById(R.id.line_chart_every_day);
        everyHourChart = findViewById(R.id.line_chart_every_hour_trend);
        outOfTargetChart = findViewById(R.id.line_chart_out_of_target_pattern);
        pieChart = findViewById(R.id.pie_chart_high_low_glucose_proportion);
        columnChart = findViewById(R.id.column_chart_high_low_glucose_proportion_past_week);

        deviceUuid = getIntent().getStringExtra("deviceUUID");

        AppUtils.getLocalDatePattern();
        // TextUtils.isEmpty is true for both null and "", so a missing extra closes the screen
        // without loading anything.
        if (!TextUtils.isEmpty(deviceUuid)){
            loadReport();
        }
        else {finish();}
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void onPermissionDenied() {

    }

    @Override
    public final void onPermissionRationale() {

    }

    @Override
    public final void onAllPermissionsGranted() {
        // The output file must resolve before loading. If getStorageFile returns null, the
        // activity closes.
        // Until initData's loadReport has read the device, that load resolves the file itself.
        if (device == null) {return;}
        if (createPdfFile()){loadReport();}
        else {finish();}
    }

    @Override
    public final String[][] getRequiredPermissions() {
        return null;
    }

    public final void generatePdf(Context context) {
        // The Context is the only item emitted; PdfTaskHandler with code 3 maps it on
        // singleScheduler, and PdfObserver gets the result on the main thread, where it may touch
        // views.
        Observable.just(context).subscribeOn(RxSchedulers.singleScheduler)
                .map(new PdfTaskHandler(this, INITIAL_VALUE + 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdfObserver(this, INITIAL_VALUE));
    }

    /**
     * Compresses the bitmap to JPEG at quality 80 in memory, wraps the bytes as an iText Image
     * that is centered and unrotated, stretches it to pageWidth by pageHeight and appends it to
     * the document. For example, a 1080 x 1920 bitmap on a 600 x 800 page is drawn at 600 x 800,
     * so its proportions change. DocumentException is rethrown as IOException, so callers handle a
     * single checked exception type.
     */
    public final void addBitmapPage(Document document, Bitmap bitmap) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        try {
            pdfDocument = Image.getInstance(stream.toByteArray());
            pdfDocument.setAlignment(Image.ALIGN_CENTER);
            pdfDocument.setRotationDegrees(0);
            pdfDocument.scaleAbsolute(pageWidth, pageHeight);
            document.add(pdfDocument);
        } catch (DocumentException e) {
            throw new IOException(e);
        }
    }

    /**
     * The name is device name + "_" + formatted bind date + "_" + the my_report string + ".pdf",
     * placed under "PocData". device must be non-null here. Returns false when getStorageFile
     * yields no file.
     */
    public final boolean createPdfFile(){pdfFile = AppUtils.getStorageFile(this, "PocData", device.getName() +
                "_" + AppUtils.formatDateTime(device.getBindDate()) + "_" +
                getResources().getString(R.string.my_report) + ".pdf");
        return pdfFile != null;
    }

    public final void loadReport(){
        // One load per screen: a second one (the permission check once the service binds) rebuilt
        // calculation while the first drew its pages from it, and wrote the same file at once.
        if (loadStarted) {return;}
        loadStarted = true;
        // The first stage runs PdfTaskHandler with code 0 on singleScheduler. The same handler
        // class, with code 1, then consumes the result on the main thread.
        Observable.just(Boolean.TRUE).subscribeOn(RxSchedulers.singleScheduler)
                .map(new PdfTaskHandler(this, INITIAL_VALUE)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdfTaskHandler(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLogger.printInfo("027_2");
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // The permission check runs again only while no output file has been resolved.
        if (pdfFile == null){checkPermissions();}
    }
}
