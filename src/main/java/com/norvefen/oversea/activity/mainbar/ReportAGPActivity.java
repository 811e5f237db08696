/*
 * Builds an AGP report for the device passed in the launching intent, writes it to a PDF file and
 * shows that file in an on-screen PDF viewer. initViews resolves the output file and starts
 * PdfGenerate, which loads the device's stored readings and the settings on an IO thread and
 * checks whether there is enough data; only then does loadPdf run. loadPdf builds the calculation
 * off the main thread and renders the two chart bitmaps on the main thread, which also sets the
 * shared width and height fields. It then writes both images into one PDF on an IO thread, loads
 * the file into the viewer and reveals the share button.
 */
package com.norvefen.oversea.activity.mainbar;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.RectangleReadOnly;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import com.quanerix.cgmblelib.custom.livedata.scan.PocDeviceAndRssi;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.repository.RepositoryGlucose;
import com.quanerix.cgmblelib.database.repository.RepositorySetting;
import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.ShareTool;
import com.quanerix.cgmblelib.utils.Tool;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.AGPDataPage;
import com.norvefen.oversea.myView.AGPEveryDay;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;
import com.norvefen.oversea.utils.AGPCalculation;
import com.norvefen.oversea.utils.KLTAGPCalculateManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ReportAGPActivity extends BaseBleActivity implements OnPageChangeListener {
    private Button btnRight;
    private PDFView mPDFView;
    /**
     * iText images of the two charts, built by createDataPage and createDailyPage on the main
     * thread and read by the PDF-writing step of loadPdf; an encoding error leaves the field
     * unchanged.
     */
    private Image mDataPageImage;
    private Image mDailyPageImage;
    private TextView noView;

    /**
     * 文件路径
     */
    private File mFile = null;
    private BaseFont mBaseFont;

    /**
     * Filled on the IO thread by PdfGenerate and read later by loadPdf when it builds the
     * calculation, so loadPdf must only run after PdfGenerate's data step has finished.
     */
    private List<PocGlucose> mGlucoseList;
    private PocSetting mSetting;
    private KLTAGPCalculateManager calculateManager;
    private AGPCalculation calculation;

    /**
     * Page size in pixels: width is the screen width, set in createDataPage; height is a running
     * sum that each create*Page call adds its scaled chart height to, so it is complete only after
     * both have run.
     */
    private int width = 0;
    private float height = 0;

    /**
     * Reads the device from the "device" intent extra; without a device or an output file the
     * screen closes, otherwise report generation starts at once.
     */
    @Override
    protected void initViews() {
        ((ImageView) findViewById(R.id.btnLeft)).setOnClickListener(this);
        btnRight = (Button) findViewById(R.id.btnRight);
        btnRight.setVisibility(View.GONE);
        btnRight.setOnClickListener(this);
        ((TextView)findViewById(R.id.tvTitle)).setText(getResources().getString(R.string.mainbar_agp));
        noView = findViewById(R.id.data_not_enough);
        mPDFView = findViewById(R.id.report_agp_pdf);
        mPocDevice = getIntent().getParcelableExtra("device");
        if (mPocDevice != null) {
            if (checkFile()) {
                PdfGenerate(mPocDevice);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Coming back to this screen with no output file calls the base class's requestPermission;
     * onPermissionRequestSuccess below then retries checkFile and generation.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mFile == null) {
            requestPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLog.iLog("028_2");
    }

    @Override
    protected void init() {

    }

    @Override
    protected int setView() {
        return R.layout.activity_data_to_agp;
    }

    @Override
    public String[][] getPermission() {
        return null;
    }

    @Override
    public void onPermissionRequestSuccess() {
        if (checkFile()) {
            MyLog.e("需要生成报告");
            PdfGenerate(mPocDevice);
        } else {
            finish();
        }
    }

    @Override
    public void onPermissionRequestFail(String... permissionList) {

    }

    @Override
    public void onPermissionRequestFailForever(String... permissionList) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;
            case R.id.btnRight:
                showWarn();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the generated PDF to the popup manager; the share button that calls this is only
     * shown after a report has been written.
     */
    private void showWarn () {
        PopupWindowManagement.getInstance().showLogShare(this, 6, mFile);
    }

    private void showShare () {
        //直接建立分享
        ShareTool tool = new ShareTool.Builder(this)
                .setShareFileUri(ShareTool.getFileUri(this, mFile))
                .setContentType("*/*")
                .setOnActivityResult(-1)
                .setTitle(getResources().getString(R.string.share_title_pdf))
                .build();
        tool.shareBySystem();
    }

    /**
     * 获取报告 PDF 文件，成功时返回 true
     */
    private boolean checkFile() {
        // The name includes the language string resource, so each UI language keeps its own
        // report, e.g. a value "en" gives agp_en.pdf; a null from Tool.getFile means no file, and
        // the callers then close the screen.
        mFile = Tool.getFile(this, "PocData", "agp_"+getResources().getString(R.string.language)+".pdf");
        return mFile != null;
    }

    private void loadPdf(boolean isStart) {
        // The chain switches threads: the calculation runs on IO, chart rendering and view
        // resizing run on the main thread because they touch views and resources, PDF writing runs
        // on IO, and the viewer load runs back on the main thread.
        Observable.just(isStart)
                .observeOn(Schedulers.io())
                .map(
                        flag -> {
                            // Uses the readings, settings and device loaded by PdfGenerate; the
                            // result is also kept in the calculation field.
                            calculation = new AGPCalculation(ReportAGPActivity.this, mGlucoseList, mSetting, mPocDevice);
                            return calculation;
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .map(
                        calculation -> {
                            // Order matters: createDataPage sets width, which createDailyPage then
                            // reuses for its own scaling.
                            createDataPage(calculation);
                            createDailyPage(calculation);
                            // The viewer is sized to the page, including the same extra 10 pixels
                            // that are added to the PDF page height below.
                            ViewGroup.LayoutParams layoutParams = mPDFView.getLayoutParams();
                            layoutParams.width = width;
                            layoutParams.height = (int)(height) + 10;
                            mPDFView.setLayoutParams(layoutParams);
                            return true;
                        }
                )
                .observeOn(Schedulers.io())
                .map(
                        flag -> {
                            if (flag) {
                                // Zero margins and a page exactly width by height+10 let both
                                // full-width images stack on it; e.g. a 1080-pixel screen with
                                // charts of 1200x1000 and 1080x1200 gives scaled heights 900 and
                                // 1200 and a 1080x2110 page.
                                Document document = new Document(new RectangleReadOnly(width,height + 10), 0, 0, 0, 0);
                                // The stream replaces any earlier report for this language; an
                                // exception here ends the chain in onError, which only prints the
                                // stack trace, so the viewer stays empty and the share button
                                // stays hidden.
                                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(mFile.getAbsolutePath()));
                                document.open();
                                document.add(mDataPageImage);
                                document.add(mDailyPageImage);
                                // The document is closed before the writer, which finishes the PDF
                                // content before the main-thread step opens the file.
                                document.close();
                                writer.close();
                                return true;
                            }
                            return false;
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean flag) {
                        MyLog.w("是否完成报告生成 " + flag);
                        try {
                            if (flag) {
                                // Shows the pages with horizontal swiping from page 0; if loading
                                // throws, the exception is logged and the share button lines after
                                // it are skipped.
                                mPDFView.fromFile(mFile)
                                        .enableSwipe(true)
                                        .swipeHorizontal(true)
                                        .enableDoubletap(true)
                                        .defaultPage(0)
                                        .enableAnnotationRendering(false)
                                        .scrollHandle(null)
                                        .enableAntialiasing(true)
                                        .load();
                                btnRight.setVisibility(View.VISIBLE);
                                btnRight.setText(ReportAGPActivity.this.getResources().getString(R.string.share_button));
                            }
                        } catch (Exception e) {
                            MyLog.i(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Renders the first chart to a bitmap, encodes it as JPEG at quality 80 into an iText image,
     * and scales it to the screen width while keeping the bitmap's aspect ratio.
     */
    private void createDataPage(AGPCalculation calculation) {
        try {
            Bitmap chart = new AGPDataPage(this, calculation).getChart();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            chart.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            mDataPageImage = Image.getInstance(stream.toByteArray());
            mDataPageImage.setBackgroundColor(BaseColor.WHITE);
            mDataPageImage.setAlignment(Element.ALIGN_CENTER); // 居中
            // width is set only here, so createDailyPage must run after this method.
            width = getResources().getDisplayMetrics().widthPixels;
            mDataPageImage.scaleToFit(width,(float )(width * chart.getHeight()) / chart.getWidth()); //自动缩放
            // The cast applies to the product, so the division is done in float and keeps
            // fractions, e.g. 1080*1000/1200 gives 900.0.
            height += (float )(width * chart.getHeight()) / chart.getWidth();

        } catch (IOException | BadElementException e) {
            // On an encoding error the image field keeps its old value and height is not
            // increased.
            e.printStackTrace();
        }
    }

    /**
     * Encodes and scales the daily chart the same way as createDataPage, reusing the width that
     * method set, and adds its scaled height to the running height.
     */
    private void createDailyPage(AGPCalculation calculation) {
        try {
            Bitmap chart = new AGPEveryDay(this, calculation).getChart();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            chart.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            mDailyPageImage = Image.getInstance(stream.toByteArray());
            mDailyPageImage.setBackgroundColor(BaseColor.WHITE);
            mDailyPageImage.setAlignment(Element.ALIGN_CENTER); // 居中
            mDailyPageImage.scaleToFit(width,(float )(width * chart.getHeight()) / chart.getWidth()); //自动缩放
            height+=(float )(width * chart.getHeight()) / chart.getWidth();
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether a report can be made: data is loaded on IO, then on the main thread either
     * the viewer is shown and loadPdf starts, or the not-enough-data view and a toast are shown.
     */
    private void PdfGenerate(PocDevice device) {

        Observable.just(device)
                .subscribeOn(Schedulers.io())
                .map(device1 -> {
                    // The readings are looked up by the id of the device argument, while the
                    // manager below is given the mPocDevice field; the callers shown pass that
                    // same field.
                    mGlucoseList = RepositoryGlucose.getInstance(ReportAGPActivity.this).getEffectiveGlucosesByIdIoThread(device1.getId());
                    mSetting = RepositorySetting.getInstance(ReportAGPActivity.this).getSettingIoThread();
                    calculateManager = new KLTAGPCalculateManager(ReportAGPActivity.this, mGlucoseList, mPocDevice);
                    boolean enough = calculateManager.getGlucoseCycleTime();
                    // Missing readings or settings count as not enough data, whatever the manager
                    // reported.
                    if (mGlucoseList == null || mSetting == null) {
                        MyLog.i("数据获取失败");
                        return false;
                    }
                    return enough;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean enough) {
                        if (enough) {
                            mPDFView.setVisibility(View.VISIBLE);
                            noView.setVisibility(View.GONE);
                            loadPdf(true);
                        } else {
                            mPDFView.setVisibility(View.GONE);
                            noView.setVisibility(View.VISIBLE);
                            showShortToast(R.string.data_not_enough);
                        }
                    }

                    // Any failure while loading data is shown to the user the same way as too
                    // little data.
                    @Override
                    public void onError(Throwable e) {
                        MyLog.e(e.toString());
                        mPDFView.setVisibility(View.GONE);
                        noView.setVisibility(View.VISIBLE);
                        showShortToast(R.string.data_not_enough);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Needs no handling: the viewer is loaded without registering this listener, and the callbacks
     * after it are empty as well.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void pullStart() {

    }

    @Override
    public void pullEnd() {

    }

    @Override
    public void pullIn() {

    }

    @Override
    public void scanStart() {

    }

    @Override
    public void scanEnd() {

    }

    @Override
    public void scanIn(PocDeviceAndRssi pocDeviceAndRssi) {

    }

    @Override
    public void bluetoothStateOFF() {

    }

    @Override
    public void bluetoothStateON() {

    }

    @Override
    public void connectStart() {

    }

    @Override
    public void connectSuccess() {

    }

    @Override
    public void bindSuccess() {

    }

    @Override
    public void unbindStart() {

    }

    @Override
    public void unbindCurrentContinueInit() {

    }

    @Override
    public void unbindVolatility() {

    }

    @Override
    public void unbindG12() {

    }

    @Override
    public void unbindReset() {

    }

    @Override
    public void unbindCommand() {

    }

    @Override
    public void bindFail() {

    }

    @Override
    public void failLocal() {

    }

    @Override
    public void failGPS() {

    }

    @Override
    public void checkFailForLowPower() {

    }

    @Override
    public void checkFailErrorTemperature() {

    }

    @Override
    public void disconnectForTimeout() {
    }

    @Override
    public void disconnect() {

    }

    @Override
    public void onlineLost() {

    }
}
