/*
 * Opens the AGP report for a user with three days of stored readings, then checks the written PDF,
 * the page shown on screen and the share popup. The statistics tests reuse the opened screen. They
 * overwrite its pageList and the setting's unit, run ReportAgpTask kind 1 directly and read the
 * fields of the returned SyncSnapshot. In those tests the screen only supplies what the task
 * reads.
 */
package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norvefen.oversea.activity.mainbar.report.ReportAGPActivity;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.glucose.sync.SyncSnapshot;
import app.report.chart.ReportAgpTask;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ReportAgpTest {

    @org.junit.Before
    public void freshProcess() {
        // Each test starts as a fresh process, as in ReportTest.
        AppHost.freshProcess();
    }

    /** Opens the AGP report from the menu for a user with three days of readings. */
    private static AppHost open() {
        Context context = RuntimeEnvironment.getApplication();
        ReportTest.signedIn(context);
        PocDevice device = ReportTest.bound(context, 3, true);
        // Values 40 + (i * 7) % 260 run from 40 to 299 mg/dL; i = 1 gives 47 and i = 37 gives 40 +
        // 259 = 299, so the readings reach every band.
        ReportTest.readings(context, device, device.getBindDate().getTime() + 3600_000L, i -> 40 + (i * 7) % 260);
        AppHost host = ReportTest.main().tap("iv_more").tap("pop_main_bar_compare").pass(8000);
        return host.show("agp");
    }

    @Test
    public void agpReportIsWrittenAsAPdfShownAndShared() throws Exception {
        AppHost host = open();
        ReportAGPActivity report = (ReportAGPActivity) host.current();
        assertTrue(report.pdfFile.getPath(), report.pdfFile.length() > 1000);
        com.itextpdf.text.pdf.PdfReader reader = new com.itextpdf.text.pdf.PdfReader(report.pdfFile.getPath());
        assertEquals(1, reader.getNumberOfPages());
        // The single page must be as tall as the two pictures' scaled heights plus 10, within half
        // a point.
        assertEquals("the page is as tall as its two pictures", report.pdfDocument.getScaledHeight() + report.previewDocument.getScaledHeight() + 10, reader.getPageSize(1).getHeight(), 0.5);
        java.nio.file.Files.copy(report.pdfFile.toPath(), new java.io.File("target/run/report/agp.pdf").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        assertEquals(1, report.pdfView.getPageCount());
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(report.pdfView.getWidth(), report.pdfView.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        report.pdfView.draw(new android.graphics.Canvas(shown));
        int dark = 0;
        // Every second pixel in each direction is sampled, and red below 160 counts as dark; a
        // blank white page gives none.
        for (int y = 0; y < shown.getHeight(); y += 2) for (int x = 0; x < shown.getWidth(); x += 2) if (android.graphics.Color.red(shown.getPixel(x, y)) < 160) dark++;
        assertTrue("the page's picture is shown, not a blank page", dark > 100);
        assertEquals(android.view.View.VISIBLE, report.actionButton.getVisibility());
        host.tap("action_confirm").show("agp-share");
        host.find("pop_log_share_ok");
    }

    /** Runs the screen's statistics step (ReportAgpTask kind 1) on the given readings in the given unit. */
    private static SyncSnapshot statistics(ReportAGPActivity report, enumUnit unit, float... values) throws Exception {
        // Each reading gets the current time, the value rounded into its mg field (5.0 becomes 5)
        // and the exact value as its displayed one; the mm expectations below hold only if the
        // task uses the displayed value under MM.
        List<PocGlucose> list = new ArrayList<>();
        for (float value : values) {
            PocGlucose glucose = new PocGlucose();
            glucose.setGlucoseTime(new Date());
            glucose.setShowGlucoseMG(Math.round(value));
            glucose.setShowGlucose(value);
            list.add(glucose);
        }
        // pageList and setting2 are the screen's own fields, overwritten so the task sees exactly
        // these readings in this unit.
        report.pageList = list;
        report.setting2.setUnit(unit);
        return (SyncSnapshot) new ReportAgpTask(report, 1).apply(Boolean.TRUE);
    }

    @Test
    public void timeInRangeBandsSplitAtTheAgpLimitsOfEachUnitAndLeaveOutInvalidReadings() throws Exception {
        ReportAGPActivity report = (ReportAGPActivity) open().current();
        // Ten mg values give nine entries with 1 left out: 53 is very low, 54 and 69 low, 70 and
        // 180 in range, 181 and 250 high, 251 and 300 very high.
        SyncSnapshot mg = statistics(report, enumUnit.MG, 1, 53, 54, 69, 70, 180, 181, 250, 251, 300);
        assertEquals(9, mg.entries.size());
        assertEquals("very low, low, in range, high, very high", "1 2 2 2 2",
                mg.countTotal + " " + mg.count + " " + mg.countSpan + " " + mg.countValid + " " + mg.countRate);
        // The second group holds the same bands as percentages of the nine entries, cut to whole
        // numbers: 1/9 gives 11 and 2/9 gives 22.
        assertEquals("11 22 22 22 22", (int) mg.sumValue + " " + (int) mg.variance + " " + (int) mg.average + " " + (int) mg.rateValue + " " + (int) mg.spanValue);
        SyncSnapshot mm = statistics(report, enumUnit.MM, 0.5f, 2.9f, 3.0f, 3.8f, 3.9f, 10.0f, 10.1f, 13.9f, 14.0f);
        assertEquals(8, mm.entries.size());
        // Of the nine mm values 0.5 is left out; 2.9 is very low, 3.0 and 3.8 low, 3.9 and 10.0 in
        // range, 10.1 and 13.9 high, 14.0 very high.
        assertEquals("1 2 2 2 1", mm.countTotal + " " + mm.count + " " + mm.countSpan + " " + mm.countValid + " " + mm.countRate);
    }

    @Test
    public void gmiAndCvFollowTheMeanAndPopulationSpreadInEachUnit() throws Exception {
        ReportAGPActivity report = (ReportAGPActivity) open().current();
        // Mean 150 and population SD 50 (every value lies 50 from the mean) give a CV of 50 / 150
        // = 33.33 %; the title 6.9 matches 3.31 + 0.02392 × 150 = 6.898.
        SyncSnapshot mg = statistics(report, enumUnit.MG, 100, 200, 100, 200);
        assertEquals(150, mg.offsetValue, 0.001);
        assertEquals(50, mg.scaleValue, 0.001);
        assertEquals(33.33, mg.ratioValue, 0.001);
        assertEquals("6.9", mg.title);
        // For 5.0 and 10.0 mmol/L the SD is 2.5 and the CV again 33.33 %; 6.5 matches the same
        // formula on the mean 7.5 mmol/L taken as 135 mg/dL, 6.539.
        SyncSnapshot mm = statistics(report, enumUnit.MM, 5.0f, 10.0f);
        assertEquals(2.5, mm.scaleValue, 0.001);
        assertEquals(33.33, mm.ratioValue, 0.001);
        assertEquals("6.5", mm.title);
        // A single reading has no spread, so its CV is 0.
        assertEquals(0, statistics(report, enumUnit.MG, 1).ratioValue, 0);
    }
}
