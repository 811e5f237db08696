/*
 * Exercises the Nightscout and Glooko sharing screens against HTTPS servers started per test. It
 * checks that readings from a bound device are uploaded, what Prefs or the analytics store keep
 * after success or failure, and what switching off clears. Each test starts from a fresh app
 * process with a broad permission set, builds its user, device and readings through ReportTest's
 * helpers, starts a server and makes AppHost trust its certificate. Results arrive asynchronously,
 * so the tests poll in loops of at most 40 rounds until the server or the app shows the awaited
 * state.
 */
package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.core.Prefs;
import app.repository.GlucoseRepository;

import com.google.gson.JsonObject;
import com.norvefen.oversea.activity.mainbar.share.NightscoutActivity;
import com.quanerix.cgmblelib.database.entity.PocDevice;

import glooko.GlookoServer;
import nightscout.NightscoutServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareServicesTest {
    /**
     * Set only by tests that start a Nightscout server; while null, stopStandIns skips it.
     */
    private NightscoutServer nightscout;
    private GlookoServer glooko;

    /** Each test is a fresh start of the app's process (as ReportTest resets it). */
    @Before
    public void freshProcess() {
        AppHost.freshProcess();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The permission list covers Bluetooth, fine, coarse and background location,
        // notifications, camera and storage.
        AppHost.phone(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopStandIns() {
        // @After runs even when an assertion fails, so a started server is stopped either way.
        if (nightscout != null) nightscout.stop();
        if (glooko != null) glooko.stop();
    }

    @Test
    public void nightscoutUploadsTheBoundDevicesReadingsWithTheHashedSecretAndClearsAfterConfirming() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ReportTest.signedIn(context);
        PocDevice device = ReportTest.bound(context, 1, true);
        // From these readings the asserts expect 11 entries, the first with sgv 101.
        ReportTest.readings(context, device, System.currentTimeMillis() - 30 * 60_000L, i -> 100 + i);
        // The server is started with the one secret it will accept.
        nightscout = NightscoutServer.start("my-secret-12345");
        // Trusting the server's certificate lets the app's HTTPS calls reach it.
        AppHost.trust(nightscout.certificate());

        // online(true) puts the host online for the screen's network calls.
        AppHost host = new AppHost(null).online(true)
                .open(new Intent(context, NightscoutActivity.class).putExtra("userId", "u1"));
        host.type("editURL", nightscout.url()).type("editSecret", "my-secret-12345").tap("network_confirm");
        // Real sleeps of up to 40 times 250 ms, 10 s in all, wait for the server thread to record
        // entries.
        for (int i = 0; i < 40 && nightscout.entries().isEmpty(); i++) Thread.sleep(250);
        // Then 2000 ms of host time lets the app handle the reply and show its toast.
        host.pass(2000);

        List<JsonObject> entries = nightscout.entries();
        assertEquals(11, entries.size());
        assertEquals(101, entries.get(0).get("sgv").getAsInt());
        // Each entry carries the transmitter's serial as transmitterId.
        assertEquals("SN2600012345", entries.get(0).get("transmitterId").getAsString());
        assertEquals("Nightscout sync succeeded.", ShadowToast.getTextOfLatestToast());
        // A successful sync stores the URL in Prefs, and the confirm button becomes a switch-off.
        assertEquals(nightscout.url(), Prefs.getNightScoutInfo().getUrl());
        assertEquals("Turn off", ((TextView) host.find("network_confirm")).getText().toString());

        // Tapping the same button again asks before clearing.
        host.tap("network_confirm");
        assertEquals("Clear the saved Nightscout settings?", ((TextView) host.find("message")).getText().toString());
        host.tap("btn_confirm");
        // Confirming clears the saved info and re-enables the URL field for new input.
        assertNull(Prefs.getNightScoutInfo());
        assertTrue(host.find("editURL").isEnabled());
    }

    @Test
    public void nightscoutKeepsNothingWhenTheServerRefusesTheSecretAndSendsAPlaceholderWithoutABoundDevice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ReportTest.signedIn(context);
        // No device is bound in this test.
        nightscout = NightscoutServer.start("my-secret-12345");
        AppHost.trust(nightscout.certificate());
        AppHost host = new AppHost(null).online(true)
                .open(new Intent(context, NightscoutActivity.class).putExtra("userId", "u1"));

        // A secret the server does not accept.
        host.type("editURL", nightscout.url()).type("editSecret", "wrong-secret-1").tap("network_confirm");
        // Advances host time in 250 ms steps, at most 40, until the failure toast appears.
        for (int i = 0; i < 40 && !"Nightscout sync failed.".equals(ShadowToast.getTextOfLatestToast()); i++) host.pass(250);
        assertEquals("Nightscout sync failed.", ShadowToast.getTextOfLatestToast());
        // After a refused secret nothing is saved, no entry reached the server, and the form stays
        // editable.
        assertNull(Prefs.getNightScoutInfo());
        assertTrue(nightscout.entries().isEmpty());
        assertTrue(host.find("editURL").isEnabled());

        // Only the secret is retyped; the URL typed before stays in its field.
        host.type("editSecret", "my-secret-12345").tap("network_confirm");
        for (int i = 0; i < 40 && nightscout.entries().isEmpty(); i++) host.pass(250);
        host.pass(1000);
        assertEquals(1, nightscout.entries().size());
        // With no bound device the single entry sent has sgv 0, yet the settings are still saved.
        assertEquals(0, nightscout.entries().get(0).get("sgv").getAsInt());
        assertEquals(nightscout.url(), Prefs.getNightScoutInfo().getUrl());
    }

    @Test
    public void glookoAuthorizesThroughTheWebPageUploadsWithTheTokenRefreshesItAndResetsWhenSwitchedOff() throws Exception {
        glooko = GlookoServer.start();
        glooko.requirePkce(true);
        // Points the oversea.glooko property at the server's base URL before any screen opens.
        System.setProperty("oversea.glooko", glooko.baseUrl());
        AppHost.trust(glooko.certificate());
        Context context = RuntimeEnvironment.getApplication();
        ReportTest.signedIn(context);
        PocDevice device = ReportTest.bound(context, 1, true);
        // The first upload below is expected to carry four glu entries from these readings.
        ReportTest.readings(context, device, System.currentTimeMillis() - 9 * 60_000L, i -> 120 + i);
        // The manifest built here carries no versionName (the release build sets one); the upload sends it without its first character.
        org.robolectric.Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "v1.0.0";
        // ReportTest.main() returns a host already on Main; that instance is kept so the authorize
        // link can be handed to it later.
        AppHost host = ReportTest.main().online(true);
        com.norvefen.oversea.activity.MainActivity main = (com.norvefen.oversea.activity.MainActivity) host.current();
        // The same intent opens the share screen twice, once to switch on and once to switch off.
        Intent share = new Intent(context, com.norvefen.oversea.activity.mainbar.share.ShareAndGlookoActivity.class);

        // Switching on: the confirm dialog opens the authorize page; its "Authorize" link comes back to Main with the code.
        host.open(share).tap("broadcast").tap("btn_confirm");
        // The confirm lands on WebActivity, whose path extra is the authorize page URL.
        com.norvefen.oversea.activity.WebActivity web = (com.norvefen.oversea.activity.WebActivity) host.current();
        // The page is fetched directly with the server's socket factory, outside the WebView, to
        // read its Authorize link.
        javax.net.ssl.HttpsURLConnection page = (javax.net.ssl.HttpsURLConnection) new java.net.URL(web.getIntent().getStringExtra("path")).openConnection();
        page.setSSLSocketFactory(glooko.sslSocketFactory());
        // link takes the page body and the label and returns the link's URL, parsed here into a
        // Uri.
        android.net.Uri link = android.net.Uri.parse(GlookoServer.link(new String(page.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8), "authorize"));
        android.webkit.WebView view = web.findViewById(R.id.webView);
        // Hands the link to the WebView's client as a main-frame GET; true means the client
        // handled it rather than loading it.
        assertTrue(org.robolectric.Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return link; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        }));
        // The client's handling shows up as a started activity aimed at Main.
        Intent back = org.robolectric.Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(com.norvefen.oversea.activity.MainActivity.class.getName(), back.getComponent().getClassName());
        main.onNewIntent(back); // MainActivity is singleTask: Android hands the link to the running one
        // Waits up to 40 times 250 ms for a token of five or more characters; String.valueOf turns
        // a missing value into the four-character text null, which keeps the loop going.
        for (int i = 0; i < 40 && String.valueOf(analytics.AnalyticsTracker.store.getString("AccessToken")).length() < 5; i++) host.pass(250);
        String first = analytics.AnalyticsTracker.store.getString("AccessToken");
        assertTrue(!first.isEmpty());

        // Measurements go up with that token; an expired token is refreshed first.
        app.core.GlookoUploader.uploadGlucose(GlucoseRepository.getInstance(context).getGlucoseByTime(device.getDeviceUUID(), 0L));
        for (int i = 0; i < 40 && glooko.uploads().isEmpty(); i++) host.pass(250);
        assertEquals(4, glooko.uploads().get(0).getAsJsonArray("glu").size());
        glooko.expireTokens();
        // Tokens expire on the server and TokenTime is set 7200 s, two hours, back, so the next
        // upload has to refresh before sending.
        analytics.AnalyticsTracker.store.put(System.currentTimeMillis() / 1000 - 7200, "TokenTime");
        app.core.GlookoUploader.uploadGlucose(GlucoseRepository.getInstance(context).getGlucoseByTime(device.getDeviceUUID(), 0L));
        for (int i = 0; i < 40 && glooko.uploads().size() < 2; i++) host.pass(250);
        assertEquals(2, glooko.uploads().size());
        // A refreshed token differs from the first one.
        assertTrue(!first.equals(analytics.AnalyticsTracker.store.getString("AccessToken")));
        // An upload with no new readings keeps the time that the next fetch starts from.
        long sent = analytics.AnalyticsTracker.store.getLong("BroadcastToGlookoTime");
        // A successful upload recorded a send time.
        assertTrue(sent > 0);
        // An empty list means there are no new readings to send.
        app.core.GlookoUploader.uploadGlucose(new java.util.ArrayList<>());
        for (int i = 0; i < 40 && glooko.uploads().size() < 3; i++) host.pass(250);
        // One more second lets any late write to the store happen before the comparison.
        host.pass(1000);
        assertEquals(sent, analytics.AnalyticsTracker.store.getLong("BroadcastToGlookoTime"));

        // Switching off (after its confirm dialog) resets the stored tokens.
        host.open(share).tap("broadcast").tap("btn_confirm");
        // Switching off leaves empty strings, not missing values, for both tokens.
        assertEquals("", analytics.AnalyticsTracker.store.getString("AccessToken"));
        assertEquals("", analytics.AnalyticsTracker.store.getString("RefreshToken"));
        // The toggle's selected state follows the switch-off.
        assertTrue(!((com.norvefen.oversea.activity.mainbar.share.ShareAndGlookoActivity) host.current()).glookoToggle.isSelected());
    }
}
