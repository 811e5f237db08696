/*
 * Drives the app's profile screens end to end under Robolectric through AppHost, which starts the
 * app with the server online, taps views by their id names and lets host time pass. Each test
 * signs a new address in for the first time to reach the two-page profile screen. It then fills
 * that screen or the menu's user info screen and checks what the local repositories stored and
 * what the server summary for that address holds. The stored consent decides whether personal
 * fields are kept, and a changed diabetes type resets the glucose limits; the tests cover both
 * sides. HostGallery stands in for a gallery app and shares the request it receives with the test
 * through static fields.
 */
package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aigestudio.wheelpicker.WheelPicker;
import com.norvefen.oversea.activity.login.SignInActivity;
import com.norvefen.oversea.activity.login.UserInfoCompleteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile jobs: completing the profile after the first sign-in, and the user info screen from the menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * One host per test, made by the setup; every helper and test drives the app through it.
     */
    private AppHost host;

    @Before
    public void openSignIn() {
        // Each test starts from an empty database, so every address below signs in for the first
        // time and the profile screen follows.
        AppHost.emptyDatabase();
        // The running flag is static, so it is cleared before the launch; a value left by an
        // earlier test in the same process then cannot carry into this one.
        com.quanerix.cgmblelib.ble.BleService.running = false;
        com.quanerix.cgmblelib.ble.BleService.launchService(org.robolectric.RuntimeEnvironment.getApplication());
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        AppHost.phone(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.CAMERA);
        host = new AppHost(null).online(true).start().pass(3000);
        // Every flow below begins on the sign-in screen, so a start that lands elsewhere fails
        // here in setup rather than midway through a test.
        assertEquals(SignInActivity.class, host.current().getClass());
    }

    /** Registers, activates and signs in for the first time: the profile screen opens. */
    private UserInfoCompleteActivity firstSignIn(String email) {
        // registerAndSignIn covers registration, activation and the first sign-in; the profile
        // screen then has to be current, and the cast hands it back so tests can read its fields.
        host.registerAndSignIn(email);
        assertEquals(UserInfoCompleteActivity.class, host.current().getClass());
        return (UserInfoCompleteActivity) host.current();
    }

    @Test
    public void completingTheProfileOnItsTwoPagesSetsTheLimitsByTypeUploadsUserAndSettingAndOpensMain() {
        UserInfoCompleteActivity profile = firstSignIn("complete@example.com");
        // page 1: gender and birthday (the wheels: 1990, March, the 17th)
        host.tap("gender_female");
        WheelPicker year = profile.findViewById(R.id.year_picker);
        // The wheels take positions, not values: the year is looked up in the screen's own
        // yearList, month position 2 is March (0 is January) and day position 16 is the 17th,
        // which birthdayView shows as 1990-3-17 without zero padding.
        year.setSelectedItemPosition(profile.yearList.indexOf("1990"));
        ((WheelPicker) profile.findViewById(R.id.month_picker)).setSelectedItemPosition(2);
        ((WheelPicker) profile.findViewById(R.id.day_picker)).setSelectedItemPosition(16);
        // Settling lets the wheel selections reach birthdayView before its text is read.
        host.settle();
        assertEquals("1990-3-17", String.valueOf(profile.birthdayView.getText()));
        host.tap("height_input").settle();
        // Tapping the height field moves on to page 2, and page 1's rootLayout is then GONE.
        assertEquals(android.view.View.GONE, profile.rootLayout.getVisibility());
        // page 2: diabetes type and consent, then submit
        host.tap("diabetes_gestational").tap("cb_agreement").tap("diabetes_description").pass(3000);
        // Submitting opens the main screen; the checks that follow read the stored user through
        // the repositories, not through the screen.
        assertEquals(com.norvefen.oversea.activity.MainActivity.class, host.current().getClass());
        com.quanerix.cgmblelib.database.entity.PocUser user = app.repository.UserRepository.getInstance(host.current()).getUser();
        assertEquals(com.quanerix.cgmblelib.Enum.enumDiabetes.GESTATIONAL, user.getDiabetes());
        assertEquals(com.quanerix.cgmblelib.Enum.enumGender.WOMAN, user.getGender());
        // getBirthday is a Date; a Calendar in the default time zone splits it back into the wheel
        // picks, with MONTH 0-based so March is compared as Calendar.MARCH.
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTime(user.getBirthday());
        assertEquals(1990, birthday.get(java.util.Calendar.YEAR));
        assertEquals(java.util.Calendar.MARCH, birthday.get(java.util.Calendar.MONTH));
        assertEquals(17, birthday.get(java.util.Calendar.DAY_OF_MONTH));
        com.quanerix.cgmblelib.database.entity.PocSetting setting = app.repository.SettingRepository.getInstance(host.current()).getSetting(user.getUserId());
        // The gestational type sets the low limit to 3.5 and the high limit to 7.8; the test
        // without consent ends at 3.9 low, so these values come from the picked type.
        assertEquals(3.5f, setting.getLimit_hypoglycemia(), 0.01f);
        assertEquals(7.8f, setting.getLimit_hyperglycemia(), 0.01f);
        java.util.Map<String, Object> server = host.server().summary("complete@example.com");
        // The upload is checked in the server's summary for this address; the substring checks
        // need the keys adjacent, in this order and without spaces, so reformatted JSON would fail
        // them even with the same values.
        assertTrue(String.valueOf(server.get("setting")).contains("\"userGluWarnLimitHighMm\":7.8"));
        assertTrue(String.valueOf(server.get("profile")).contains("\"userDiabetes\":3,\"userGender\":2"));
    }

    /** Picks the entry at this position on the open picker's first wheel and confirms. */
    private void pick(String row, int position) {
        // The position is set directly on the first wheel and tv_confirm applies it, so callers
        // pass positions, and each test's assertions show which stored value a position becomes.
        host.tap(row).show(row);
        ((WheelPicker) host.find("picker_selector_item1")).setSelectedItemPosition(position);
        host.tap("tv_confirm");
    }

    @Test
    public void userInfoFromTheMenuStoresEveryFieldResetsTheLimitsOnANewTypeAndAsksConsentFirst() throws Exception {
        firstSignIn("info@example.com");
        // After this tap the main screen is current, since the next steps open its more-menu; the
        // decline test shows that no consent is stored by this step.
        host.tap("selected_gender_value").pass(2000);
        host.tap("iv_more").tap("pop_main_bar_user_icon").pass(1000).show("user info");
        com.norvefen.oversea.activity.mainbar.UserInfoActivity info = (com.norvefen.oversea.activity.mainbar.UserInfoActivity) host.current();
        // the avatar: the gallery (position 1); the host's gallery answers with the image file named here
        HostGallery.image = new java.io.File(info.getCacheDir(), "face.png");
        // A real 40 x 30 PNG is written to the cache directory, so the app finds a decodable image
        // behind the content address it gets back.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(HostGallery.image)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.content.ComponentName gallery = new android.content.ComponentName(info, HostGallery.class);
        org.robolectric.Shadows.shadowOf(info.getPackageManager()).addActivityIfNotPresent(gallery);
        android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_GET_CONTENT);
        filter.addCategory(android.content.Intent.CATEGORY_OPENABLE);
        filter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        org.robolectric.Shadows.shadowOf(info.getPackageManager()).addIntentFilterForActivity(gallery, filter);
        pick("avatar", 1);
        host.pass(1000).show("avatar picked");
        // the request as the app made it (the host's start only added the gallery it resolved to)
        android.content.Intent asked = HostGallery.asked.setComponent(null);
        // a gallery hands back a content address that reads the file
        android.net.Uri picked = android.net.Uri.parse("content://host.gallery/images/face.png");
        // The shadow content resolver hands out this file's stream for the content address, which
        // is how the app reads the picked image here.
        org.robolectric.Shadows.shadowOf(info.getContentResolver()).registerInputStream(picked, new java.io.FileInputStream(HostGallery.image));
        // The result reaches the request the app started, with RESULT_OK and the content address
        // as its data, as a gallery would return it.
        org.robolectric.Shadows.shadowOf(info).receiveResult(asked, android.app.Activity.RESULT_OK, new android.content.Intent().setData(picked));
        host.pass(1000);
        // The app keeps the avatar as its own file ending in .jpg rather than under the picked
        // PNG's name; isFile shows that the file was written.
        assertTrue(info.user.getHeadPicture().endsWith(".jpg"));
        assertTrue(new java.io.File(info.user.getHeadPicture()).isFile());
        // the fields (after the avatar: its save reloads the form from the stored user)
        pick("Gender", 2);
        host.tap("Birthday");
        ((WheelPicker) host.find("picker_selector_item1")).setSelectedItemPosition(10);
        ((WheelPicker) host.find("picker_selector_item2")).setSelectedItemPosition(5);
        ((WheelPicker) host.find("picker_selector_item3")).setSelectedItemPosition(9);
        // Positions 10, 5 and 9 go to the year, month and day wheels; only the year is asserted,
        // as 90 years before the current one.
        host.tap("tv_confirm");
        // Height position 70 and weight position 30 are expected to be stored as 170 and 65, and
        // diabetes position 3 as GESTATIONAL.
        pick("Height", 70);
        pick("Weight", 30);
        pick("Diabetes type", 3);
        host.show("filled");
        // no consent stored yet: Save asks first, then stores and uploads
        host.tap("meal_record_button").pass(1000).show("consent");
        host.tap("health_confirm").pass(3000).show("saved");
        com.quanerix.cgmblelib.database.entity.PocUser user = app.repository.UserRepository.getInstance(info).getUser();
        // The agreed time is 1 after the consent is confirmed here, while the flows that never
        // give consent end with 2.
        assertEquals(1, user.getAgreedTime());
        assertEquals(com.quanerix.cgmblelib.Enum.enumGender.WOMAN, user.getGender());
        assertEquals(com.quanerix.cgmblelib.Enum.enumDiabetes.GESTATIONAL, user.getDiabetes());
        assertEquals(170, user.getHeight());
        assertEquals(65, user.getWeight());
        // Date.getYear counts from 1900, so 1900 is added back before comparing with the expected
        // year.
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 90, 1900 + user.getBirthday().getYear());
        assertTrue(user.getHeadPicture().endsWith(".jpg"));
        // the type changed (from "not known"), so the limits were reset to the gestational ones and uploaded
        com.quanerix.cgmblelib.database.entity.PocSetting setting = app.repository.SettingRepository.getInstance(info).getSetting(user.getUserId());
        assertEquals(3.5f, setting.getLimit_hypoglycemia(), 0.01f);
        assertEquals(7.8f, setting.getLimit_hyperglycemia(), 0.01f);
        java.util.Map<String, Object> server = host.server().summary("info@example.com");
        assertTrue(String.valueOf(server.get("setting")).contains("\"userGluWarnLimitLowMm\":3.5"));
        // The whole profile text is the failure message, so a mismatch shows what the server
        // holds; the keys are expected in alphabetical order, and the nick matches the part of the
        // sign-up address before the @.
        assertTrue(String.valueOf(server.get("profile")), String.valueOf(server.get("profile"))
                .contains("\"userDiabetes\":3,\"userGender\":2,\"userHeight\":170,\"userIsEventConfirmed\":0,\"userIsInfoConfirmed\":1,\"userNameNick\":\"info\",\"userWeight\":65"));
    }

    @Test
    public void withoutConsentNoPersonalDetailsAreStoredAndARepeatedTapClearsAChoice() {
        UserInfoCompleteActivity profile = firstSignIn("noconsent@example.com");
        // A second tap on the chosen gender clears it to NOPROVIDE instead of keeping male.
        host.tap("gender_male").tap("gender_male");
        assertEquals(com.quanerix.cgmblelib.Enum.enumGender.NOPROVIDE, profile.gender);
        host.tap("gender_female").tap("height_input");
        // The diabetes type follows the same rule: a second tap on type 1 leaves NULL.
        host.tap("diabetes_type1").tap("diabetes_type1");
        assertEquals(com.quanerix.cgmblelib.Enum.enumDiabetes.NULL, profile.diabetes);
        // back and forth keeps the choices; submitting without the consent box stores none of them
        host.tap("diabetes_type2").tap("weight_input").tap("height_input").tap("diabetes_description").pass(3000);
        assertEquals(com.norvefen.oversea.activity.MainActivity.class, host.current().getClass());
        com.quanerix.cgmblelib.database.entity.PocUser user = app.repository.UserRepository.getInstance(host.current()).getUser();
        // None of the picks are stored: gender stays NOPROVIDE and the type NULL, though female
        // and type 2 were chosen last, and the agreed time is 2.
        assertEquals(com.quanerix.cgmblelib.Enum.enumGender.NOPROVIDE, user.getGender());
        assertEquals(com.quanerix.cgmblelib.Enum.enumDiabetes.NULL, user.getDiabetes());
        assertEquals(2, user.getAgreedTime());
        com.quanerix.cgmblelib.database.entity.PocSetting setting = app.repository.SettingRepository.getInstance(host.current()).getSetting(user.getUserId());
        // With no type stored the low limit is 3.9, not the gestational 3.5; the high limit is 7.8
        // in both cases.
        assertEquals(3.9f, setting.getLimit_hypoglycemia(), 0.01f);
        assertEquals(7.8f, setting.getLimit_hyperglycemia(), 0.01f);
    }

    @Test
    public void declinedConsentStoresNoFieldsAndAnUnchangedTypeKeepsTheLimits() {
        firstSignIn("decline@example.com");
        host.tap("selected_gender_value").pass(2000);
        host.tap("iv_more").tap("pop_main_bar_user_icon").pass(1000);
        com.norvefen.oversea.activity.mainbar.UserInfoActivity info = (com.norvefen.oversea.activity.mainbar.UserInfoActivity) host.current();
        // The user id and the limits are read before any edit, so the end of the test can compare
        // the setting with its earlier values.
        String userId = info.user.getUserId();
        com.quanerix.cgmblelib.database.entity.PocSetting setting = app.repository.SettingRepository.getInstance(info).getSetting(userId);
        float low = setting.getLimit_hypoglycemia(), high = setting.getLimit_hyperglycemia();
        pick("Height", 70);
        // Save asks for consent first, and health_cancel declines it.
        host.tap("meal_record_button").pass(1000).tap("health_cancel").pass(2000);
        assertEquals(2, info.user.getAgreedTime());
        assertEquals(0, app.repository.UserRepository.getInstance(info).getUser().getHeight());
        // After the decline the height row shows the click_to_set text again, so the form holds no
        // value that was not stored.
        assertEquals(info.getString(R.string.click_to_set), info.heightItem.getValue());
        // consent given with the stored type picked again: the fields are stored, the limits stay
        pick("Weight", 30);
        // typeId is used as the wheel position, which picks the stored type again only as long as
        // the wheel lists the types in typeId order.
        pick("Diabetes type", info.user.getDiabetes().typeId);
        host.tap("meal_record_button").pass(1000).tap("health_confirm").pass(2000);
        // With consent the weight pick is stored as 65, and the unchanged type leaves both limits
        // equal to the values read at the start.
        assertEquals(65, app.repository.UserRepository.getInstance(info).getUser().getWeight());
        setting = app.repository.SettingRepository.getInstance(info).getSetting(userId);
        assertEquals(low, setting.getLimit_hypoglycemia(), 0.001f);
        assertEquals(high, setting.getLimit_hyperglycemia(), 0.001f);
    }

    /** The host's gallery: keeps the request (the test answers it with the image it names) and closes. */
    public static class HostGallery extends android.app.Activity {
        static java.io.File image;
        static android.content.Intent asked;

        @Override
        protected void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            asked = getIntent();
            // It finishes at once without setting a result, so the user info screen gets focus
            // back and the test delivers the result itself.
            finish();
        }
    }
}
