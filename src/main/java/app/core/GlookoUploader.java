/*
 * Turns a list of glucose readings into one upload request, adds the time zone and app version,
 * and sends it through HttpGlookoRequestManagement when the upload switch is on. State lives in
 * the single instance from UploaderHolder: its context must be set before uploadGlucose runs, and
 * lastUploadTime is recomputed on each call.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import analytics.AnalyticsTracker;
import app.net.auth.AppCallback;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.network.entity.glooko.HttpGlookoRequestManagement;
import com.quanerix.cgmblelib.network.entity.glooko.upload.UploadGlookoRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public final class GlookoUploader {

    public long lastUploadTime;

    public Context context;


    /**
     * Throws NameNotFoundException from the package lookup before anything is sent; the list must
     * hold only PocGlucose items or the cast fails.
     */
    public static void uploadGlucose(List glucoseList) throws PackageManager.NameNotFoundException {
        GlookoUploader uploader = UploaderHolder.uploader;
        // With the switch off the method returns without reading the list or touching
        // lastUploadTime.
        if (Prefs.isUploadSwitchOn()) {
            UploadGlookoRequest request = new UploadGlookoRequest();

            ArrayList glucoses = new ArrayList();
            // Starts from the stored lower bound, so it ends as the latest reading time sent. An
            // empty list keeps the bound.
            uploader.lastUploadTime = AnalyticsTracker.store.getLong("BroadcastToGlookoTime");
            Iterator iterator = glucoseList.iterator();

            while ((boolean) iterator.hasNext()) {
                PocGlucose glucose = (PocGlucose) iterator.next();
                // Every reading is still added to the request; only the maximum moves. Example:
                // bound 1000 and readings at 900, 1500 and 1200 ms end with lastUploadTime 1500
                // and three entries.
                if (glucose.getGlucoseTime().getTime() > uploader.lastUploadTime) {
                    uploader.lastUploadTime = glucose.getGlucoseTime().getTime();
                }

                UploadGlookoRequest.glucose glu = new UploadGlookoRequest.glucose();
                int calibration = 0;
                // A calibration value is sent only when getBGICount() is exactly 1; otherwise the
                // field is 0.
                if (glucose.getBGICount() == 1) {
                    calibration = glucose.getBgMG();
                }

                glu.setCalibration(calibration);
                glu.setGlucose(AppUtils.roundToIntValue(glucose.getShowGlucoseMG()));
                glu.setError(glucose.getErrorCode().errorId);
                glu.setWarn(glucose.getWarnCode().warnId);
                glu.setTimestamp(glucose.getGlucoseTime().getTime());
                glu.setTrend(glucose.getTrend().trendId);
                glu.setHyperglycemiaEarlyWarnMinutes(glucose.getHyperglycemiaEarlyWarnMinutes());
                glu.setHypoglycemiaEarlyWarnMinutes(glucose.getHypoglycemiaEarlyWarnMinutes());

                glucoses.add(glu);
            }

            request.setGlu(glucoses);
            AnalyticsTracker preferences = AnalyticsTracker.store;
            String timeZoneId = preferences.getString("TimeZoneBind");
            // A missing or empty stored id falls back to the device's default time zone id.
            if (timeZoneId == null || timeZoneId.length() == 0) {
                TimeZone timeZone = TimeZone.getDefault();
                timeZoneId = timeZone.getID();
                preferences.put(timeZoneId, "TimeZoneBind");
            }

            request.setTimeZone(timeZoneId);
            PackageInfo packageInfo = uploader.context.getPackageManager().getPackageInfo(
                    uploader.context.getPackageName(), 0);
            if (packageInfo != null) {
                // Drops the first character of the version name.
                request.setApplicationVersion(packageInfo.versionName.substring(1));
            }

            HttpGlookoRequestManagement management = HttpGlookoRequestManagement.getInstance();
            GlookoUploader holder = UploaderHolder.uploader;
            management.upload(request, new AppCallback(10));
        }
    }
}
