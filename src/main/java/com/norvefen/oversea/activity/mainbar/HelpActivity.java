/*
 * Shows a PDF from the app assets in a PDFView, picked by the intent extra "type": 1 for the user
 * manual, 2 for the privacy policy and 3 for the user agreement. initData hides the toolbar save
 * controls, chooses a file name by the device language and calls loadPdf. loadPdf registers this
 * activity as the page-change, load, draw and error listener, and those callbacks only log through
 * AppLogger. Any other type value leaves the title unset and loads no file.
 */
package com.norvefen.oversea.activity.mainbar;

import app.core.AppLogger;

import app.callback.WarnDialogCloseListener;

import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

public class HelpActivity extends BaseBleActivity implements OnPageChangeListener, OnLoadCompleteListener,
        OnDrawListener, OnErrorListener, OnPageErrorListener {
    public PDFView pdfView;
    public TextView titleText;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_about_help;
    }


    @Override
    public final String[][] getRequiredPermissions() {
        // Returns null, not an empty array, for the required permission groups.
        return null;
    }

    @Override
    public final void onPermissionRationale() {
    }

    @Override
    public final void onPermissionDenied() {

    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        // Defaults to 1, so an intent without "type" opens the user manual.
        int helpType = intent.getIntExtra("type", 1);

        ImageView backImg = findViewById(R.id.img_view_toolbar_back);
        backImg.setOnClickListener(this);

        findViewById(R.id.img_view_toolbar_save).setVisibility(View.GONE);

        titleText = findViewById(R.id.text_view_toolbar_title);

        findViewById(R.id.button_toolbar_save).setVisibility(View.GONE);
        backImg.setImageResource(R.drawable.svg_icon_arrow_back_black);

        pdfView = findViewById(R.id.pdfView);

        if (helpType == 1) {
            titleText.setText(getResources().getString(R.string.help));
            // The manual also opens warning dialog code 22, which WarnDialogCloseListener closes.
            WarnDialogUtils.getInstance().showWarnDialog(this, 22,
                    new WarnDialogCloseListener());
            // Spanish is checked first through AppLogger.isSpanish, then Polish and Croatian by
            // language code; any other language gets user.pdf, so a German locale, for example,
            // loads user.pdf.
            String fileName = "user.pdf";
            if (AppLogger.isSpanish()) {
                fileName = "user_es.pdf";
            } else if (AppLogger.getLocale().getLanguage().equals("pl")) {
                fileName = "user_pl.pdf";
            } else if (AppLogger.getLocale().getLanguage().equals("hr")) {
                fileName = "user_hr.pdf";
            }
            loadPdf(fileName);
        } else if (helpType == 2) {
            // Only Polish has its own policy and agreement files; every other language loads the
            // default file.
            String file = "policy.pdf";
            if (AppLogger.getLocale().getLanguage().equals("pl")) {
                file = "policy_pl.pdf";
            }
            loadPdf(file);
            titleText.setText(getString(R.string.privacy_policy));
        } else if (helpType == 3) {
            String file = "userAgreement.pdf";
            if (AppLogger.getLocale().getLanguage().equals("pl")) {
                file = "userAgreement_pl.pdf";
            }
            loadPdf(file);
            titleText.setText(getString(R.string.user_agreement));
        }
    }

    @Override
    public final void onAllPermissionsGranted() {
    }

    @Override
    public final void init() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_view_toolbar_back) {
            finish();
        }
    }

    /**
     * Only logs an error when pdfView was not found, so initData must assign pdfView before
     * calling this. fromAsset reads the file name from the app's assets folder, and the view opens
     * on page 0 with swipe enabled.
     */
    public final void loadPdf(String assetFileName) {
        if (pdfView != null) {
            AppLogger.info("assetFileName " + assetFileName);
            pdfView
                    .fromAsset(assetFileName)
                    .enableSwipe(true)
                    .defaultPage(0)
                    .onPageChange(this)
                    .onLoad(this)
                    .onDraw(this)
                    .onError(this)
                    .enableSwipe(true)
                    .load();
        } else {
            AppLogger.error("mPDFView null");
        }
    }

    /**
     * Only logs the new page and the page count.
     */
    @Override
    public final void onPageChanged(int page, int pageCount) {
        AppLogger.info("onPageChanged page = " + page + " , pageCount = "
                + pageCount);
    }

    @Override
    public final void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight,
                             int displayedPage) {

    }

    /**
     * Logs the page count once loading finishes.
     */
    @Override
    public final void loadComplete(int nbPages) {
        AppLogger.info("loadComplete nbPages = " + nbPages);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLogger.printInfo("018_2");
    }

    @Override
    public final void onError(Throwable t) {
        // Load failures are only logged, at info level; no dialog is shown.
        AppLogger.info("onError Throwable = " + t.getMessage());
    }

    @Override
    public final void onPageError(int page, Throwable t) {
        // Logs the number of the failing page together with the error message.
        AppLogger.error("onPageError page = " + page + " , t = " + t
                .getMessage());
    }
}
