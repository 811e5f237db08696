/*
 * Fills a static About screen. It sets the window to draw edge to edge with the screen kept on,
 * then writes fixed labels and values into the settings rows and text views and wires the back
 * button.
 */
package com.norvefen.oversea.activity.mainbar;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import app.callback.GeneralCallback;
import app.ble.support.WindowUtils;
import app.camera.ClickHandler;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.widget.SettingsList;

import java.util.WeakHashMap;

public class IntroduceActivity extends AppCompatActivity {
    public static final int MAX_INDEX_UNUSED = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is set up before setContentView; with setDecorFitsSystemWindows(false) the
        // content draws under the system bars, and the listener registered on rootView below
        // receives the window insets.
        WindowUtils.configure(getWindow());
        getWindow().setStatusBarColor(getColor(R.color.main_tab_color));
        
        Window window = getWindow();
        View decorView = window.getDecorView();

        int sdkVersion = Build.VERSION.SDK_INT;
        WindowCompat.setDecorFitsSystemWindows(window, false);
        
        //Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Set layout
        setContentView(R.layout.activity_introduce);

        View rootView = findViewById(R.id.rootView);
        GeneralCallback insetsCallback = new GeneralCallback(8);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsCallback);
        
        // This screen shows the toolbar and hides the app-version and phone rows.
        findViewById(R.id.toolbarBox).setVisibility(View.VISIBLE);
        findViewById(R.id.appVersionTv).setVisibility(View.GONE);
        findViewById(R.id.phoneTv).setVisibility(View.GONE);
        // Set top title name
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.about);
        // The serial-number row shows this fixed value; every row refreshed here passes -1 as the
        // last argument.
        String deviceModel = "1";
        ((SettingsList)findViewById(R.id.ownSerialView)).refresh(getResources().getText(R.string.label_serial_number).toString(), deviceModel, -1);
        // Software version
        String softwareVersion = "v1.2.5.0".replace("v", "");
        ((SettingsList)findViewById(R.id.ownUdiView)).refresh(getResources().getText(R.string.label_udi_number).toString(), softwareVersion, -1);
        // Company
        ((SettingsList)findViewById(R.id.companyView)).refresh(getResources().getText(R.string.label_company).toString(), getText(R.string.custom_model_company).toString(), -1);
        // Revision date
        ((SettingsList)findViewById(R.id.updateDateView)).refresh(getResources().getText(R.string.updateDate).toString(), "2026-04-21", -1);
        // UDI number
        String udiNumber = "(01)06971141200625(8012)" + softwareVersion;
        ((TextView)findViewById(R.id.udiNumberTv)).setText(udiNumber);
        // Manufacturer information
        ((TextView)findViewById(R.id.companyTv)).setText("Example Medical Co., Ltd.\nNo.1 Sample Road, Building 1 Sample City 000000, Sample Province, \nSample Country");
        ((TextView)findViewById(R.id.brandTv)).setText("Sample Trading GmbH\nSamplestr.1, 00000 Sampletown,\nSample Country");

        // The back button's ClickHandler is given code 6 and this activity.
        findViewById(R.id.backBtn).setOnClickListener(new ClickHandler(6, this));
    }
}
