/*
 * Drives the sign-in, sign-up, password-reset and profile screens through AppHost the way a user
 * would: it types into views found by id name, taps them and lets time pass. It then checks the
 * next screen, the toast or dialog text, and what the server and the local repositories hold.
 * openSignIn runs before every test: it empties the database, restarts BleService and must land on
 * SignInActivity. The helpers build on each other: registerAndActivate leaves an activated account
 * and returns to sign-in, signIn and signInAnswer submit the sign-in form, and press spaces taps
 * past the buttons' half-second guard.
 */
package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvefen.oversea.activity.login.SignInActivity;
import com.norvefen.oversea.activity.login.SignUpActivity;
import com.norvefen.oversea.activity.login.UserInfoClickListener;
import com.norvefen.oversea.activity.login.UserInfoCompleteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account jobs against the server stand-in: register, reset, sign in, profile, log out, download, delete, sync. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The running app; openSignIn builds a new one for each test, and every helper sends its
     * typing, taps and waits through it.
     */
    private AppHost host;

    @Before
    public void openSignIn() {
        // Emptying first keeps a user, setting or device from an earlier test from changing which
        // screen the app opens.
        AppHost.emptyDatabase();
        // each test is a fresh app process: the flag of the last test's service is dropped and the start redone
        com.quanerix.cgmblelib.ble.BleService.running = false;
        com.quanerix.cgmblelib.ble.BleService.launchService(org.robolectric.RuntimeEnvironment.getApplication());
        // The location and Bluetooth scan and connect permissions are passed to AppHost before the
        // app starts on the next lines.
        AppHost.phone(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Started online and given 3000 ms; the assertion below makes every test fail if the app
        // has not reached SignInActivity by then.
        host = new AppHost(null).online(true).start().pass(3000);
        assertEquals(SignInActivity.class, host.current().getClass());
    }

    /**
     * Fills the sign-up form and ticks its agreement box; the sign-in screen uses other ids
     * (sign_in_email, login_agree_check), so this only works on SignUpActivity.
     */
    private void fill(String email, String password) {
        host.type("et_email", email).type("et_password", password).tap("cb_agree");
    }

    @Test
    public void registeringANewEmailOpensTheSignUpGuide() {
        host.tap("sign_in_sign_up");
        fill("new@example.com", "Abcd1234");
        // The 1000 ms lets the server reply before btn_positive closes the confirmation dialog,
        // after which the guide screen must be showing.
        host.tap("btn_register").pass(1000);
        host.tap("btn_positive");
        assertEquals(com.norvefen.oversea.activity.login.SignGuideActivity.class, host.current().getClass());
    }

    /**
     * Leaves an activated account and ends back on SignInActivity, through the guide's back button
     * and then a system back; callers type into the sign-in fields right after.
     */
    private void registerAndActivate(String email, String password) {
        host.tap("sign_in_sign_up");
        fill(email, password);
        host.tap("btn_register").pass(1000).tap("btn_positive");
        // activate only succeeds with the code the server last emailed to this address, so this
        // also proves the registration reached the server.
        assertTrue(host.server().activate(email, host.server().lastEmailCode(email)));
        host.tap("sign_guide_back").back().settle();
    }

    @Test
    public void signingInTheFirstTimeStoresTheUserAndOpensTheProfile() {
        registerAndActivate("first@example.com", "Abcd1234");
        signIn("first@example.com", "Abcd1234");
        assertEquals(UserInfoCompleteActivity.class, host.current().getClass());
        // Reading the email back from UserRepository shows that the sign-in stored the account
        // locally.
        assertEquals("first@example.com", app.repository.UserRepository.getInstance(host.current()).getUser().getEmail());
    }

    @Test
    public void completingTheProfileSetsTheLimitsUploadsUserAndSettingAndOpensMain() {
        registerAndActivate("profile@example.com", "Abcd1234");
        signIn("profile@example.com", "Abcd1234");
        // the profile as the screen's choices leave it (type 1, man, consent), then its submit
        UserInfoCompleteActivity profile = (UserInfoCompleteActivity) host.current();
        profile.diabetes = com.quanerix.cgmblelib.Enum.enumDiabetes.TYPE_ONE;
        profile.gender = com.quanerix.cgmblelib.Enum.enumGender.MAN;
        profile.agreeCheckBox.setChecked(true);
        // The listener is invoked directly with the checkbox as the clicked view; the 3000 ms
        // after it covers the uploads and the switch to MainActivity.
        new UserInfoClickListener(profile, 4).onClick(profile.agreeCheckBox);
        host.pass(3000);
        assertEquals(com.norvefen.oversea.activity.MainActivity.class, host.current().getClass());
        String user = app.repository.UserRepository.getInstance(host.current()).getUser().getUserId();
        com.quanerix.cgmblelib.database.entity.PocSetting setting = app.repository.SettingRepository.getInstance(host.current()).getSetting(user);
        // Both limits must be stored after the submit, 3.9 low and 10.0 high; the server summary
        // must carry the same high value as userGluWarnLimitHighMm, so the setting was uploaded
        // and not only saved.
        assertEquals(3.9f, setting.getLimit_hypoglycemia(), 0.01f);
        assertEquals(10.0f, setting.getLimit_hyperglycemia(), 0.01f);
        assertTrue(String.valueOf(host.server().summary("profile@example.com").get("setting")).contains("\"userGluWarnLimitHighMm\":10.0"));
    }

    @Test
    public void resettingAPasswordSendsTheResetAndOpensTheGuide() {
        registerAndActivate("reset@example.com", "Abcd1234");
        // The reset link opens SignUpActivity, so the same fill and btn_register send the reset,
        // and the server must accept the code it mailed for it.
        host.tap("sign_in_reset_password");
        assertEquals(SignUpActivity.class, host.current().getClass());
        fill("reset@example.com", "Efgh5678");
        host.tap("btn_register").pass(1000).tap("btn_positive");
        assertEquals(com.norvefen.oversea.activity.login.SignGuideActivity.class, host.current().getClass());
        assertTrue(host.server().confirmReset("reset@example.com", host.server().lastEmailCode("reset@example.com")));
    }

    @Test
    public void registeringRefusesNoAgreementBadInputRepeatsNoNetworkAndATakenEmail() {
        registerAndActivate("taken@example.com", "Abcd1234");
        host.tap("sign_in_sign_up");
        // The agreement box is left unticked, so this first press may only show the agreement
        // toast.
        host.type("et_email", "taken@example.com").type("et_password", "Abcd1234");
        press("btn_register");
        assertEquals(string(R.string.user_agreement_message), String.valueOf(ShadowToast.getTextOfLatestToast()));
        // A malformed address with the box ticked gets past the agreement check and fails
        // validation with the warning dialog.
        host.type("et_email", "not-an-email").tap("cb_agree");
        press("btn_register");
        assertEquals(string(R.string.sign_up_warn_message), dialogText());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        host.type("et_email", "taken@example.com");
        press("btn_register");                            // within 10 s of the last try: nothing happens
        assertEquals(null, dialogText());
        // Waiting out the 10 s guard is needed before each later try; otherwise the no-network and
        // taken-email presses would be ignored as well.
        wait(10_000);
        host.online(false);
        press("btn_register");
        assertEquals(string(R.string.dialog_no_network_message), dialogText());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        wait(10_000);
        host.online(true);
        press("btn_register");
        host.pass(1000);
        // Back online, the taken address reaches the server, and after its reply the dialog shows
        // email_register.
        assertEquals(string(R.string.email_register), dialogText());
    }

    @Test
    public void signingInRefusesNoAgreementBadInputNoNetworkAWrongPasswordAndAnInactiveAccount() {
        registerAndActivate("known@example.com", "Abcd1234");
        host.type("sign_in_email", "known@example.com").type("sign_in_password", "Abcd1234");
        // The sign-in agreement box is still unticked, so the press only shows a toast, whose text
        // is looked up by the resource id given.
        press("sign_in_button");
        assertEquals(string(2131755572), String.valueOf(ShadowToast.getTextOfLatestToast()));
        host.tap("login_agree_check");
        // A malformed email and an empty password both fail with sign_in_fail, offline gives
        // login_fail, and a wrong password shows the server's own message text.
        assertEquals(string(R.string.sign_in_fail), signInAnswer("known-example.com", "Abcd1234"));
        assertEquals(string(R.string.sign_in_fail), signInAnswer("known@example.com", ""));
        host.online(false);
        assertEquals(string(R.string.login_fail), signInAnswer("known@example.com", "Abcd1234"));
        host.online(true);
        assertEquals("Wrong email or password.", signInAnswer("known@example.com", "Wrong999"));
        // This account is registered but never activated, so its sign-in must answer
        // consent_nopass and stay on SignInActivity.
        host.tap("sign_in_sign_up");
        fill("idle@example.com", "Abcd1234");
        press("btn_register");
        host.pass(1000).tap("btn_positive").tap("sign_guide_back").back().settle();
        assertEquals(string(R.string.consent_nopass), signInAnswer("idle@example.com", "Abcd1234"));
        assertEquals(SignInActivity.class, host.current().getClass());
    }

    /** Signs in with these entries and returns the dialog's message, closing the dialog. */
    private String signInAnswer(String email, String password) {
        host.type("sign_in_email", email).type("sign_in_password", password);
        press("sign_in_button");
        // 2500 ms covers the server reply; dismissing the dialog means the next call's dialogText
        // sees only its own result.
        host.pass(2500);
        String text = dialogText();
        if (text != null) org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        return text;
    }

    /** A user's tap on a button: the app's buttons ignore a second tap within half a second. */
    private void press(String id) {
        // 600 ms is just past the half-second guard, so back-to-back presses each count.
        wait(600);
        host.tap(id);
    }

    /**
     * Sleeps in real time; an interrupt becomes an IllegalStateException so the test fails instead
     * of going on early.
     */
    private static void wait(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Unlike signInAnswer, it ticks the agreement box and expects success; the 2000 ms lets the
     * next screen open before callers check it.
     */
    private void signIn(String email, String password) {
        host.type("sign_in_email", email).type("sign_in_password", password).tap("login_agree_check");
        host.tap("sign_in_button").pass(2000);
    }

    /**
     * Looks the text up through the current activity's resources, so the expected text is the same
     * one the screen uses.
     */
    private String string(int id) {
        return host.current().getString(id);
    }

    /**
     * Returns null once the latest dialog is dismissed, which is how the repeat-press check sees
     * that no new dialog opened.
     */
    private String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? String.valueOf(((android.widget.TextView) dialog.findViewById(R.id.message)).getText()) : null;
    }
}
