/*
 * Drives the events screen under Robolectric as a user would, tapping and typing through AppHost,
 * then checks what the screens show and what EventRepository stored. Each test starts from an
 * emptied database. eventsOf or eventsOfAnAccount stores a signed-in user, bound stores a device
 * with 40 readings and returns the intent that opens the events screen, and add opens the type
 * popup. The device field set by bound is what stored() reads back, so bound must run before any
 * check of stored events.
 */
package com.norvefen.oversea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.norvefen.oversea.activity.event.EventActivity;
import com.quanerix.cgmblelib.Enum.enumCalibrationStatus;
import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumTrend;
import com.quanerix.cgmblelib.Enum.enumWarn;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocUser;

import android.widget.TextView;

import com.norvefen.oversea.activity.event.EventAddActivity;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.database.entity.PocEvent;

import java.util.EnumSet;

import app.repository.EventRepository;

import com.quanerix.cgmblelib.ble.BleService;

import com.norvefen.oversea.myView.calendarview.Calendar;
import com.norvefen.oversea.myView.calendarview.CalendarView;

import app.core.Prefs;

import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Date;

import app.repository.DeviceRepository;
import app.repository.GlucoseRepository;
import app.repository.UserRepository;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
    /**
     * One minute in milliseconds; every time below is built from it.
     */
    private static final long MIN = 60_000L;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Read once per test instance, so every time in a test is measured from the same moment.
     */
    private final long now = System.currentTimeMillis();
    /**
     * 26 hours before now: the device is bound then, so the first reading, at bind plus 60
     * minutes, lies 25 hours back and falls on an earlier calendar day than now.
     */
    private final long bind = now - 26 * 60 * MIN;
    /**
     * Set by bound; stored() and the calibration checks look events and readings up by its UUID,
     * so it stays null until a screen has been opened.
     */
    private PocDevice device;

    /** Each test is a fresh install: the database the app's singletons keep open is emptied (AppHost.emptyDatabase). */
    @org.junit.Before
    public void emptyDatabase() {
        AppHost.emptyDatabase();
    }

    /** A signed-in user with a bound device and a reading every 3 minutes since the bind, stored as the app stores them. */
    private AppHost eventsOf(int agreedEventTime) {
        // each test is a fresh process: its application starts its own BLE service
        BleService.running = false;
        BleService.launchService(app);
        // The popup manager is reached through getInstance, so a popup still held from an earlier
        // test is dismissed before this screen opens.
        PopupWindowManagement.getInstance().dismiss();
        PocUser user = new PocUser();
        user.setUserId("u-events");
        user.setEmail("events@example.com");
        user.setSignIn(true);
        user.setSignInTime(new Date());
        // 0 leaves the health consent unanswered, so the first tap on btn_add shows the consent
        // popup (see consentIsAskedFirstAndStored); 1 skips straight to the type popup.
        user.setAgreedEventTime(agreedEventTime);
        // The user is stored before the host opens the screen, so the app finds a signed-in user
        // when the events screen starts.
        UserRepository.getInstance(app).insertUser(user);
        // the main menu opens the events screen (the sign-in and main screens belong to other tests)
        return new AppHost(new File("target/run-event")).open(bound("u-events")).show("events");
    }

    /** A bound device of the user and a reading every 3 minutes since the bind, stored as the app stores them; the intent of the events screen. */
    private Intent bound(String userId) {
        device = new PocDevice();
        device.setUserId(userId);
        device.setName("SN2600001");
        device.setAddress("AA:BB:CC:DD:EE:01");
        // The UUID joins the serial name and the bind time in milliseconds; events and readings
        // are keyed by it.
        device.setDeviceUUID("SN2600001_" + bind);
        device.setBindDate(new Date(bind));
        device.setConnectDate(new Date(bind));
        device.setInitEndDate(new Date(bind + 10 * MIN));
        DeviceRepository.getInstance(app).deviceDao.insertDevice(device);
        // Forty readings: id 1 an hour after the bind, and ids 2 to 40 every 3 minutes ending at
        // now, so id 40 is the latest and id 2 lies 114 minutes back.
        for (int id = 1; id <= 40; id++) {
            PocGlucose g = new PocGlucose();
            g.setUserId(userId);
            g.setDeviceUUID(device.getDeviceUUID());
            g.setGlucoseId(id);
            g.setGlucoseTime(new Date(id == 1 ? bind + 60 * MIN : now - (40 - id) * 3 * MIN));
            // Every reading is 6.5 with 117 as its mg/dL value; the calibration test expects that
            // 117 as the stored dose of a 6.5 finger-stick.
            g.setShowGlucose(6.5f);
            g.setShowGlucoseMG(117);
            g.setTrend(enumTrend.STEADY);
            g.setErrorCode(enumError.NONE);
            g.setWarnCode(enumWarn.NONE);
            // Only the latest reading allows a calibration; saveChecksItsInputs lowers it to
            // CALIBRATION_NOT to see a calibration refused.
            g.setCalibrationStatus(id == 40 ? enumCalibrationStatus.CALIBRATION_CAN : enumCalibrationStatus.CALIBRATION_NOT);
            GlucoseRepository.getInstance(app).glucoseStore.dao.insert(g);
        }
        return new Intent(app, EventActivity.class);
    }

    /**
     * The events the repository returns for this test's device; the soft-delete test shows that a
     * deleted event no longer appears here.
     */
    private java.util.List<PocEvent> stored() {
        return EventRepository.getInstance(app).getEvents(device.getDeviceUUID());
    }

    /**
     * Opens the add popup on the events screen and taps one of its type items by view id, leaving
     * the host on that type's editor.
     */
    private AppHost add(AppHost host, String popupItem) {
        return host.tap("btn_add").tap(popupItem);
    }

    /**
     * Only the latest toast is kept, so each check reads it right after the tap that raised it.
     */
    private CharSequence toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void addsAnExerciseEventPickedFromTheTypeListAndListsIt() {
        // In the sport editor the type comes from the list opened by tvTypeName, etDose takes the
        // calories and tvDurationCount the minutes.
        AppHost host = add(eventsOf(1), "tv_select_fs_sport");
        host.tap("tvTypeName").tap("Running").tap("tvBtnSave");
        host.type("etDose", "200").type("tvDurationCount", "30").tap("btnSave").show("saved");

        // After a valid save the editor closes and the events screen is current again, with its
        // first row showing the type name.
        assertEquals(EventActivity.class, host.current().getClass());
        PocEvent event = stored().get(0);
        assertEquals(enumEvent.SPORT, event.getEventId());
        assertEquals("Running", event.getTypeName());
        assertEquals(200, event.getTypeDose());
        assertEquals(30, event.getSportDuration());
        assertEquals("Running", ((TextView) host.find("item_event_type_textview")).getText().toString());
    }

    @Test
    public void addsAnEventOfEveryOtherTypeThePopupOffers() {
        AppHost host = eventsOf(1);
        // The finger-stick editor needs a meal item, here the first of diet_meal_before, and the
        // diet editor needs its before option; medicine and GLP take their type from the list, as
        // sport does.
        add(host, "tv_select_fs_blood").tap(host.current().getResources().getStringArray(R.array.diet_meal_before)[0]).type("etDose", "6.5").tap("btnSave");
        add(host, "tv_select_fs_diet").tap("before").type("etDose", "50").tap("btnSave");
        add(host, "tv_select_fs_insulin").type("etDose", "4").tap("btnSave");
        add(host, "tv_select_fs_medicine").tap("tvTypeName").tap("Metformin").tap("tvBtnSave").type("etDose", "1").tap("btnSave");
        add(host, "tv_select_fs_diet_insulin").type("etDose", "5").tap("btnSave");
        add(host, "tv_select_fs_glp").tap("tvTypeName").tap("Metformin").tap("tvBtnSave").type("etDose", "2").tap("btnSave").show("all added");

        // Compared as a set, so the order of the stored events and any duplicates don't matter.
        java.util.Set<enumEvent> types = new java.util.HashSet<>();
        for (PocEvent e : stored()) types.add(e.getEventId());
        assertEquals(EnumSet.of(enumEvent.BLOOD, enumEvent.DIET, enumEvent.INSULIN, enumEvent.MEDICINE, enumEvent.DIET_INSULIN, enumEvent.GLP), types);
    }

    @Test
    public void theCalendarListsTheSelectedDaysEventsAndMovesBetweenDays() throws Exception {
        AppHost host = add(eventsOf(1), "tv_select_fs_insulin").type("etDose", "4").tap("btnSave");
        EventActivity events = (EventActivity) host.current();
        // The insulin event was added today, the day the screen starts on, so one record is
        // listed.
        assertEquals(1, events.records.size());
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        // The day of the first reading, 25 hours back, which holds no event.
        yesterday.setTimeInMillis(bind + 60 * MIN);

        pickDay(host, events, yesterday).show("yesterday");
        // day holds the selected day of the month, and records are reloaded for that day, so
        // today's event drops out.
        assertEquals(yesterday.get(java.util.Calendar.DAY_OF_MONTH), events.day);
        assertEquals(0, events.records.size());

        pickDay(host, events, java.util.Calendar.getInstance()).show("today");
        assertEquals(1, events.records.size());
    }

    /** A tap on a day of the app's own calendar. */
    private AppHost pickDay(AppHost host, EventActivity events, java.util.Calendar day) throws Exception {
        // onDayClick is private, so it is reached by reflection in place of a tap on a day cell.
        java.lang.reflect.Method click = CalendarView.class.getDeclaredMethod("onDayClick", Calendar.class);
        click.setAccessible(true);
        // java.util.Calendar counts months from 0 and the app's Calendar is given month + 1, so
        // MONTH 0 becomes 1.
        click.invoke(events.calendarView, new Calendar(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH) + 1, day.get(java.util.Calendar.DAY_OF_MONTH), 0, null));
        return host.settle();
    }

    /** A registered account on the server stand-in, signed in through the sign-in screen (as ShareTest does), with its device and readings; the events screen open. */
    private AppHost eventsOfAnAccount(String email) throws Exception {
        BleService.running = false;
        BleService.instance = null;
        BleService.launchService(app);
        // The account is registered on the server first and then signed in through the sign-in
        // screen, so the user row comes from the app's own sign-in.
        ShareTest.account(email);
        AppHost host = ShareTest.signedIn(email);
        PocUser user = UserRepository.getInstance(app).getUser();
        // Consent is granted after sign-in, so add opens the type popup directly.
        user.setAgreedEventTime(1);
        UserRepository.getInstance(app).updateUser(user);
        // bound keys the device and readings to the user id that the sign-in stored.
        return host.open(bound(user.getUserId())).show("events of " + email);
    }

    @Test
    public void anAddedEventAndItsSoftDeleteAreUploadedToTheServer() throws Exception {
        // A nanoTime-based address gives each run its own server account, so events from earlier
        // runs don't add to the count.
        String email = "events" + System.nanoTime() + "@example.com";
        // pass(3000) moves three seconds of host time so the upload can run before the server
        // count and the upload flag are checked.
        AppHost host = add(eventsOfAnAccount(email), "tv_select_fs_insulin").type("etDose", "4").tap("btnSave").pass(3000);
        assertEquals(1, AppHost.server().summary(email).get("events"));
        assertTrue(stored().get(0).isUpload());

        // After the delete the local list is empty and the server's count drops back to 0, so the
        // delete was uploaded too.
        host.tap("item_delete_view").pass(3000).show("deleted");
        assertEquals(0, stored().size());
        assertEquals(0, AppHost.server().summary(email).get("events"));
    }

    @Test
    public void editFromARowOpensTheEditorAndSavesTheChange() {
        AppHost host = add(eventsOf(1), "tv_select_fs_insulin").type("etDose", "4").tap("btnSave");
        // The row's edit view opens EventAddActivity filled with the stored dose.
        host.tap("item_edit_view").show("editor");
        assertEquals(EventAddActivity.class, host.current().getClass());
        assertEquals("4", ((TextView) host.find("etDose")).getText().toString());
        host.type("etDose", "6").tap("btnSave").show("edited");
        // Still one event: saving from the editor updates the stored event rather than adding a
        // second.
        assertEquals(1, stored().size());
        assertEquals(6, stored().get(0).getTypeDose());
    }

    @Test
    public void consentIsAskedFirstAndStored() {
        AppHost host = eventsOf(0);
        // With consent at 0, the add button first shows the consent popup instead of the types.
        host.tap("btn_add").show("consent");
        host.tap("health_confirm").show("agreed");
        // Confirming stores 1, so the second tap on btn_add opens the type popup, which find then
        // looks up.
        assertEquals(1, UserRepository.getInstance(app).getUser().getAgreedEventTime());
        host.tap("btn_add").show("types");
        host.find("tv_select_fs_sport");
    }

    @Test
    public void theSportTypeListTakesANewTag() {
        // In the sport list, ivAdd opens an input for a new tag.
        AppHost host = add(eventsOf(1), "tv_select_fs_sport").tap("tvTypeName").tap("ivAdd");
        host.type("input", "Rowing").tap("btn_ok").show("tag added");
        // New sport tags are kept in Prefs under SportList, and the new tag can be picked from the
        // list at once and saved as the type.
        assertEquals(java.util.Arrays.asList("Rowing"), Prefs.getStringList("SportList"));
        host.tap("Rowing").tap("tvBtnSave");
        assertEquals("Rowing", ((TextView) host.find("tvTypeName")).getText().toString());
    }

    @Test
    public void saveChecksItsInputs() {
        // Each refused save leaves the editor open with a toast; back returns to the events screen
        // before the next type is tried.
        AppHost host = add(eventsOf(1), "tv_select_fs_sport").tap("btnSave");
        String noType = toast().toString();
        // With a type but no dose, the sport save still fails.
        host.tap("tvTypeName").tap("Running").tap("tvBtnSave").tap("btnSave");
        String noDose = toast().toString();
        host.back();
        add(host, "tv_select_fs_diet").type("etDose", "50").tap("btnSave");
        String noOption = toast().toString();
        host.back();
        add(host, "tv_select_fs_medicine").type("etDose", "1").tap("btnSave");
        String noMedicine = toast().toString();
        host.show("checks");
        host.back();
        // An insulin dose of 2.5 is refused.
        add(host, "tv_select_fs_insulin").type("etDose", "2.5").tap("btnSave");
        String notWhole = toast().toString();
        host.back();
        // Read now for the calibration check at the end, which reuses the finger-stick editor
        // opened next.
        String meal = host.current().getResources().getStringArray(R.array.diet_meal_before)[0];
        add(host, "tv_select_fs_blood").type("etDose", "6.5").tap("btnSave");
        String noMeal = toast().toString();
        // The six toasts, in the order the saves were tried, must match these texts.
        assertEquals(java.util.Arrays.asList(host.current().getString(R.string.event_enter_exercise_type), "Please enter the calories.",
                "Please choose the time and the meal.", "Please choose the time of the finger-stick test.", host.current().getString(R.string.insulin_without_duration), "Please enter a valid glucose value."),
                java.util.Arrays.asList(noType, noDose, noOption, noMedicine, notWhole, noMeal));
        // None of the refused saves stored an event.
        assertEquals(0, stored().size());

        // a calibration only while the latest reading allows one
        PocGlucose latest = GlucoseRepository.getInstance(app).getLatestGlucose(device.getDeviceUUID());
        // Once the latest reading no longer allows a calibration, a finger-stick with cbSave
        // checked is refused as a whole.
        latest.setCalibrationStatus(enumCalibrationStatus.CALIBRATION_NOT);
        GlucoseRepository.getInstance(app).glucoseStore.dao.update(latest);
        // The editor is still open from the refused finger-stick save, so the meal is picked and
        // the calibration box checked there.
        host.tap(meal).tap("cbSave").tap("btnSave");
        assertEquals(host.current().getString(R.string.add_event_failed), toast().toString());
        // The refused calibration doesn't store a plain finger-stick event either.
        assertEquals(0, stored().size());
    }

    @Test
    public void aCalibrationWhileTheSensorAllowsOneIsStoredForTheNextReadingsAlgorithm() {
        AppHost host = add(eventsOf(1), "tv_select_fs_blood");
        // cbSave marks the finger-stick as a calibration, which is accepted because the latest
        // reading is CALIBRATION_CAN.
        host.tap(host.current().getResources().getStringArray(R.array.diet_meal_before)[0]).type("etDose", "6.5").tap("cbSave").tap("btnSave").show("calibrated");

        assertEquals(EventActivity.class, host.current().getClass());
        PocEvent event = stored().get(0);
        assertEquals(enumEvent.CALIBRATION, event.getEventId());
        // The calibration belongs to the next reading: the latest stored id is 40, so 41.
        assertEquals(41, event.getGlucoseId());
        // The 6.5 that was entered is stored as 117, the mg/dL value the readings pair with 6.5.
        assertEquals(117, event.getTypeDose());
        // GlucoseCalculator hands the algorithm the stored calibrations from here
        assertArrayEquals(new int[]{117}, EventRepository.getInstance(app).eventStore.dao.getCalibrationGlu(device.getDeviceUUID()));
        // Each dao query returns one entry for the one calibration stored: its value and the
        // reading id it belongs to.
        assertArrayEquals(new int[]{41}, EventRepository.getInstance(app).eventStore.dao.getCalibrationGluId(device.getDeviceUUID()));
    }

    @Test
    public void theDietListTakesANewFoodAndReturnsThePickedFoodsAsTags() {
        // btnAddType opens the food list, and its ivAdd opens an input for a new food.
        AppHost host = add(eventsOf(1), "tv_select_fs_diet").tap("btnAddType").tap("ivAdd");
        host.type("input", "Porridge").tap("btn_ok").show("food added");
        // The new food is stored first in the Prefs diet list.
        assertEquals("Porridge", Prefs.getDietLists().get(0).getName());
        host.tap("Rice").tap("Porridge").tap("tvBtnSave").show("foods picked");
        assertEquals(EventAddActivity.class, host.current().getClass());
        // The picked foods come back to the editor as listTag, in the order they were tapped.
        assertEquals(java.util.Arrays.asList("Rice", "Porridge"), ((EventAddActivity) host.current()).listTag);

        host.tap("before").type("etDose", "50").tap("btnSave");
        // Saving joins the tags with commas into the type name and counts one use of the new food
        // in Prefs.
        assertEquals("Rice,Porridge", stored().get(0).getTypeName());
        assertEquals(1, Prefs.getDietLists().get(0).getTimes());
    }
}
