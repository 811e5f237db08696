/*
 * Shows a web page in a WebView. initData sets the title from the "title" extra, attaches
 * ClickHandler variant 3 to the header button and an AppCallback insets listener to the container,
 * configures the WebView and loads the "path" extra when present. onPause and onResume forward to
 * the WebView, and onDestroy tears it down before the superclass runs.
 */
package com.norvefen.oversea.activity;

import app.net.auth.AppCallback;

import app.camera.ClickHandler;

import androidx.core.view.ViewCompat;

import app.callbacks.AppLinkWebViewClient;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;

import java.util.WeakHashMap;

public class WebActivity extends BaseBleActivity {
  public static final int DEFAULT_VALUE = 0;

  public LinearLayout container;
  public WebView webView;

  @Override
  public final void init() {
  }

  @Override
  public final int getLayoutId() {
    return R.layout.ui_activity_web;
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  public final void onAllPermissionsGranted() {
  }

  @Override
  public final void initData() {
    container = findViewById(R.id.container);
    TextView tvTitle = findViewById(R.id.tv_tourny_title);
    tvTitle.setText(getIntent().getStringExtra("title"));
    findViewById(R.id.iv_more).setOnClickListener(new ClickHandler(3, this));

    webView = findViewById(R.id.webView);
    AppCallback insetsListener = new AppCallback(21);
    ViewCompat.setOnApplyWindowInsetsListener(container, insetsListener);

    WebSettings webSettings = webView.getSettings();
    // An HTTPS page may not load HTTP subresources.
    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    // 自适应屏幕
    webSettings.setLoadWithOverviewMode(true);
    // Gives pages localStorage and sessionStorage.
    webSettings.setDomStorageEnabled(true);
    webSettings.setBlockNetworkImage(false);
    webSettings.setUseWideViewPort(true);

    webView.setWebViewClient(new AppLinkWebViewClient(this));
    String path = getIntent().getStringExtra("path");
    // With no path the WebView stays blank.
    if (path != null) {
      webView.loadUrl(path);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ui_activity_web);
  }

  @Override
  public final void onDestroy() {
    // The view is cleared, detached from its parent and destroyed in that order, then nulled so
    // the null checks in onPause and onResume skip it.
    webView.clearHistory();
    container.removeView(webView);
    webView.destroy();
    webView = null;
    super.onDestroy();
  }

  @Override
  public final void onPause() {
    super.onPause();
    if (webView != null) {
      webView.onPause();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    if (webView != null) {
      webView.onResume();
    }
  }
}
