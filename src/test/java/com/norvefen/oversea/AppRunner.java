package com.norvefen.oversea;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.camera.scan.CameraScanStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import glooko.GlookoServer;
import nightscout.LoopbackTls;
import nightscout.NightscoutServer;
import transmitter.Transmitter;

/**
 * Starts the program as Android would and runs an optional file of steps (-Dsteps=FILE), one a line:
 * {@code tap ID-OR-TEXT}, {@code type ID TEXT}, {@code back}, {@code wait SECONDS},
 * {@code dialog positive|negative|neutral}, {@code network on|off}, {@code wheel ID POSITION}, and the world's part: {@code grant},
 * {@code transmitter SERIAL|away|near|drop|lowpower|wear HOURS}, {@code readings CURRENT...}, {@code camera TEXT},
 * {@code gallery}, {@code mail EMAIL link|code}, {@code nightscout}, {@code glooko}, {@code browser authorize|deny}, {@code phone new};
 * lines starting with # are comments. {@code type} replaces {code}, {nightscout} and {secret} by what the
 * world's steps last showed the user.
 * After the start and each step it prints the screen and saves a screenshot under target/run/.
 * Run: mvn -B -ntp test -Dtest=AppRunner [-Dsteps=FILE]
 */
@RunWith(HostClock.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class AppRunner {
    private static final String SECRET = "runner-secret-12";
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the world's steps showed the user to type: the mailed code, Nightscout's address and secret. */
    private final Map<String, String> shown = new HashMap<>();
    private AppHost host;
    private Transmitter transmitter;
    private int pictures;

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps");
        List<String> lines = steps == null || steps.isEmpty() ? Collections.emptyList() : Files.readAllLines(new File(steps).toPath());
        host = new AppHost(new File("target/run"));
        phoneApps();
        host.start().settle().show("start");
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] word = line.split("\\s+", 3);
            switch (word[0]) {
                case "tap": host.tap(line.substring(4).trim()); break;
                case "type": host.type(word[1], word.length > 2 ? typed(word[2]) : ""); break;
                case "back": host.back(); break;
                case "wait": host.pass((long) (Double.parseDouble(word[1]) * 1000)); break;
                case "dialog": answer(word[1]); host.settle(); break;
                case "network": host.online(word[1].equals("on")); break;
                case "wheel": ((WheelPicker) host.find(word[1])).setSelectedItemPosition(Integer.parseInt(word[2])); host.settle(); break;
                case "grant": grant(); break;
                case "transmitter": transmitter(word[1], word.length > 2 ? word[2] : null); break;
                case "readings": readings(line.substring(8).trim().split("\\s+")); break;
                case "camera": camera(line.substring(6).trim()); break;
                case "gallery": gallery(); break;
                case "mail": mail(word[1], word[2]); break;
                case "nightscout": nightscout(); break;
                case "glooko": glooko(); break;
                case "browser": browser(word[1]); break;
                case "phone": newPhone(); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            host.show(line);
        }
    }

    private static void answer(String which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int button = which.equals("positive") ? DialogInterface.BUTTON_POSITIVE
                : which.equals("negative") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
        ((AlertDialog) dialog).getButton(button).performClick();
    }

    private String typed(String text) {
        for (Map.Entry<String, String> e : shown.entrySet()) text = text.replace("{" + e.getKey() + "}", e.getValue());
        return text;
    }

    private static void note(String what, String line) {
        System.out.println("  [" + what + "] " + line);
    }

    /**
     * The system's screen that the app's request opened (the permission dialog, Bluetooth on, battery
     * optimisation, drawing over apps, notifications): the user allows what it asks; a permission request's answer
     * goes back to the app as Android hands it back.
     */
    private void grant() {
        Activity screen = host.current();
        if (!(screen instanceof PermissionDialog)) throw new IllegalStateException("no permission screen is open");
        String[] asked = screen.getIntent().getStringArrayExtra(PermissionDialog.NAMES);
        switch (screen.getIntent().getAction()) {
            case BluetoothAdapter.ACTION_REQUEST_ENABLE: shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); break;
            case Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS: shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true); break;
            case Settings.ACTION_MANAGE_OVERLAY_PERMISSION: ShadowSettings.setCanDrawOverlays(true); break;
            case Settings.ACTION_APP_NOTIFICATION_SETTINGS: shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true); break;
            default: shadowOf(app).grantPermissions(asked);
        }
        note("grant", asked != null ? String.join(", ", asked) : screen.getIntent().getAction());
        if (asked == null) {
            close(Activity.RESULT_OK, null);
            return;
        }
        screen.finish();
        host.settle();
        Activity caller = host.current();
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        Intent answer = new Intent().putExtra(PermissionDialog.NAMES, asked).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        ReflectionHelpers.callInstanceMethod(Activity.class, caller, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"),
                ClassParameter.from(int.class, shadowOf(caller).getLastRequestedPermission().requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, answer), ClassParameter.from(String.class, "grant"));
        host.settle();
    }

    /** Closes the phone's screen in front with its result; the host hands it to the app's screen that started it for one. */
    private void close(int result, Intent data) {
        host.current().setResult(result, data);
        host.current().finish();
        host.settle();
    }

    /**
     * The user starts the app on a new phone (the servers and the transmitter stay): the old phone's app has ended,
     * and the new one has no database, no preferences and no permissions granted yet.
     */
    private void newPhone() throws Exception {
        host.endProcess();
        AppHost.emptyDatabase();
        app.getSharedPreferences(app.getPackageName(), 0).edit().clear().commit();
        shadowOf(app).denyPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        AppHost.freshProcess();
        host.start().settle();
    }

    /** A transmitter stand-in comes into reach with this serial, or the one in reach goes away, comes near, drops the link, runs low or is worn while hours of host time pass. */
    private void transmitter(String what, String hours) {
        switch (what) {
            case "away": transmitter.reachable(false); break;
            case "near": transmitter.reachable(true); break;
            case "drop": transmitter.dropLink(); break;
            case "lowpower": transmitter.lowPower(true); break;
            case "wear":
                // worn while this much host time passes, in half-minute steps: its readings come on their schedule and the app's clock moves with them
                for (long left = (long) (Double.parseDouble(hours) * 3_600_000); left > 0; left -= 30_000) {
                    ShadowLooper.idleMainLooper(Math.min(30_000, left), TimeUnit.MILLISECONDS);
                    host.settle();
                }
                break;
            default:
                transmitter = Transmitter.install(app, what);
                note("transmitter", what + " in reach at " + transmitter.address());
        }
        host.settle();
    }

    /** The transmitter's next readings take these sensor currents (Iw, nA), one each; the last one repeats. */
    private void readings(String[] currents) {
        float[][] rows = new float[currents.length][];
        for (int i = 0; i < rows.length; i++) rows[i] = new float[]{Float.parseFloat(currents[i]), 1.2f, 36.5f};
        transmitter.readings(rows);
    }

    /** The camera sees a QR code holding this text. */
    private void camera(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        File f = new File("target/run", "qr-" + (++pictures) + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        note("camera", f.toString());
        CameraScanStandIn.feed(f);
        host.settle();
    }

    /**
     * The phone's own screens the app opens: the permission dialog (Robolectric's permission controller),
     * the screens that turn Bluetooth on and allow battery use, drawing over apps and notifications, and a gallery for GET_CONTENT image/*.
     */
    private void phoneApps() {
        ComponentName dialog = new ComponentName("org.robolectric.permissioncontroller", PermissionDialog.class.getName());
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialog);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialog, new IntentFilter("android.content.pm.action.REQUEST_PERMISSIONS"));
        ComponentName settings = new ComponentName("com.android.settings", PermissionDialog.class.getName());
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        IntentFilter pages = new IntentFilter(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        pages.addAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        pages.addDataScheme("package");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, pages);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, new IntentFilter(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, new IntentFilter(Settings.ACTION_APP_NOTIFICATION_SETTINGS));
        ComponentName gallery = new ComponentName(app, Gallery.class);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, filter);
    }

    /** The open gallery hands back a picture to the screen that asked for it. */
    private void gallery() throws Exception {
        if (!(host.current() instanceof Gallery)) throw new IllegalStateException("no gallery is open");
        File image = new File("target/run", "picture-" + (++pictures) + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(46, 139, 87));
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://host.gallery/images/" + image.getName());
        shadowOf(app.getContentResolver()).registerInputStream(picked, new FileInputStream(image));
        note("gallery", picked.toString());
        close(Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** The user reads the server's last mail to this address and opens its link, or reads its code (typed later as {code}). */
    private void mail(String email, String what) throws Exception {
        List<String> mails = AppHost.server().mailsTo(email);
        if (mails.isEmpty()) throw new IllegalStateException("no mail to " + email);
        String mail = mails.get(mails.size() - 1);
        note("mail", "to " + email + ": " + mail.replace("\n", " | "));
        Matcher m = Pattern.compile(what.equals("link") ? "Or open (\\S+)" : "Your code is (\\d+)").matcher(mail);
        if (!m.find()) throw new IllegalStateException("the mail has no " + what);
        if (what.equals("code")) {
            shown.put("code", m.group(1));
            note("mail", "{code} = " + m.group(1));
        } else {
            HttpURLConnection page = (HttpURLConnection) new URL(m.group(1)).openConnection();
            boolean ok = page.getResponseCode() == 200;
            note("browser", m.group(1) + " -> " + new String((ok ? page.getInputStream() : page.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8).trim());
        }
        host.settle();
    }

    /** A Nightscout site runs with the API secret shown; its address and secret are what the user types ({nightscout}, {secret}). */
    private void nightscout() throws Exception {
        NightscoutServer nightscout = NightscoutServer.start(SECRET);
        AppHost.trust(nightscout.certificate());
        shown.put("nightscout", nightscout.url());
        shown.put("secret", SECRET);
        note("nightscout", "{nightscout} = " + nightscout.url() + ", {secret} = " + SECRET);
    }

    /** Glooko's sign-in and upload service runs; the app reaches it at its own Glooko addresses. */
    private void glooko() throws Exception {
        GlookoServer glooko = GlookoServer.start();
        glooko.requirePkce(true);
        System.setProperty("oversea.glooko", glooko.baseUrl());
        AppHost.trust(glooko.certificate());
    }

    /** The browser shows the page that the screen's web view loads and the user follows its link with this id (Glooko's authorize or deny). */
    private void browser(String link) throws Exception {
        WebView view = (WebView) host.find("webView");
        String url = shadowOf(view).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof javax.net.ssl.HttpsURLConnection) ((javax.net.ssl.HttpsURLConnection) connection).setSSLSocketFactory(LoopbackTls.get().sslSocketFactory());
        String page = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        note("browser", url);
        note("browser", page.replaceAll("(?s)<head>.*</head>", "").replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
        Uri target = Uri.parse(GlookoServer.link(page, link));
        note("browser", "follows " + target);
        boolean taken = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return target; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
        if (!taken) view.loadUrl(target.toString());
        host.settle();
    }

    /** The host's gallery app: one screen that waits until the user picks a picture (the gallery step). */
    public static class Gallery extends Activity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            TextView text = new TextView(this);
            text.setText("Gallery: 1 picture");
            setContentView(text);
        }
    }

    /** The system's permission dialog or settings page: names what the app asks for and waits for the user (the grant step). */
    public static class PermissionDialog extends Activity {
        static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            TextView text = new TextView(this);
            String[] names = getIntent().getStringArrayExtra(NAMES);
            text.setText("Allow Oversea: " + (names != null ? String.join(", ", names) : getIntent().getAction()) + "?");
            setContentView(text);
        }
    }
}
