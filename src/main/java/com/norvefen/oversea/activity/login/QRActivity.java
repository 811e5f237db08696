/*
 * Scans a sensor code with the ML Kit barcode camera, or takes a typed code from
 * InputCodeActivity, and derives K and R values from it. It stores those values through Prefs and
 * returns the Bluetooth device and its name to the caller. onCreate must run first: it reads the
 * device extras and compiles the patterns that onScanResultCallback matches against. A scan is
 * accepted only when there is a single barcode whose raw text fully matches one of pattern1 to
 * pattern4, and only for a device whose type begins with CT3 or CT4; the typed path applies the
 * same device check. On success both paths set RESULT_OK with the "device" and "deviceName" extras
 * and then finish.
 */
package com.norvefen.oversea.activity.login;

import app.ble.support.WindowUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import com.king.camera.scan.CameraScan;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.king.mlkit.vision.barcode.BarcodeCameraScanActivity;

import ist.com.sdk.AlgorithmTools;
import ist.com.sdk.EDevice;
import ist.com.sdk.KRDecodeData;

import app.core.AppLogger;
import app.core.AppUtils;
import app.core.Prefs;
import com.quanerix.cgmblelib.network.entity.xdrip.XdripDispatchAdapter;
import app.sensor.SensorData;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.king.camera.scan.AnalyzeResult;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QRActivity extends BarcodeCameraScanActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * These are compiled in onCreate and stay null until it runs; only these four are matched
     * against scanned text.
     */
    public Pattern pattern1, pattern2, pattern3, pattern4;
    public BluetoothDevice device;
    /**
     * deviceName is taken from the launching intent and falls back to the device's Bluetooth name.
     * It is used to look up the device type and is passed back in the result intent.
     */
    public String deviceName;
    // accepted sensor serial number formats
    public final String pattern1Regex = "[A-Z0-9][0-9](0[1-9]|[1-9][0-9]|[A-Z][1-9A-Z])(00[1-9]|0[1-9][0-9]|[1-9][0-9][0-9]){2}[0-9]{5}[0-9A-Z]{3}";
    public final String pattern2Regex = "[1-3][1-9][A-Z0-9][0-9](0[1-9]|[1-9][0-9]|[A-Z][1-9A-Z])(00[1-9]|0[1-9][0-9]|[1-9][0-9][0-9]){2}[0-9]{6}[0-9A-Z]{3}";
    public final String pattern5Regex = "[1-9][1-9][A-Z0-9][0-9](0[1-9]|[1-9][0-9]|[A-Z][1-9A-Z])(00[1-9]|0[1-9][0-9]|[1-9][0-9][0-9]){2}[0-9]{6}[0-9A-Z]{3}";
    public final String pattern6Regex = "[A-Z0-9][0-9][0-9](0[0-9]|1[0-2])[0-9]{7}";
    public final String pattern3Regex = "[A-C][1-9][A-Z0-9][0-9](0[1-9]|[1-9][0-9]|[A-Z][1-9A-Z])(00[1-9]|0[1-9][0-9]|[1-9][0-9][0-9]){2}[0-9]{5}[0-9|A-HJ-NP-Z][0-9A-Z]{3}";
    public final String pattern4Regex = "[1-9A-Zabdefytsrq][1-9][A-Z0-9][0-9](0[1-9]|[1-9][0-9]|[A-Z][1-9A-Z])(00[1-9]|0[1-9][0-9]|[1-9][0-9][0-9]){2}[0-9]{6}[0-9A-Z]{3}";

    @Override
    public final int getLayoutId() {
        return 2131492918;
    }

    @Override
    public final void initCameraScan(CameraScan<List<Barcode>> cameraController) {
        super.initCameraScan(cameraController);
        // If MlKitContext.getInstance() throws IllegalStateException, ML Kit is initialised with the
        // application context.
        try {
            MlKitContext.getInstance();
        } catch (IllegalStateException e) {
            Context context = getApplicationContext();
            MlKitContext.initializeIfNeeded(context);
        }
    }

    /**
     * Looks up the EDevice for deviceName and keeps only the part of its type before the first
     * underscore. "CT3_x" or "CT4" gives true, while an empty type or any other prefix gives
     * false. Both the scan path and the typed-code path refuse to save values unless this returns
     * true.
     */
    public final boolean isCt3Device() {
        EDevice eDevice = EDevice.getEnumDevice(deviceName);
        String deviceType = eDevice.getDeviceType();
        if (TextUtils.isEmpty(deviceType)) return false;
        String[] split = deviceType.split("_");
        if (split[0].equals("CT3")) {
            return true;
        }
        if (split[0].equals("CT4")) {
            return true;
        }
        return false;
    }

    /**
     * Image analysis is switched off on entry and back on at each rejection path below. If the result count
     * is anything other than one, nothing else happens and analysis is switched back on.
     */
    public final void onScanResultCallback(AnalyzeResult<List<Barcode>> scanResult) {
        getCameraScan().setAnalyzeImage(false);
        List<Barcode> results = scanResult.getResult();
        if (results.size() == 1) {
            String text = results.get(0).getRawValue();
            if (text == null) {
                getCameraScan().setAnalyzeImage(true);
                return;
            }
            // Each matcher uses matches(), so the whole raw text must fit a pattern. A code with
            // extra leading or trailing characters is rejected and scanning resumes.
            Matcher matcher1 = pattern1.matcher(text);
            Matcher matcher2 = pattern2.matcher(text);
            Matcher matcher3 = pattern3.matcher(text);
            Matcher matcher4 = pattern4.matcher(text);
            if (!matcher1.matches() && !matcher2.matches() && !matcher3.matches() && !matcher4.matches()) {
                getCameraScan().setAnalyzeImage(true);
                return;
            }
            AppLogger.info("test-" + deviceName + "," + device.getAddress());
            if (isCt3Device()) {
                // The decoder reads the scanned characters and yields K and R. The text is passed
                // to saveQrInformation three times: as the code and in two further argument slots.
                KRDecodeData krDecodeData = AlgorithmTools.getInstance().decodeCT(text.toCharArray());
                AppLogger.info(krDecodeData.toString());
                Prefs.saveQrInformation(deviceName, text, krDecodeData.getK(), krDecodeData.getR(), text, text);
                // The values are read back from Prefs to confirm the save. The stored K rounded to
                // two decimals and the stored R rounded to one decimal must equal the decoded
                // values, and K must be positive; otherwise analysis resumes and a toast is shown.
                SensorData QrData = Prefs.getQrInformation();
                if (QrData != null && AppUtils.roundToTwoDecimals(QrData.kValue) == krDecodeData.getK() && AppUtils.roundToOneDecimal(QrData.rValue) == krDecodeData.getR() && krDecodeData.getK() > 0) {
                    AppLogger.info("设置K,R成功");
                    Intent intent = new Intent();
                    intent.putExtra("device", device);
                    intent.putExtra("deviceName", deviceName);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    AppLogger.error("扫描结果失败");
                    getCameraScan().setAnalyzeImage(true);
                    Toast.makeText(this, getString(2131755668), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A device that is not CT3 or CT4 ends the screen here without setResult, so the
                // caller receives the default RESULT_CANCELED.
                Toast.makeText(this, "Series number match failed", Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            getCameraScan().setAnalyzeImage(true);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child result with RESULT_OK and non-null data is read
        // as a typed code. A canceled or empty result leaves the scanner running.
        if (resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("inputCode");
            // Requiring at least seven characters keeps the substring reads below, which reach
            // index 5, in range.
            if (TextUtils.isEmpty(code) || code.length() < 7) {
                Toast.makeText(this, getString(2131755926), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            float k;
            float r;
            try {
                // K is built from the third character, a decimal point, then the fourth and fifth
                // characters; R is the sixth character alone. For "XY3457ZZ", K = 3.45 and R =
                // 7.0. A non-numeric character in those positions throws NumberFormatException and
                // ends the screen with a toast.
                k = Float.parseFloat(code.substring(2, 3) + "." + code.substring(3, 5));
                r = Float.parseFloat(code.substring(5, 6));
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                Toast.makeText(this, getString(2131755926), Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            // A code such as "XY0007ZZ" gives K = 0.0 and is refused, as is any device that is not
            // CT3 or CT4. Unlike the scan path, typed values are saved without being read back.
            if (k <= 0 || !isCt3Device()) {
                Toast.makeText(this, getString(2131755926), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            Prefs.saveQrInformation(deviceName, code, k, r, code, code);
            Intent intent = new Intent();
            intent.putExtra("device", device);
            intent.putExtra("deviceName", deviceName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // One view cancels the screen. The other opens InputCodeActivity with request code 115,
        // whose result arrives in onActivityResult.
        if (v.getId() == 2131296451) {
            setResult(RESULT_CANCELED);
            finish();
        } else
            //手动输入
            if (v.getId() == 2131296630) {
                Intent intent = new Intent(this, InputCodeActivity.class);
                startActivityForResult(intent, 115);
            }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setupWindow(getWindow());
        getWindow().setStatusBarColor(getColor(2131099707));
        Window window = getWindow();
        getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        // system bar controller matching the running API level
        WindowCompat.setDecorFitsSystemWindows(window, false);

        TextView title = findViewById(2131297393);
        title.setText(getString(2131755589));
        findViewById(2131296451).setOnClickListener(this);
        findViewById(2131296630).setOnClickListener(this);
        device = getIntent().getParcelableExtra("device");
        deviceName = getIntent().getStringExtra("deviceName");
        if (deviceName == null && device != null) {
            deviceName = device.getName();
        }
        // Without a device and name the activity is finished, but onCreate still runs to the end.
        if (device == null || deviceName == null) {
            finish();
        }
        pattern1 = Pattern.compile(pattern1Regex);
        pattern2 = Pattern.compile(pattern2Regex);
        Pattern pattern5 = Pattern.compile(pattern5Regex);
        Pattern pattern6 = Pattern.compile(pattern6Regex);
        pattern3 = Pattern.compile(pattern3Regex);
        pattern4 = Pattern.compile(pattern4Regex);
        ViewGroup contentView = findViewById(android.R.id.content);
        View rootView = contentView.getChildAt(0);
        XdripDispatchAdapter xdripDispatchAdapter = new XdripDispatchAdapter(4);
        // Window insets for the first child of the content view go to an XdripDispatchAdapter.
        // Because setDecorFitsSystemWindows is false above, the layout draws behind the system
        // bars and gets its insets through this listener.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, xdripDispatchAdapter);
    }
}
