/*
 * Builds a glucose report for one device and exports it as a multi-page PDF that can then be
 * shared. initViews reads the device from the intent, resolves the output file with checkFile and
 * starts ObserveGlucoses. ObserveGlucoses loads the setting, readings and user on an IO thread and
 * runs PdfCalculation over them. On success, CreateBitmap runs on the main thread: it refreshes
 * the report page and six chart views from that one calculation and captures each as a bitmap in a
 * fixed order. It then writes the bitmaps through iText on an IO thread, one addDocument call per
 * image, and the share button passes the same file to a popup.
 */
package com.norvefen.oversea.activity.mainbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.RectangleReadOnly;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import com.quanerix.cgmblelib.custom.livedata.scan.PocDeviceAndRssi;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.database.repository.RepositoryGlucose;
import com.quanerix.cgmblelib.database.repository.RepositorySetting;
import com.quanerix.cgmblelib.database.repository.RepositoryUser;
import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.Tool;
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
import com.norvefen.oversea.myView.popupwindow.PdfCalendarPopWindow;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;
import com.norvefen.oversea.myView.progress.ProgressManagement;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataToPdfActivity extends BaseBleActivity {

    private TextView noView;
    private ScrollView ll;
    private ImageView imageBtn;
    /**
     * Output PDF location; null until checkFile succeeds, and onRestart takes null here as its cue
     * to ask for permissions again.
     */
    private File mFile = null;
    private BaseFont mBaseFont;

    /**
     * While startTime is null the report covers all effective readings of the device, otherwise
     * only readings between the two dates, and the report page is told which case applies.
     */
    private Date startTime = null;
    private Date endTime = null;
    private List<PocGlucose> mPocGlucose;
    private PdfCalculation mPdfCalculation;
    private PocUser userIofo;
    private PdfCalendarPopWindow mBPopupWindow;
    //尺寸
    private float docHeight;
    /**
     * Page size for the PDF, copied from the pixel size of the report page bitmap, so that page
     * fills one PDF page exactly.
     */
    private float docWidth;
    /**
     * Captured pages in PDF order; handleBitmaps reads indices 0 to 6, so the seven add calls in
     * CreateBitmap must keep this order.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();

    // pdf 页面
    private ReportDataPage reportDataPage;
    private LineChartAllDays dataPages ;
    private LineChartEveryDay everyDay ;
    private LineChartEveryHourTrend trend ;
    private LineChartOutOfTargetPattern target;
    private PieChartHighLowGluPercent pie;
    private ColumnChartHighLowGluPercent column;

    String dateFormat;//日期格式

    @Override
    protected void initViews() {
        ((ImageView) (findViewById(R.id.btnLeft))).setOnClickListener(this);
        imageBtn = (ImageView) (findViewById(R.id.imgaeRight));
        imageBtn.setVisibility(View.GONE);
        imageBtn.setImageResource(R.drawable.friend_share);
        imageBtn.setOnClickListener(this);
        TextView titleName = (TextView) (findViewById(R.id.tvTitle));
        findViewById(R.id.iv_alert_type).setVisibility(View.GONE);
        titleName.setText(getResources().getString(R.string.history_export_pdf));

        noView = (TextView) findViewById(R.id.data_not_enough);

        ll = (ScrollView) findViewById(R.id.pdf_group);

        reportDataPage = findViewById(R.id.pdf_report_page);
        dataPages = findViewById(R.id.pdf_all_day);
        everyDay = findViewById(R.id.pdf_every_day);
        trend = findViewById(R.id.pdf_trend);
        target = findViewById(R.id.pdf_target);
        pie = findViewById(R.id.pdf_pie);
        column = findViewById(R.id.pdf_column);

        // Without a device extra or a resolvable output file there is nothing to export, so the
        // screen closes at once.
        mPocDevice = getIntent().getParcelableExtra("device");
        dateFormat = Tool.getDateFormat();
        if (mPocDevice != null) {
            if (checkFile()) {
                ObserveGlucoses(this);
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    @Override
    protected void init() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back to this screen; if no output file was resolved yet,
        // permissions are requested again, and onPermissionRequestSuccess retries the whole load.
        if (mFile == null) {
            requestPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MyLog.iLog("027_2");
        // Dismisses the calendar popup if it is still on screen and drops the reference, so the
        // window does not outlive the activity.
        if (mBPopupWindow != null) {
            if (mBPopupWindow.isShowing()) {
                mBPopupWindow.dismiss();
            }
            mBPopupWindow = null;
        }
    }

    @Override
    protected int setView() {
        return R.layout.activity_data_to_pdf;
    }

    @Override
    public void onPermissionRequestSuccess() {
        if (checkFile()) {
            ObserveGlucoses(this);
        } else {
            finish();
        }
    }

    @Override
    public void onPermissionRequestFail(String... permission) {

    }

    @Override
    public void onPermissionRequestFailForever(String... permission) {

    }

    @Override
    public String[][] getPermission() {
        return null;
    }


    // 读取设置与血糖数据并计算报告数据
    private void ObserveGlucoses(Context context) {
        // Emits true only when a setting exists, at least one reading is found and the calculation
        // has run; every other case emits false and shows the not-enough-data state, and an
        // exception while reading reaches onError, which shows the same state.
        Observable.just(context)
                .subscribeOn(Schedulers.io())
                .map(param -> {
                    mPocSetting = RepositorySetting.getInstance(param).getSettingIoThread();
                    if (mPocSetting != null) {
                        if (startTime == null) {
                            // With no chosen window all effective readings of the device are used;
                            // otherwise the query is bounded by startTime and endTime.
                            mPocGlucose = RepositoryGlucose.getInstance(param).getEffectiveGlucosesByIdIoThread(mPocDevice.getId());
                        } else {
                            mPocGlucose = RepositoryGlucose.getInstance(param).getAllGlucoseByBetweenTime(mPocDevice.getId(), startTime, endTime);
                        }
                        if (mPocGlucose != null && !mPocGlucose.isEmpty()) {
                            // The user record is read only here, and only its email is used, on
                            // the report page.
                            userIofo = RepositoryUser.getInstance(context).getUserIoThread();
                            return ConstantCalculation();
                        } else {
                            return false;
                        }
                    }
                    return false;
                })
                .observeOn(AndroidSchedulers.mainThread())//主要是为适配下面的一系列ui操作
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Boolean result) {
                        // On success the empty-state text is hidden before CreateBitmap draws and
                        // captures the charts.
                        if (result) {
                            noView.setVisibility(View.GONE);
                            imageBtn.setVisibility(View.VISIBLE);
                            ll.setVisibility(View.VISIBLE);
                            //显示曲线
                            CreateBitmap();
                        } else {
                            noView.setVisibility(View.VISIBLE);
                            imageBtn.setVisibility(View.GONE);
                            ll.setVisibility(View.GONE);
                            showShortToast(R.string.data_not_enough);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        noView.setVisibility(View.VISIBLE);
                        ll.setVisibility(View.GONE);
                        imageBtn.setVisibility(View.GONE);
                        showShortToast(R.string.data_not_enough);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    //计算报告所需的各项数据
    private boolean ConstantCalculation() {
        //计算
        mPdfCalculation = new PdfCalculation();

        // Fills mPdfCalculation from readings, setting, device and window; every view refreshed in
        // CreateBitmap reads this one object, so it must be complete before them. The method
        // always returns true, so the load result depends only on whether readings were found.
        mPdfCalculation.Calculation(this, mPocGlucose, mPocSetting, mPocDevice, startTime, endTime);
        return true;
    }

    //绘制各页图表并生成pdf
    private void CreateBitmap() {
        //显示dislog
        ProgressManagement.getInstance().showWait(this, 7, null);
        //报告页面
        reportDataPage.refresh(mPdfCalculation, startTime != null, userIofo != null ? userIofo.getEmail() : "");
        //配置图表
        // *** 一定要先遍历完PdfCalculation
        dataPages.refresh(mPdfCalculation);
        everyDay.refresh(mPdfCalculation);
        trend.refresh(mPdfCalculation);

        // 血糖变化趋势
        float[] targetRange = new float[PdfCalculation.getAxisY().length - 1];
        // Builds band edges for the out-of-target chart from the shared Y axis: the result is one
        // entry shorter than the axis, holds the axis shifted one slot right without its last two
        // values, and starts with the negated second value. For an axis of 0, 3, 10, 20 it gives
        // -3, 0, 3; the axis needs at least two entries.
        System.arraycopy(PdfCalculation.getAxisY(), 0, targetRange, 1, PdfCalculation.getAxisY().length - 2);
        targetRange[0] = -PdfCalculation.getAxisY()[1];
        target.refresh(targetRange, mPdfCalculation);
        pie.refresh(mPdfCalculation);
        column.refresh(mPdfCalculation);

        //报告页图片，其尺寸作为pdf页面尺寸
        Bitmap bitmap = reportDataPage.getChart();
        // The report page bitmap fixes the page size used by both the Document rectangle and
        // scaleToFit, so it must be captured before the IO step starts.
        docHeight = bitmap.getHeight();
        docWidth = bitmap.getWidth();
        bitmaps.add(bitmap);

        //添加每日概况
        dataPages.hindDailyEnter(false);
        // The daily toggle is switched off only while this chart is captured and switched back on
        // right after, so the PDF image differs from the on-screen view in that respect.
        bitmap = dataPages.getChart();
        bitmaps.add(bitmap);
        dataPages.hindDailyEnter(true);

        bitmaps.add(everyDay.getChart());
        bitmaps.add(trend.getChart());
        bitmaps.add(target.getChart());
        bitmaps.add(pie.getChart());
        bitmaps.add(column.getChart());

        // Both output streams truncate an existing file, so a repeat export for the same device
        // and language overwrites the earlier PDF. Any exception here, such as a write failure,
        // reaches onError, which closes the wait dialog, closes the screen and logs the error.
        Observable.just(mFile.getAbsolutePath())
                .subscribeOn(Schedulers.io())
                .map(outputPdfFilePath -> {
                    // Zero margins on every side, so a scaled image can cover the whole page.
                    Document document = new Document(new RectangleReadOnly(docWidth, docHeight), 0, 0, 0, 0);
                    PdfWriter writer;
                    // android 8 及以上使用 Files，否则使用 FileOutputStream
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        writer = PdfWriter.getInstance(document, Files.newOutputStream(Paths.get(outputPdfFilePath)));
                    } else {
                        writer = PdfWriter.getInstance(document, new FileOutputStream(outputPdfFilePath));
                    }
                    // iText needs the document open before any image is added, and the document is
                    // closed before the writer.
                    document.open();
                    handleBitmaps(document);
                    //关流
                    document.close();
                    writer.close();
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())//主要是为适配下面的一系列ui操作
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Boolean result) {
                        // The wait dialog opened at the start of CreateBitmap is closed on both
                        // success and error.
                        ProgressManagement.getInstance().dismissWait(DataToPdfActivity.this);
                        if (result) {
                            imageBtn.setVisibility(View.VISIBLE);//显示分享
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        ProgressManagement.getInstance().dismissWait(DataToPdfActivity.this);
                        finish();
                        MyLog.e(e, "生成pdf失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    Image bmpData;

    /**
     * Adds the seven captured pages in list order; if the list held fewer than seven bitmaps, get
     * would throw and the export would fail through onError.
     */
    private void handleBitmaps(Document document) throws IOException, DocumentException {
        addDocument(document, bitmaps.get(0));
        addDocument(document, bitmaps.get(1));
        addDocument(document, bitmaps.get(2));
        addDocument(document, bitmaps.get(3));
        addDocument(document, bitmaps.get(4));
        addDocument(document, bitmaps.get(5));
        addDocument(document, bitmaps.get(6));
    }

    /**
     * Encodes the bitmap as JPEG at quality 80 in memory and wraps the bytes as an iText image,
     * reusing the bmpData field on each call. scaleToFit keeps the aspect ratio inside the page
     * box: on a 1000 by 1400 page a 2000 by 1000 chart becomes 1000 by 500, while a 1000 by 500
     * chart stays as it is.
     */
    public void addDocument(Document document, Bitmap bitmap) throws DocumentException, IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        bmpData = Image.getInstance(os.toByteArray());
        bmpData.setBackgroundColor(BaseColor.WHITE);
        bmpData.setAlignment(Image.ALIGN_LEFT);
        bmpData.scaleToFit(docWidth, docHeight);
        document.add(bmpData);
    }

    //显示分享框
    private void showWarn() {
        // Hands the output file to the share popup; the share button is only made visible after a
        // successful load.
        PopupWindowManagement.getInstance().showLogShare(DataToPdfActivity.this, 6, mFile);
    }

    /**
     * Bluetooth, sync and unbind callbacks required by the base class have no effect on this
     * screen.
     */
    @Override
    public void onlineLost() {

    }

    @Override
    public void pullStart() {

    }

    @Override
    public void pullIn() {

    }

    @Override
    public void pullEnd() {

    }

    @Override
    public void scanStart() {

    }

    @Override
    public void scanEnd() {

    }

    @Override
    public void scanIn(PocDeviceAndRssi deviceAndRssi) {

    }

    @Override
    public void connectStart() {

    }

    @Override
    public void connectSuccess() {

    }

    @Override
    public void disconnectForTimeout() {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public void bindSuccess() {

    }

    @Override
    public void bindFail() {

    }

    @Override
    public void unbindReset() {

    }

    @Override
    public void unbindStart() {

    }

    @Override
    public void unbindCommand() {

    }

    @Override
    public void unbindG12() {

    }

    @Override
    public void unbindCurrentContinueInit() {

    }

    @Override
    public void unbindVolatility() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                //退出本页
                finish();
                break;
            // Reachable only while imageBtn is visible, which first happens after the data load
            // succeeds.
            case R.id.imgaeRight:
                //分享pdf文件
                showWarn();
                break;


        }

    }

    private boolean checkFile() {
        // Looks up the PDF in the PocData folder under a name made of the device name, formatted
        // bind date and language string; a device ABC with language string en gives ABC_ followed
        // by the date, then _en.pdf, so there is one file per device and language. Returns false
        // when Tool.getFile yields null, and both callers then close the screen.
        mFile = Tool.getFile(DataToPdfActivity.this, "PocData",
                mPocDevice.getName() + '_'
                        + Tool.getFormatDate(mPocDevice.getBindDate()) + '_' + getResources().getString(R.string.language) + ".pdf");
        return mFile != null;
    }

    /**
     * Bluetooth state and check-failure callbacks are likewise left empty.
     */
    @Override
    public void bluetoothStateON() {

    }

    @Override
    public void bluetoothStateOFF() {

    }

    @Override
    public void checkFailForLowPower() {

    }

    @Override
    public void failLocal() {

    }

    @Override
    public void checkFailErrorTemperature() {

    }

    @Override
    public void failGPS() {

    }
}
