/*
 * Builds the AGP report PDF in four steps, each run through apply by a ReportAgpTask of a given
 * kind. Kind 0 takes a PocDevice and loads its readings and the user's setting into the activity.
 * Kind 1 reads those activity fields and returns a SyncSnapshot with range counts, mean, spread
 * and per-day groupings. Kind 2 renders that snapshot as two chart images sized to the screen
 * width. The last step writes both images into one PDF page. The activity carries the state
 * between steps, so the kinds must run in this order.
 */
package app.report.chart;

import app.core.AgpDailyGlucose;
import app.core.AppLogger;
import app.core.AppUtils;
import app.core.EveryDayGlucose;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;
import app.glucose.sync.PocFieldExtractor;
import app.glucose.sync.SyncSnapshot;
import app.ble.support.DbHelper;
import app.store.GlucoseDao;

import io.reactivex.functions.Function;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.itextpdf.text.BadElementException;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.report.ReportAGPActivity;
import com.norvefen.oversea.myView.AGPDataPage;
import com.norvefen.oversea.myView.AGPEveryDay;

import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * One Function whose step is chosen by kind: 0 loads readings and settings for a PocDevice, 1 builds
 * a SyncSnapshot, 2 renders it to images, and any other kind writes the PDF when given TRUE.
 */
public final class ReportAgpTask implements Function {

   /**
    * Any value other than 0, 1 or 2 selects the PDF-writing branch.
    */
   public final int kind;
   /**
    * The steps share state through these activity fields: pageList and setting2 from kind 0, and
    * pdfDocument, previewDocument, currentPage and pageOffset from kind 2.
    */
   public final ReportAGPActivity activity;

   public ReportAgpTask(ReportAGPActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object apply(Object t)
            throws Exception {
        // This stays null when the DAO query throws, so the null check below then returns FALSE.
        List pocGlucoseList = null;
        Bitmap createBitmap;
        switch (this.kind) {
            // Returns FALSE when there is no user, the query failed or there is no PocSetting, and
            // TRUE otherwise.
            case 0: {
                ReportAGPActivity activity = this.activity;
                PocDevice pocDevice = (PocDevice) t;
                PocUser user = UserRepository.getInstance(activity).getUser();
                if (user != null) {
                    GlucoseRepository glucoseRepository = GlucoseRepository.getInstance(activity);
                    String deviceUUID = pocDevice.getDeviceUUID();
                    GlucoseDao dAO = glucoseRepository.glucoseStore;
                    try {
                        DbHelper.ensureReady();
                        pocGlucoseList = dAO.dao.getAllGlucosesByDeviceId(deviceUUID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // pageList is stored even when it is null, so a failed load leaves the
                    // activity with no readings.
                    activity.pageList = pocGlucoseList;
                    PocSetting setting = SettingRepository.getInstance(activity).getSetting(user.getUserId());
                    activity.setting2 = setting;
                    if (activity.pageList == null || setting == null) {
                        AppLogger.info("数据获取失败");
                        return Boolean.FALSE;
                    }
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }
            // This step ignores its argument and reads the activity's pageList, setting2 and
            // device. Kind 0 must have stored non-null values first, or calling getUnit or
            // iterating the list throws NullPointerException.
            case 1: {
                ReportAGPActivity activity2 = this.activity;
                PocUser user2 = UserRepository.getInstance(activity2).getUser();
                // The label falls back from the nickname to the email, and then to the empty
                // string.
                String string = "";
                if (user2 != null) {
                    if (!TextUtils.isEmpty(user2.getNameNick())) {
                        string = user2.getNameNick();
                    } else if (!TextUtils.isEmpty(user2.getEmail())) {
                        string = user2.getEmail();
                    }
                }
                List<PocGlucose> list = activity2.pageList;
                PocSetting pocSetting = activity2.setting2;
                PocDevice pocDevice2 = activity2.device;
                SyncSnapshot syncSnapshot = new SyncSnapshot();
                syncSnapshot.startValue = 70.0f;
                syncSnapshot.endValue = 54.0f;
                syncSnapshot.minValue = 180.0f;
                syncSnapshot.maxValue = 250.0f;
                syncSnapshot.count = 0;
                syncSnapshot.countTotal = 0;
                syncSnapshot.countValid = 0;
                syncSnapshot.countRate = 0;
                syncSnapshot.countSpan = 0;
                syncSnapshot.startDate = null;
                syncSnapshot.endDate = null;
                syncSnapshot.title = "0";
                new ArrayList<>();
                syncSnapshot.entries = new ArrayList<>();
                syncSnapshot.glucoseItems = null;
                syncSnapshot.pendingItems = null;
                syncSnapshot.setting = pocSetting;
                syncSnapshot.device = pocDevice2;
                syncSnapshot.label = string;
                enumUnit unit = pocSetting.getUnit();
                enumUnit unitMg = enumUnit.MG;
                // Only MG keeps the 70/180/250/54 thresholds; every other unit gets
                // 3.9/10/13.9/3.0.
                if (unit == unitMg) {
                    syncSnapshot.startValue = 70.0f;
                    syncSnapshot.minValue = 180.0f;
                    syncSnapshot.maxValue = 250.0f;
                    syncSnapshot.endValue = 54.0f;
                } else {
                    syncSnapshot.startValue = 3.9f;
                    syncSnapshot.minValue = 10.0f;
                    syncSnapshot.maxValue = 13.9f;
                    syncSnapshot.endValue = 3.0f;
                }
                SyncSnapshot.strings = activity2.getResources().getStringArray(R.array.percentSize);
                SyncSnapshot.MONTH_NAMES = activity2.getResources().getStringArray(R.array.month_string_array);
                syncSnapshot.deviceName = pocSetting.getUnit().getDisplayName();
                // sort each valid reading into its glucose range
                for (PocGlucose pocGlucose : list) {
                    // Classification uses the rounded value, while the mean and spread below use
                    // the raw value from getGlucoseByUnit.
                    float roundToOneDecimal = AppUtils.roundToOneDecimal(pocGlucose.getGlucoseByUnit(pocSetting.getUnit()));
                    // Readings of 1 or less after rounding are left out of entries and out of
                    // every count, so they never affect the statistics.
                    if(roundToOneDecimal > 1) {
                        syncSnapshot.entries.add(pocGlucose);
                        // The tests run in order, so each reading lands in exactly one count. In
                        // MG, 250 goes to countValid, 180 and 70 go to countSpan, and 54 goes to
                        // count.
                        if(roundToOneDecimal > syncSnapshot.maxValue) {
                            syncSnapshot.countRate += 1;
                        } else if (roundToOneDecimal > syncSnapshot.minValue){
                            syncSnapshot.countValid +=1;
                        }else if(roundToOneDecimal < syncSnapshot.endValue){
                            syncSnapshot.countTotal += 1;
                        }else if(roundToOneDecimal < syncSnapshot.startValue){
                            syncSnapshot.count +=1;
                        }else {
                            syncSnapshot.countSpan +=1;
                        }

                    }
                }
                // offsetValue is the mean of the kept readings. With no entries it is never set
                // here and keeps SyncSnapshot's own value.
                if (syncSnapshot.entries.size() > 0) {
                    float f = 0.0f;
                    for (PocGlucose pocGlucose2 : syncSnapshot.entries) {
                        f += pocGlucose2.getGlucoseByUnit(pocSetting.getUnit());
                    }
                    syncSnapshot.offsetValue = AppUtils.divideDecimal(f, syncSnapshot.entries.size()).floatValue();
                }
                if (pocSetting.getUnit() == unitMg) {
                    // Worked MG example: a mean of 154 gives 3.31 + 3.684 = 6.994, which
                    // roundToOneDecimal turns into the title text.
                    syncSnapshot.title = String.valueOf(AppUtils.roundToOneDecimal((float) ((syncSnapshot.offsetValue * 0.02392d) + 3.31d)));
                } else {
                    // Worked example for the other unit: a mean of 8.5 gives 3.31 + 3.663 = 6.973
                    // before rounding.
                    syncSnapshot.title = String.valueOf(AppUtils.roundToOneDecimal((float) (3.31d + (syncSnapshot.offsetValue * 0.43099d))));
                }
                // This is the population standard deviation, because the sum is divided by n. For
                // readings 100 and 200, the mean is 150, the squares sum to 5000, and 5000 / 2 =
                // 2500 gives a spread of 50.
                if (syncSnapshot.entries.size() > 0) {
                    float f3 = 0.0f;
                    for (PocGlucose pocGlucose3 : syncSnapshot.entries) {
                        f3 = (float) (f3 + Math.pow(pocGlucose3.getGlucoseByUnit(pocSetting.getUnit()) - syncSnapshot.offsetValue, 2.0d));
                    }
                    double sqrt = Math.sqrt(AppUtils.divideDecimal(f3, syncSnapshot.entries.size()).floatValue());
                    float f4 = 0.0f;
                    // If the conversion throws, the error is logged and scaleValue becomes 0.
                    try {
                        f4 = BigDecimal.valueOf(sqrt).floatValue();
                    } catch (Exception e2) {
                        AppLogger.error(e2.getMessage());
                    }
                    syncSnapshot.scaleValue = f4;
                }
                // The spread is expressed as a percent of the mean, so a spread of 50 on a mean of
                // 150 gives 33.33. If either value is not positive, the division is skipped.
                if (syncSnapshot.scaleValue > 0.0f && syncSnapshot.offsetValue > 0.0f) {
                    syncSnapshot.ratioValue = AppUtils.divideDecimal(syncSnapshot.scaleValue * 100.0f, syncSnapshot.offsetValue).floatValue();
                } else {
                    syncSnapshot.ratioValue = 0.0f;
                }
                // Each count becomes a percent of entries and is rounded separately, so the five
                // values need not sum to 100. For example, three equal thirds round to 33 each,
                // giving 99. With 30 of 300 above maxValue, spanValue is 10.
                if (syncSnapshot.entries.size() > 0) {
                    syncSnapshot.spanValue = AppUtils.roundToInt(AppUtils.divideDecimal(syncSnapshot.countRate * 100, syncSnapshot.entries.size()).floatValue());
                    syncSnapshot.rateValue = AppUtils.roundToInt(AppUtils.divideDecimal(syncSnapshot.countValid * 100, syncSnapshot.entries.size()).floatValue());
                    syncSnapshot.sumValue = AppUtils.roundToInt(AppUtils.divideDecimal(syncSnapshot.countTotal * 100, syncSnapshot.entries.size()).floatValue());
                    syncSnapshot.variance = AppUtils.roundToInt(AppUtils.divideDecimal(syncSnapshot.count * 100, syncSnapshot.entries.size()).floatValue());
                    syncSnapshot.average = AppUtils.roundToInt(AppUtils.divideDecimal(syncSnapshot.countSpan * 100, syncSnapshot.entries.size()).floatValue());
                }
                // Each day's readings are split into a Map keyed by PocFieldExtractor(0), giving
                // one map per day in glucoseItems.
                List<EveryDayGlucose> groupGlucosesByDate = GlucoseRepository.getInstance(activity2).groupGlucosesByDate(pocDevice2.getDeviceUUID());
                syncSnapshot.glucoseItems = new ArrayList<>();
                if (groupGlucosesByDate != null && !groupGlucosesByDate.isEmpty()) {
                    for (int i3 = 0; i3 < groupGlucosesByDate.size(); i3++) {
                        Map collect = (Map) ((EveryDayGlucose) groupGlucosesByDate.get(i3)).glucoseList.stream().collect(Collectors.groupingBy(new PocFieldExtractor(0)));
                        syncSnapshot.glucoseItems.add(collect);
                    }
                }
                // The dates come from the first and last of the full pageList, so they follow the
                // DAO's order and include readings dropped from entries.
                if (!list.isEmpty()) {
                    syncSnapshot.startDate = list.get(0).getGlucoseTime();
                    syncSnapshot.endDate = list.get(list.size() - 1).getGlucoseTime();
                }
                GlucoseRepository glucoseRepository = GlucoseRepository.getInstance(activity2);
                String deviceUUID = syncSnapshot.device.getDeviceUUID();
                GlucoseDao dAO = glucoseRepository.glucoseStore;
                DbHelper.ensureReady();
                ArrayList arrayList3 = new ArrayList();
                // The per-day grouping below uses a separate query for effective readings, not
                // pageList.
                List<PocGlucose> allEffectiveGlucosesByDeviceId = dAO.dao.getAllEffectiveGlucosesByDeviceId(deviceUUID);
                AgpDailyGlucose dailyGlucose = new AgpDailyGlucose();
                // i, j and k hold the day, month and year of the previous reading. Starting them
                // at 0 makes the first reading open a new day unless its date fields are all 0.
                int i = 0, j = 0, k = 0;
                // collect consecutive readings of the same calendar day into one entry
                for (PocGlucose pocGlucose : allEffectiveGlucosesByDeviceId) {
                    // Only adjacent readings are joined, so the same date appearing twice with
                    // other dates between yields two entries.
                    if (i == pocGlucose.getDay() && j == pocGlucose.getMonth() && k == pocGlucose.getYear()) {
                        dailyGlucose.glucoseList.add(pocGlucose);
                    } else {
                        // dayOfWeek is set from DAY_OF_WEEK, which runs 1 to 7, so only a day that
                        // has been filled passes this check and gets saved.
                        if (dailyGlucose.dayOfWeek > 0) {
                            arrayList3.add(dailyGlucose);
                            dailyGlucose = new AgpDailyGlucose();
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.clear();
                        // Calendar months are zero-based, so a getMonth of 3 becomes index 2.
                        // clear() first removes the current time of day.
                        calendar.set(pocGlucose.getYear(), pocGlucose.getMonth() - 1, pocGlucose.getDay());
                        // Fields 4 and 7 are Calendar.WEEK_OF_MONTH and Calendar.DAY_OF_WEEK.
                        int i4 = calendar.get(4);
                        int i5 = calendar.get(7);
                        dailyGlucose.week = i4;
                        dailyGlucose.dayOfWeek = i5;
                        ArrayList arrayList7 = new ArrayList();
                        arrayList7.add(pocGlucose);
                        dailyGlucose.glucoseList = arrayList7;
                    }
                    k = pocGlucose.getYear();
                    j = pocGlucose.getMonth();
                    i = pocGlucose.getDay();
                }
                // This saves the last day, because the loop saves a day only when the next one
                // starts.
                if (dailyGlucose.dayOfWeek > 0) {
                    arrayList3.add(dailyGlucose);
                }
                syncSnapshot.events = arrayList3;
                syncSnapshot.records = new ArrayList();
                syncSnapshot.pendingItems = GlucoseRepository.getInstance(activity2).getEffectiveGlucoses(syncSnapshot.device.getDeviceUUID());
             return syncSnapshot;
            }
            // This step takes the SyncSnapshot from kind 1. It changes pdfView's layout, and
            // Android requires views to be changed on the thread that created them.
            case 2: {
                SyncSnapshot syncSnapshot2 = (SyncSnapshot) t;
                ReportAGPActivity activity3 = this.activity;
                try {
                    AGPDataPage aGPDataPage = new AGPDataPage(activity3, syncSnapshot2);
                    createBitmap = aGPDataPage.getChart();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Each chart is compressed to JPEG at quality 80, and those bytes become the
                    // iText Image.
                    createBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                    Image fromBytes = Image.getInstance(byteArrayOutputStream.toByteArray());
                    activity3.pdfDocument = fromBytes;
                    fromBytes.setAlignment(Image.ALIGN_CENTER);
                    // currentPage is the screen width in pixels. Each image is scaled to that
                    // width while keeping its aspect ratio, so a 1200×1600 bitmap on a 1080-wide
                    // screen becomes 1080×1440.
                    activity3.currentPage = activity3.getResources().getDisplayMetrics().widthPixels;
                    activity3.pdfDocument.scaleAbsolute(activity3.currentPage, (float) (activity3.currentPage * createBitmap.getHeight()) / createBitmap.getWidth());
                    // pageOffset adds each image's height to the value the activity already holds.
                    // The total sets both the view height and the PDF page height.
                    activity3.pageOffset += (float) (activity3.currentPage * createBitmap.getHeight()) / createBitmap.getWidth();
                } catch (IOException | BadElementException e3) {
                    e3.printStackTrace();
                }
                // The second chart is rendered even if the first failed; a failure here is only
                // printed, and previewDocument keeps its earlier value.
                try {
                    AGPEveryDay aGPDataEveryDay = new AGPEveryDay(activity3, syncSnapshot2);
                    createBitmap = aGPDataEveryDay.getChart();
                    ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                    createBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream2);
                    Image fromBytes2 = Image.getInstance(byteArrayOutputStream2.toByteArray());
                    activity3.previewDocument = fromBytes2;
                    fromBytes2.setAlignment(Image.ALIGN_CENTER);
                    int width = activity3.currentPage;
                    fromBytes2.scaleAbsolute(width, (float) (width * createBitmap.getHeight()) / createBitmap.getWidth());
                    activity3.pageOffset += (float) (activity3.currentPage * createBitmap.getHeight()) / createBitmap.getWidth();
                } catch (IOException | BadElementException e4) {
                    e4.printStackTrace();
                }
                ViewGroup.LayoutParams layoutParams = activity3.pdfView.getLayoutParams();
                layoutParams.width = activity3.currentPage;
                // The view height is the summed image height plus 10, the same extra that the PDF
                // page gets below.
                layoutParams.height = (int) activity3.pageOffset + 10;
                activity3.pdfView.setLayoutParams(layoutParams);
                return Boolean.TRUE;
            }
            default: {
                // Kind 2's TRUE arrives here. FALSE returns FALSE without touching the file.
                boolean booleanValue2 = ((Boolean) t).booleanValue();
                ReportAGPActivity activity4 = this.activity;
                if (booleanValue2) {
                    // This makes a single page exactly tall enough for both images stacked with
                    // zero margins; a width of 1080 and an offset of 2880 give a 1080×2890 page.
                    Rectangle pageSize = new Rectangle((float) activity4.currentPage, activity4.pageOffset + 10.0f);
                    Document document = new Document(pageSize, 0.0f, 0.0f, 0.0f, 0.0f);
                    // The output stream overwrites pdfFile. Write errors are not caught and leave
                    // apply as exceptions.
                    PdfWriter instance = PdfWriter.getInstance(document, new FileOutputStream(activity4.pdfFile.getAbsolutePath()));
                    document.open();
                    // The order of adds puts the data-page chart above the every-day chart.
                    document.add(activity4.pdfDocument);
                    document.add(activity4.previewDocument);
                    document.close();
                    instance.close();
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }
        }
    }
}
