/*
 * Seeds the database as sign-in, binding and the sync would, then starts the app on the main
 * screen and opens the history, data-to-PDF, glucose data and everyday chart screens from its
 * menus. signedIn, bound and readings are package-visible helpers that ReportAgpTest reuses, and
 * they run in that order. readings needs the device that bound returns, and bound looks up devices
 * by the user id "u1" that signedIn stores. The history tests recompute the selected day's
 * statistics from the screen's own records and compare them with what it shows. The PDF tests read
 * the written file back with iText.
 */
package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.activity.mainbar.History24HrActivity;
import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.core.Prefs;
import app.repository.DeviceRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ReportTest {
    /**
     * One day in milliseconds, used to move bind dates back by whole days.
     */
    private static final long DAY = 24 * 3600_000L;

    /** Each test is a fresh start of the app's process: the service's static flags of the previous one are gone. */
    @org.junit.Before
    public void freshProcess() {
        AppHost.freshProcess();
    }

    /** Stores a signed-in user with its setting, as sign-in does. */
    static String signedIn(Context context) {
        PocUser user = new PocUser();
        user.setUserId("u1");
        user.setEmail("r@example.com");
        user.setSignIn(true);
        user.setSignInTime(new Date());
        user.setSignToken("token");
        UserRepository.getInstance(context).insertUser(user);
        PocSetting setting = new PocSetting();
        setting.setUserId("u1");
        // The unit is mg/dL, so the history's reference line below is in mg/dL; the limits 70 and
        // 180 are the ones assertStatistics counts against.
        setting.setUnit(enumUnit.MG);
        setting.setLimit_hypoglycemia_mg(70);
        setting.setLimit_hypoglycemia_mm(3.9f);
        setting.setLimit_hyperglycemia_mg(180);
        setting.setLimit_hyperglycemia_mm(10.0f);
        setting.setAlarmType(enumAlarm.values()[0]);
        setting.setDataUploadSwitch(2);
        setting.setChangeDate(new Date());
        SettingRepository.getInstance(context).saveSetting(setting);
        return "u1";
    }

    /** Binds a transmitter as the QR step and the bind do, then moves its bind and warm-up end back by `days`. */
    static PocDevice bound(Context context, int days, boolean warmedUp) {
        // The QR information and the bind use the same serial, so the bound device is the one that
        // was scanned.
        Prefs.saveQrInformation("SN2600012345", "S1", 1.05f, 4.2f, "P1", "QR1");
        DeviceRepository repository = DeviceRepository.getInstance(context);
        repository.bindDevice("00:11:22:33:44:55", "SN2600012345", "u1");
        PocDevice device = repository.getDevicesByUserId("u1").get(0);
        long now = System.currentTimeMillis();
        // The bind moves `days` back; warm-up ends one hour after the bind when warmedUp,
        // otherwise one hour from now, so with days 0 and warmedUp false warm-up is still running.
        device.setBindDate(new Date(now - days * DAY));
        device.setInitEndDate(new Date(warmedUp ? now - days * DAY + 3600_000L : now + 3600_000L));
        repository.updateDevice(device);
        // The device is read back by UUID, so the caller gets the dates as they were stored.
        return repository.getDeviceById(device.getDeviceUUID());
    }

    /** Stores readings every 3 minutes from `from` to now, as GlucoseSyncManager stores them; value(i) in mg/dL. */
    static void readings(Context context, PocDevice device, long from, java.util.function.IntUnaryOperator value) {
        int id = 1;
        // Readings come every 180000 ms (3 minutes) from `from` up to now inclusive; ids start at
        // 1 and rise by one, which the gap test needs when it walks the ids.
        for (long t = from; t <= System.currentTimeMillis(); t += 180_000L, id++) {
            PocGlucose glucose = new PocGlucose();
            glucose.setUserId("u1");
            glucose.setDeviceUUID(device.getDeviceUUID());
            glucose.setGlucoseId(id);
            glucose.setGlucoseTime(new Date(t));
            int mg = value.applyAsInt(id);
            glucose.setShowGlucoseMG(mg);
            glucose.setBgMG(mg);
            // The displayed value is mmol/L with one decimal: 120 mg/dL gives 120 / 1.8 = 66.67,
            // rounded to 67, then 6.7.
            glucose.setShowGlucose(Math.round(mg / 1.8f) / 10f);
            glucose.setBGICount(id);
            glucose.setBGCount(id);
            GlucoseRepository.getInstance(context).glucoseStore.dao.insert(glucose);
        }
    }

    /** Starts the app and waits for the signed-in user's main screen. */
    static AppHost main() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppHost.phone(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost host = new AppHost(new java.io.File("target/run/report")).start().settle();
        // This polls in steps of 500 ms, at most 40 of them (20 s of host time), and stops as soon
        // as MainActivity is current; the assertion fails the test if it never is.
        for (int i = 0; i < 40 && !(host.current() instanceof MainActivity); i++) host.pass(500);
        assertEquals(MainActivity.class, host.current().getClass());
        return host;
    }

    private static AppHost menu(String entry) {
        // Opens an entry of the main screen's more-menu, then waits 2000.
        return main().tap("iv_more").tap(entry).pass(2000);
    }

    private static Context seed(int days, boolean warmedUp, boolean bound) {
        Context context = RuntimeEnvironment.getApplication();
        signedIn(context);
        PocDevice device = bound(context, days, warmedUp);
        // An unbound device keeps its readings but gets an unbind date, so the not-enough-data
        // test has readings without a bound device.
        if (!bound) {
            device.setUnBindDate(new Date());
            DeviceRepository.getInstance(context).updateDevice(device);
        }
        // Readings start one hour after the bind with 60 + (i * 7) % 160, from 60 to 219: i = 1
        // gives 67 and i = 23 gives 61, so the values fall on both sides of 70 and 180.
        readings(context, device, device.getBindDate().getTime() + 3600_000L, i -> 60 + (i * 7) % 160);
        return context;
    }

    @Test
    public void historyShowsTheLastDayThenThePickedDayWithItsStatistics() {
        seed(3, true, true);
        AppHost host = menu("pop_main_bar_history");
        History24HrActivity history = (History24HrActivity) host.current();
        int last = history.records.size() - 1;
        // A bind three days back gives at least three day records, and the selection starts on the
        // last one, today's.
        assertTrue(last >= 2);
        assertEquals(last, history.selectedIndex);
        assertStatistics(history);
        // The reference line under each value is in the setting's unit, mg/dL here.
        assertEquals("Below <118.8", ((android.widget.TextView) history.findViewById(R.id.titleReference)).getText().toString());

        // The previous record's day is tapped in the calendar that is currently visible.
        touch(visibleDays(history.calendarView), history.records.get(last - 1).day);
        host.pass(1000);
        assertEquals(last - 1, history.selectedIndex);
        assertStatistics(history);

        // The state is read first, so the two taps check a toggle and a return whichever way the
        // calendar started.
        boolean expanded = history.calendarLayout.isExpand();
        host.tap("expandIcon");
        assertEquals(!expanded, history.calendarLayout.isExpand());
        host.tap("expandIcon");
        assertEquals(expanded, history.calendarLayout.isExpand());
    }

    @Test
    public void historyDayWithoutReadingsShowsNoOtherDaysStatistics() {
        Context context = seed(3, true, true);
        String uuid = DeviceRepository.getInstance(context).getDevicesByUserId("u1").get(0).getDeviceUUID();
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.add(java.util.Calendar.DAY_OF_MONTH, -1);
        int gap = yesterday.get(java.util.Calendar.DAY_OF_MONTH);
        PocGlucose g;
        // Ids are walked from 1 until one is missing, relying on the consecutive ids from
        // readings; getDate is the day of the month, which is enough to tell the days apart within
        // this three-day range.
        for (int id = 1; (g = GlucoseRepository.getInstance(context).getGlucoseById(id, uuid)) != null; id++) {
            if (g.getGlucoseTime().getDate() == gap) GlucoseRepository.getInstance(context).glucoseStore.dao.delete(g);   // yesterday has no readings
        }
        AppHost host = menu("pop_main_bar_history");
        History24HrActivity history = (History24HrActivity) host.current();
        touch(visibleDays(history.calendarView), gap);
        host.pass(1000);
        // A day without a record leaves selectedIndex at -1, and the average and maximum are 0
        // instead of another day's values.
        assertEquals(-1, history.selectedIndex);
        assertEquals(0, history.averageGlucose, 0);
        assertEquals(0, history.maxGlucose, 0);
    }

    /** Average, SD, min/max and hypo/hyper % of the selected day, by the rules the screen states. */
    private static void assertStatistics(History24HrActivity history) {
        // The SD is the population SD, divided by the count and not by count - 1; hypo is strictly
        // below 70 and hyper strictly above 180, as percentages of the day's readings, so 1 low
        // reading out of 4 is 25.
        java.util.List<PocGlucose> day = history.records.get(history.selectedIndex).glucoseList;
        double sum = 0, max = 0, min = Double.MAX_VALUE;
        int hypo = 0, hyper = 0;
        for (PocGlucose g : day) {
            int mg = g.getShowGlucoseMG();
            sum += mg;
            max = Math.max(max, mg);
            min = Math.min(min, mg);
            if (mg < 70) hypo++;
            else if (mg > 180) hyper++;
        }
        double average = sum / day.size(), squares = 0;
        for (PocGlucose g : day) squares += Math.pow(g.getShowGlucoseMG() - average, 2);
        assertEquals(average, history.averageGlucose, 0.01);
        assertEquals(Math.sqrt(squares / day.size()), history.standardDeviation, 0.05);
        assertEquals(max, history.maxGlucose, 0);
        assertEquals(min, history.minGlucose, 0);
        assertEquals(hypo * 100.0 / day.size(), history.hypoPercent, 0.01);
        assertEquals(hyper * 100.0 / day.size(), history.hyperPercent, 0.01);
    }

    private static android.view.View visibleDays(android.view.View view) {
        // Depth first, it returns the first visible MonthView or WeekView; a hidden one gives
        // null, so the search goes on with its siblings.
        if (view instanceof com.norvefen.oversea.myView.calendarview.MonthView || view instanceof com.norvefen.oversea.myView.calendarview.WeekView) {
            return view.getVisibility() == android.view.View.VISIBLE ? view : null;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = visibleDays(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the cell of the given day of the shown month or week, as a finger would. */
    @SuppressWarnings("unchecked")
    private static void touch(android.view.View days, int day) {
        try {
            // mItems is private to BaseView, so reflection reads the day cells in their drawn
            // order.
            java.lang.reflect.Field items = Class.forName("com.norvefen.oversea.myView.calendarview.BaseView").getDeclaredField("mItems");
            items.setAccessible(true);
            java.util.List<com.norvefen.oversea.myView.calendarview.Calendar> list = (java.util.List<com.norvefen.oversea.myView.calendarview.Calendar>) items.get(days);
            int index = -1;
            // In a week (7 items) any cell with the day number matches; in a month only
            // current-month cells do, since the neighbouring months' days repeat numbers, and a
            // later match replaces an earlier one.
            for (int i = 0; i < list.size(); i++) if (list.get(i).getDay() == day && (list.size() == 7 || list.get(i).isCurrentMonth())) index = i;
            // Bitmap.createBitmap rejects a width or height of 0, hence the minimum of 1 for a
            // view not yet measured.
            days.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, days.getWidth()), Math.max(1, days.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
            int rows = Math.max(1, list.size() / 7);
            // The touch lands in the cell's centre: 42 items make 6 rows, and index 9 is column 2,
            // row 1, so a width of 700 gives x = 2.5 × 100 = 250; width / 7 is integer division.
            float x = (index % 7 + 0.5f) * (days.getWidth() / 7), y = (index / 7 + 0.5f) * (days.getHeight() / rows);
            long now = android.os.SystemClock.uptimeMillis();
            // Down and up come at the same point 50 ms apart, one short tap.
            days.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            days.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    @Test
    public void historyIsRefusedWithTheCalibrationTipBeforeWarmUpEnds() {
        // Bound today and not warmed up, so warm-up ends an hour from now, and the history must be
        // refused with the calibration toast, leaving the main screen current.
        seed(0, false, true);
        AppHost host = menu("pop_main_bar_history");
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.norvefen.oversea.R.string.tip_calibration), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyWithoutABoundDeviceShowsTheNotEnoughDataDialog() {
        seed(3, true, false);
        AppHost host = menu("pop_main_bar_history");
        assertEquals(MainActivity.class, host.current().getClass());
        // The dialog must show the warmNoEngough string with every lowercase d made uppercase.
        assertEquals(host.current().getString(com.norvefen.oversea.R.string.warmNoEngough).replace("d", "D"), ((android.widget.TextView) host.find("message")).getText().toString());
    }

    @Test
    public void dataToPdfShowsTheSevenPagesAndWritesThemAsAPdf() throws Exception {
        seed(3, true, true);
        // item_read in the event setting menu opens the data-to-PDF screen; the 5000 wait lets the
        // file be written.
        AppHost host = menu("home_bar_event_setting").tap("item_read").pass(5000);
        com.norvefen.oversea.activity.mainbar.report.DataToPdfActivity report = (com.norvefen.oversea.activity.mainbar.report.DataToPdfActivity) host.current();
        assertTrue(report.pdfFile.getPath(), report.pdfFile.length() > 1000);
        // Seven pages in the file and seven bitmaps on the screen show that they come from one
        // load.
        assertEquals(7, new com.itextpdf.text.pdf.PdfReader(report.pdfFile.getPath()).getNumberOfPages());
        assertEquals("one load, seven pages", 7, report.pageBitmaps.size());
        assertTrue("the summary page holds its values", inkOnRight(pageImage(report.pdfFile, 1)));
        java.nio.file.Files.copy(report.pdfFile.toPath(), new java.io.File("target/run/report/datatopdf.pdf").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        host.tap("image_action_menu").show("share");
        host.find("pop_log_share_ok");
    }

    /** The image drawn on the given page of the written PDF, decoded. */
    private static android.graphics.Bitmap pageImage(java.io.File pdf, int page) throws Exception {
        android.graphics.Bitmap[] found = new android.graphics.Bitmap[1];
        // processContent calls renderImage for each image on the page, and the last one decoded is
        // returned, or null when the page has none; text callbacks do nothing.
        new com.itextpdf.text.pdf.parser.PdfReaderContentParser(new com.itextpdf.text.pdf.PdfReader(pdf.getPath())).processContent(page, new com.itextpdf.text.pdf.parser.RenderListener() {
            public void renderImage(com.itextpdf.text.pdf.parser.ImageRenderInfo info) {
                try {
                    byte[] jpeg = info.getImage().getImageAsBytes();
                    found[0] = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            }
            public void beginTextBlock() {}
            public void renderText(com.itextpdf.text.pdf.parser.TextRenderInfo info) {}
            public void endTextBlock() {}
        });
        return found[0];
    }

    /** True when the right third of the summary page, where its values stand (the labels are on the left), has dark pixels. */
    private static boolean inkOnRight(android.graphics.Bitmap page) {
        // The search starts at two thirds of the width, x = 600 for a page 900 wide, and stops at
        // the first pixel with red below 160.
        for (int y = 0; y < page.getHeight(); y++)
            for (int x = page.getWidth() * 2 / 3; x < page.getWidth(); x++)
                if (android.graphics.Color.red(page.getPixel(x, y)) < 160) return true;
        return false;
    }

    @Test
    public void dataToPdfWithFewerThanThreeReadingsShowsTheFailureToast() {
        Context context = RuntimeEnvironment.getApplication();
        signedIn(context);
        PocDevice device = bound(context, 0, true);
        // From five minutes back, readings fall at 300 s and 120 s before now, and the next one
        // would be 60 s ahead, so only two are stored, fewer than the three the PDF needs.
        readings(context, device, System.currentTimeMillis() - 300_000L, i -> 120);
        main().tap("iv_more").tap("home_bar_event_setting").pass(2000).tap("item_read").pass(5000);
        assertEquals(context.getString(com.norvefen.oversea.R.string.generatepdf_faild), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gluDataListsTheReadingsAndExportsThemAsCsv() {
        seed(1, true, true);
        AppHost host = menu("home_bar_event_setting").tap("item_value").pass(3000);
        host.show("gludata");
        assertEquals(com.norvefen.oversea.activity.mainbar.report.GluDataActivity.class, host.current().getClass());
        host.find("tv_glucose_data");
        host.tap("image_action_menu").pass(3000).show("export");
        host.find("pop_log_share_ok");
    }

    @Test
    public void everydayChartOpensFromTheReport() {
        seed(3, true, true);
        AppHost host = menu("home_bar_event_setting").tap("item_read").pass(5000);
        com.norvefen.oversea.activity.mainbar.report.DataToPdfActivity report = (com.norvefen.oversea.activity.mainbar.report.DataToPdfActivity) host.current();
        // The button sits inside allDaysChart and is clicked directly instead of through a host
        // tap.
        report.allDaysChart.findViewById(com.norvefen.oversea.R.id.daily_enter_btn).performClick();
        host.settle().pass(3000).show("everyday");
        assertEquals(com.norvefen.oversea.activity.mainbar.report.EverydayChartActivity.class, host.current().getClass());
    }

    @Test
    public void everydayChartWithNoReadingsShowsTheToastAndCloses() {
        Context context = RuntimeEnvironment.getApplication();
        signedIn(context);
        PocDevice device = bound(context, 1, true);
        // Opened as the report's all-days chart opens it (LineChartAllDays), for a device without readings.
        AppHost host = main().open(new android.content.Intent(context, com.norvefen.oversea.activity.mainbar.report.EverydayChartActivity.class)
                .putExtra("deviceId", device.getDeviceUUID())).pass(2000);
        // The load's empty result is null, so the observer's error path runs: the no-data toast, then "data could not be read".
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast(context.getString(com.norvefen.oversea.R.string.toast_year_glu)));
        // After the toast the chart screen has closed, and the main screen is current again.
        assertEquals(MainActivity.class, host.current().getClass());
    }
}
