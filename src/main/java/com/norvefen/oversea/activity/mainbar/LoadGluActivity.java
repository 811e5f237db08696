/*
 * Requests a glucose PDF report from the server and lets the user share it once it arrives. The
 * request is built from the user id, time and serial name in the intent. In initViews, the request
 * callback either stores the returned file and shows the share button, or shows the
 * not-enough-data view. onClick sends the back button to finish and the share button to exportPdf,
 * which reads the stored file. The BLE and permission callbacks required by BaseBleActivity have
 * empty bodies here, and getPermission returns no permission groups.
 */
package com.norvefen.oversea.activity.mainbar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanerix.cgmblelib.custom.livedata.scan.PocDeviceAndRssi;
import com.quanerix.cgmblelib.network.HttpRequestManagement;
import com.quanerix.cgmblelib.network.entity.pdfinfo.PdfInfoRequest;
import com.quanerix.cgmblelib.utils.MyLog;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

import java.io.File;

public class LoadGluActivity extends BaseBleActivity {

    /**
     * Set to -1 when the intent has no "userId" extra. It is sent as-is in the request.
     */
    private int userId;
    private String name;
    private String time;
    private Button btnRight;
    /**
     * Set only by a successful PDF callback. The share button becomes visible only at that point,
     * so exportPdf is reached only after this field holds a file.
     */
    private File file;
    private TextView noView;


    @Override
    protected void initViews() {
        ImageView btnLeft = findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);
        btnRight = findViewById(R.id.btnRight);
        // The share button stays hidden until the PDF request returns a file.
        btnRight.setVisibility(View.GONE);
        btnRight.setOnClickListener(this);
        TextView title = findViewById(R.id.tvTitle);
        findViewById(R.id.iv_alert_type).setVisibility(View.GONE);
        btnLeft.setImageResource(R.drawable.ic_navigate_before_black_24dp);
        title.setText(getResources().getString(R.string.history_export_pdf));
        noView = findViewById(R.id.data_not_enough);
        userId = getIntent().getIntExtra("userId", -1);
        name = getIntent().getStringExtra("name");
        time = getIntent().getStringExtra("time");
        PdfInfoRequest request = new PdfInfoRequest();
        request.setUserid(userId);
        request.setTime(time);
        request.setSn(name);
        // A non-null file hides the not-enough-data view, keeps the file and shows the share
        // button. A null file shows that view, hides the button and logs the failure.
        HttpRequestManagement.getInstance().loadGluPdfRequest(getApplicationContext(), request, file -> {
            if (file != null) {
                noView.setVisibility(View.GONE);
                this.file = file;
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setText(getResources().getString(R.string.share_button));
            } else {
                noView.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.GONE);
                MyLog.i("pdf 获取失败");
            }
        });
    }

    private void exportPdf() {
        // Passes the same popup code, 6, as the glucose text export does.
        PopupWindowManagement.getInstance().showLogShare(LoadGluActivity.this, 6, file);
    }


    @Override
    protected int setView() {
        return R.layout.activity_data_to_pdf;
    }

    @Override
    protected void init() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void connectStart() {

    }

    @Override
    public void connectSuccess() {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public void disconnectForTimeout() {

    }

    @Override
    public void checkFailForLowPower() {

    }

    @Override
    public void checkFailErrorTemperature() {

    }

    @Override
    public void bluetoothStateOFF() {

    }

    @Override
    public void bluetoothStateON() {

    }

    @Override
    public void bindFail() {

    }

    @Override
    public void bindSuccess() {

    }

    @Override
    public void unbindCommand() {

    }

    @Override
    public void unbindReset() {

    }

    @Override
    public void unbindCurrentContinueInit() {

    }

    @Override
    public void unbindG12() {

    }

    @Override
    public void unbindVolatility() {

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
    public void onlineLost() {

    }

    @Override
    public void failGPS() {

    }

    @Override
    public void failLocal() {

    }

    @Override
    public void scanIn(PocDeviceAndRssi devicesInFo) {

    }

    @Override
    public void scanStart() {

    }

    @Override
    public void scanEnd() {

    }


    @Override
    public void onPermissionRequestSuccess() {
    }

    @Override
    public String[][] getPermission() {
        // An empty array, so this screen asks for no permission groups.
        return new String[0][];
    }

    @Override
    public void onPermissionRequestFail(String... deniedPermission) {

    }

    @Override
    public void onPermissionRequestFailForever(String... deniedPermission) {

    }

    @Override
    public void onClick(View v) {
        // Both buttons were given this activity as their listener in initViews. Any other view id
        // falls through without action.
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;
            case R.id.btnRight:
                exportPdf();
                break;
        }
    }
}
