/*
 * Drives the app's sharing screens end to end under Robolectric, against the server reached
 * through AppHost.server(). account(), call() and token() prepare users straight over HTTP,
 * sealing each JSON request with a fresh AES key as that server expects, so a test can register,
 * sign in, invite or answer an invitation without the UI. signedIn() and shareList() then start
 * the app through AppHost and reach the share list by taps, keeping the host in a field that the
 * later test steps use. Tests assert on the current screen, on toasts and on the mails the server
 * recorded, and online() switches the simulated connection that several checks depend on.
 */
package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import android.widget.TextView;

import analytics.AnalyticsTracker;

import com.google.gson.JsonObject;
import com.norvefen.oversea.activity.mainbar.share.FollowSettingActivity;
import com.norvefen.oversea.activity.mainbar.share.InviteActivity;
import com.norvefen.oversea.activity.mainbar.share.NightscoutActivity;
import com.norvefen.oversea.activity.mainbar.share.ShareListActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import com.google.gson.JsonParser;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * JUnit makes a new instance for every test method, so through nanoTime each test registers
     * addresses that no earlier test in the run used.
     */
    private final String owner = "owner" + System.nanoTime() + "@example.com", follower = "follower" + System.nanoTime() + "@example.com";

    /** Registers and activates an account on the server stand-in (as sign-up and the mailed link do), and fills its profile. */
    static void account(String email) throws Exception {
        call(1, "{\"email\":\"" + email + "\",\"password\":\"secret123\"}", null);
        // The activation code is read from the last mail the server recorded for this address, and
        // activate must return true, so a failed activation stops the test here.
        assertTrue(AppHost.server().activate(email, AppHost.server().lastEmailCode(email)));
        JsonObject in = call(2, "{\"email\":\"" + email + "\",\"password\":\"secret123\",\"mac\":\"test\"}", null);
        // A reply without data.accessToken.accessToken fails here with a NullPointerException,
        // since Gson returns null for an absent member.
        String token = in.getAsJsonObject("data").getAsJsonObject("accessToken").get("accessToken").getAsString();
        call(17, "{\"userGender\":1,\"userDiabetes\":1,\"userNameNick\":\"" + email.substring(0, email.indexOf('@')) + "\"}", token);
        call(3, "{}", token);
    }

    /** One request to the server stand-in in its wire format (BeanRequest sealed with a fresh AES key); returns the opened reply. */
    static JsonObject call(int id, String json, String token) throws Exception {
        // Each request carries its own random AES key in the bean's key field, so no key is shared
        // between calls.
        byte[] key = KeyGenerator.getInstance("AES").generateKey().getEncoded();
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        JsonObject bean = new JsonObject();
        bean.addProperty("id", id);
        bean.addProperty("body", Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8))));
        bean.addProperty("key", Base64.getEncoder().encodeToString(key));
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().baseUrl() + "PostHttpServlet").openConnection();
        // With output enabled, writing the body makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(bean.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException for a status of 400 or more, so a refused request
        // fails the test.
        JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        // The reply brings its own key, so the same cipher is initialised again with it; the MIME
        // decoder also accepts line breaks inside the Base64, which the basic decoder rejects.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getMimeDecoder().decode(reply.get("key").getAsString()), "AES"));
        return JsonParser.parseString(new String(cipher.doFinal(Base64.getMimeDecoder().decode(reply.get("body").getAsString())), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the app and signs in through its screen, then opens the menu's share screen. */
    static AppHost signedIn(String email) {
        // The network is made available before the app starts, so its first checks see an internet
        // connection.
        online(true);
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppHost.phone("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.CAMERA", "android.permission.POST_NOTIFICATIONS");
        // pass(3000) lets the welcome screen give way to sign-in, as StartTest shows, before the
        // sign-in fields are used.
        AppHost host = new AppHost(null).start().settle().pass(3000);
        if (host.current() instanceof com.norvefen.oversea.activity.MainActivity) host.tap("iv_more").tap("home_bar_logout").pass(2000); // an earlier test's user
        host.type("sign_in_email", email).type("sign_in_password", "secret123").tap("login_agree_check").tap("sign_in_button").pass(2000);
        return host;
    }

    /** Gives the active network the internet capability (or takes the network away), as the phone's connection would. */
    static void online(boolean on) {
        // Robolectric gives each test fresh shadows, so taking the network away in one test does
        // not reach the next.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        if (!on) {
            shadowOf(cm).setDefaultNetworkActive(false);
            shadowOf(cm).setActiveNetworkInfo(null);
            return;
        }
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private AppHost host;

    @org.junit.After
    public void forgetTheService() {
        com.quanerix.cgmblelib.ble.BleService.running = false; // static state this test's app leaves to the next
        com.quanerix.cgmblelib.ble.BleService.instance = null;
    }

    /** Signs the owner in and goes menu -> Share -> the share list, as a user would. */
    private AppHost shareList(String email) {
        host = signedIn(email);
        // Each tap returns the host, so the three menu taps chain, and callers go on through the
        // host field set just above.
        return host.tap("iv_more").tap("pop_main_bar_share").tap("share");
    }

    @Test
    public void anOwnerInvitesAFollowerByEmailAfterTheProtocolPopupAndTheConfirmDialog() throws Exception {
        account(owner);
        account(follower);
        // Here a further tap on btn_to_invite is needed before InviteActivity is current.
        shareList(owner).tap("title_bar_right_btn");
        host.tap("btn_to_invite");
        assertEquals(InviteActivity.class, host.current().getClass());

        host.type("et_username", follower).type("et_message", "hi").tap("tv_invite");
        host.tap("btn_confirm").pass(1000);

        assertEquals("The invitation has been sent.", ((TextView) host.find("message")).getText().toString());
        // The server keeps the mails it sent per address; the follower's mail must name the owner
        // followed by " invites you".
        assertTrue(AppHost.server().mailsTo(follower).toString().contains(owner + " invites you"));
        host.tap("btn_confirm");
        assertEquals(ShareListActivity.class, host.current().getClass());
    }

    @Test
    public void theInviteScreenChecksItsInputAndShowsTheServersRefusal() throws Exception {
        account(owner);
        shareList(owner);
        // The value comes first and the key second. With FollowPrompting TRUE, the right-button
        // tap opens InviteActivity at once, without the btn_to_invite step the first test needs.
        AnalyticsTracker.store.put(Boolean.TRUE, "FollowPrompting");
        host.tap("title_bar_right_btn");
        assertEquals(InviteActivity.class, host.current().getClass());

        // An address without '@' is refused on the screen itself, before any dialog or request.
        host.type("et_username", "nobody.example.com").tap("tv_invite");
        assertEquals("Please enter an email address.", ShadowToast.getTextOfLatestToast());
        host.type("et_username", "nobody@example.com").tap("tv_invite").tap("btn_confirm").pass(1000);
        assertEquals("This email is not registered.", ShadowToast.getTextOfLatestToast());

        AnalyticsTracker.store.put(Boolean.FALSE, "UPLOAD_SWITCH");
        host.tap("tv_invite");
        assertEquals("Please turn on data upload first.", ShadowToast.getTextOfLatestToast());
        // UPLOAD_SWITCH is still FALSE, yet the network toast shows, so the connection is checked
        // before the upload switch.
        online(false);
        host.tap("tv_invite");
        assertEquals("Please check the network connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(InviteActivity.class, host.current().getClass());
        // Clearing the toast record means the next assertion passes only if the notice tab shows
        // the network toast itself.
        ShadowToast.reset();
        host.back().tap("share_page_notice");
        assertEquals(ShareListActivity.class, host.current().getClass());
        assertEquals("Please check the network connection.", ShadowToast.getTextOfLatestToast());

        // Built directly with no intent extras, outside the screens AppHost drove; pressing invite
        // there must show a toast and finish the screen.
        InviteActivity noUser = Robolectric.buildActivity(InviteActivity.class).setup().get();
        noUser.findViewById(R.id.tv_invite).performClick();
        assertEquals("Please sign in before sharing.", ShadowToast.getTextOfLatestToast());
        assertTrue(noUser.isFinishing());
    }

    @Test
    public void aFollowerAcceptsTheInvitationFromTheNoticesTabAndThenSeesTheShare() throws Exception {
        account(owner);
        account(follower);
        JsonObject in = call(2, "{\"email\":\"" + owner + "\",\"password\":\"secret123\",\"mac\":\"x\"}", null);
        String token = in.getAsJsonObject("data").getAsJsonObject("accessToken").get("accessToken").getAsString();
        // Request 12, sent with the owner's token, carries the follower's address, a note and the
        // owner's user id; the follower then finds it in the notices tab.
        call(12, "{\"email\":\"" + follower + "\",\"note\":\"hi\",\"userId\":\"" + AppHost.server().userId(owner) + "\"}", token);
        shareList(follower).pass(1000);
        assertEquals("No data", ((TextView) host.find("tv_statistics_empty")).getText().toString());

        host.tap("share_page_notice").pass(1000);
        host.find(owner);
        // Tapping value_text in the owner's notice row accepts, and the server then mails the
        // owner that the follower accepted.
        host.tap("value_text").pass(1000);
        assertTrue(AppHost.server().mailsTo(owner).toString().contains(follower + " accepted"));

        host.tap("share_page_share").pass(1000);
        host.find(owner);
    }

    @Test
    public void aFollowerRefusesTheInvitationAndItIsShownDeclined() throws Exception {
        account(owner);
        account(follower);
        call(12, "{\"email\":\"" + follower + "\",\"note\":\"hi\",\"userId\":\"" + AppHost.server().userId(owner) + "\"}", token(owner));
        shareList(follower).tap("share_page_notice").pass(1000);
        // Tapping unit_text in the notice row refuses, and the row's time_text then reads
        // "Declined".
        host.tap("unit_text").pass(1000);

        assertTrue(AppHost.server().mailsTo(owner).toString().contains(follower + " refused"));
        assertEquals("Declined", ((TextView) host.find("time_text")).getText().toString());
        host.tap("share_page_share").pass(1000);
        assertEquals("No data", ((TextView) host.find("tv_statistics_empty")).getText().toString());
    }

    @Test
    public void aUserInMoreSharesThanTheLimitGetsTheLimitNoticeOnTheShareList() throws Exception {
        account(follower);
        String followerToken = token(follower), followerId = AppHost.server().userId(follower);
        // i runs from 0 to 10 inclusive, so 11 other accounts, "0owner…@example.com" through
        // "10owner…@example.com", each invite the follower.
        for (int i = 0; i <= 10; i++) {
            String other = i + owner;
            account(other);
            call(12, "{\"email\":\"" + follower + "\",\"userId\":\"" + AppHost.server().userId(other) + "\"}", token(other));
        }
        // Request 33 lists the follower's notices, and each is answered with state 1, the same
        // answer the removal test sends before the owner sees the follower.
        for (com.google.gson.JsonElement notice : call(33, "{\"userId\":\"" + followerId + "\"}", followerToken).getAsJsonArray("noticeList"))
            call(13, "{\"relationalId\":" + notice.getAsJsonObject().get("relationalId") + ",\"state\":1,\"userId\":\"" + followerId + "\"}", followerToken);
        shareList(follower).pass(1000);

        assertEquals(host.current().getString(R.string.share_list_limit_notice), ShadowToast.getTextOfLatestToast());
        // Even with 11 answered invitations, the list holds no items alongside the limit toast.
        assertTrue(((ShareListActivity) host.current()).items.isEmpty());
    }

    @Test
    public void anOwnerRemovesAFollowerFromTheFollowSettingScreen() throws Exception {
        account(owner);
        account(follower);
        String ownerToken = token(owner), followerToken = token(follower);
        call(12, "{\"email\":\"" + follower + "\",\"note\":\"hi\",\"userId\":\"" + AppHost.server().userId(owner) + "\"}", ownerToken);
        // relationalId 1 with state 1 answers the invitation over HTTP, so the owner's list shows
        // the follower without the follower's app.
        call(13, "{\"relationalId\":1,\"state\":1,\"userId\":\"" + AppHost.server().userId(follower) + "\"}", followerToken);
        shareList(owner).pass(1000).tap(follower);
        assertEquals(FollowSettingActivity.class, host.current().getClass());

        host.tap("layout_remove").pass(1000);
        assertEquals(ShareListActivity.class, host.current().getClass());
        assertEquals("Sharing removed.", ShadowToast.getTextOfLatestToast());
        assertEquals("No data", ((TextView) host.find("tv_statistics_empty")).getText().toString());
    }

    @Test
    public void nightscoutWantsAnHttpsUrlAndASecretOfTenCharacters() throws Exception {
        account(owner);
        host = signedIn(owner);
        // The share menu keeps its Nightscout entry hidden; the screen is opened as ShareMenuClickListener opens it.
        NightscoutActivity screen = Robolectric.buildActivity(NightscoutActivity.class,
                new android.content.Intent().putExtra("userId", AppHost.server().userId(owner))).setup().get();
        android.widget.EditText url = screen.findViewById(R.id.editURL), secret = screen.findViewById(R.id.editSecret);
        // A plain http address is refused even with a ten-character secret, so the scheme alone
        // decides this toast.
        url.setText("http://127.0.0.1/");
        secret.setText("0123456789");
        screen.findViewById(R.id.network_confirm).performClick();
        assertEquals("Please enter the Nightscout URL.", ShadowToast.getTextOfLatestToast());
        url.setText("https://127.0.0.1/");
        // This secret has eleven characters with its spaces and nine without, so neither count is
        // ten.
        secret.setText(" 012345678 ");
        screen.findViewById(R.id.network_confirm).performClick();
        assertEquals("Please enter the API secret.", ShadowToast.getTextOfLatestToast());
        online(false);
        // The fields still hold the refused secret, yet the toast is the network error, so the
        // connection is checked before the secret.
        screen.findViewById(R.id.network_confirm).performClick();
        assertEquals("Network error.", ShadowToast.getTextOfLatestToast());
    }

    private static String token(String email) throws Exception {
        // Each call signs in again, with mac "x", and returns a fresh token.
        JsonObject in = call(2, "{\"email\":\"" + email + "\",\"password\":\"secret123\",\"mac\":\"x\"}", null);
        return in.getAsJsonObject("data").getAsJsonObject("accessToken").get("accessToken").getAsString();
    }
}
