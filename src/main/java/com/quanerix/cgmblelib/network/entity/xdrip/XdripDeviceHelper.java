/*
 * Works out, as an RxJava Function applied to a PocDevice, whether a BLE disconnect should be
 * reported now. It looks up the device user's PocSetting through SettingRepository and reads the
 * last disconnect time from AnalyticsTracker.store. While that time plus the configured interval
 * has not yet passed, it returns FALSE. Otherwise it returns the setting's disconnect flag as a
 * Boolean.
 */
package com.quanerix.cgmblelib.network.entity.xdrip;


import app.core.Prefs;


import android.content.Context;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocSetting;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Locale;

import analytics.AnalyticsTracker;



import app.repository.SettingRepository;

/**
 * Decides whether a BLE disconnect is to be reported; branch is kept as given and not read.
 */
public final class XdripDeviceHelper implements Function {
    public final Context context;
    public final int branch;

    public XdripDeviceHelper(Context context, int branch) {
        this.branch = branch;
        this.context = context;
    }

    @Override
    public Object apply(Object object) {
        PocDevice pocDevice = (PocDevice) object;
        SettingRepository settingRepository = SettingRepository.getInstance(context);
        // The setting is read outside the try block, so a failure here reaches the caller instead
        // of being caught below.
        PocSetting setting = settingRepository.getSetting(pocDevice.getUserId());
        int bleDisconnectInterval = setting.getBleDisconnectInterval();
        Type type = Prefs.stringListType;
        try {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            long timeInMillis = calendar.getTimeInMillis();
            long disconnectTime = AnalyticsTracker.store.getLong("DEVICE_DISCONNECT_TIME");
            // A stored time of zero or less means no disconnect was recorded, so the window check
            // is skipped and only the setting decides.
            if (disconnectTime > 0) {
                calendar.setTimeInMillis(disconnectTime);
                // The window is one minute longer than the configured interval. With an interval
                // of 5 and a stored time of 10:00, the window ends at 10:06. At 10:04 the result
                // is FALSE; at 10:07 the setting decides.
                bleDisconnectInterval++;
                // Field 12 is Calendar.MINUTE, so the interval is counted in minutes.
                calendar.add(12, bleDisconnectInterval);
                // Still within the disconnect interval
                if (calendar.getTimeInMillis() >= timeInMillis) {
                    return Boolean.FALSE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (setting.isBleDisconnect()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
