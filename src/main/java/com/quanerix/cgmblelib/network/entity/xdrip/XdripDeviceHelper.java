package com.quanerix.cgmblelib.network.entity.xdrip;

import C0.h_2;

import app.core.Prefs;

import G0.m_2;

import android.content.Context;

import com.google.common.collect.ImmutableList;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocSetting;

import h5.f;
import h5.n;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import analytics.AnalyticsTracker;

import q0.j_2;

import q3.d_2;

import app.repository.SettingRepository;

/**
 * branch only selects the case in get(). apply_2 and accept ignore it.
 */
public final class XdripDeviceHelper implements f, d_2, n {
    public final Context context;
    public final int branch;

    public XdripDeviceHelper(Context context, int branch) {
        this.branch = branch;
        this.context = context;
    }

    @Override
    public Object apply_2(Object object) {
        // Decides whether a BLE disconnect should be reported for the device's user.
        PocDevice pocDevice = (PocDevice) object;
        SettingRepository settingRepository = SettingRepository.getInstance(context);
        PocSetting setting = settingRepository.getSetting(pocDevice.getUserId());
        int bleDisconnectInterval = setting.getBleDisconnectInterval();
        Type type = Prefs.stringListType;
        try {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            long timeInMillis = calendar.getTimeInMillis();
            long disconnectTime = AnalyticsTracker.store.getLong("DEVICE_DISCONNECT_TIME");
            // A stored disconnect time of 0 or less skips the quiet window. For example, a
            // disconnect at 10:00 with an interval of 5 minutes stays quiet up to and including
            // 10:06, because the interval is raised by one before it is added as minutes.
            if (disconnectTime > 0) {
                calendar.setTimeInMillis(disconnectTime);
                bleDisconnectInterval++;
                calendar.add(12, bleDisconnectInterval);
                // Still within the disconnect interval
                if (calendar.getTimeInMillis() >= timeInMillis) {
                    return Boolean.FALSE;
                }
            }
        } catch (Exception e) {
            // A failure while reading the stored time is only logged, and the answer then follows
            // the setting.
            e.printStackTrace();
        }
        // Outside the quiet window, the result is whatever the user's setting says.
        if (setting.isBleDisconnect()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public void accept(Object object) {
        XdripTool.showBindError(context, (Throwable) object);
    }

    @Override
    public Object get() {
        switch (branch) {
            case 1:
                return i0.b_2.a(context);
            case 2:
                return new j_2(context);
            case 3:
                new m_2();
                new a2.f(17);
                context.getApplicationContext();
                P3.a_2 holder = new P3.a_2(15, false);
                HashMap firstMap = new HashMap<>();
                HashMap secondMap = new HashMap<>();
                firstMap.clear();
                secondMap.clear();
                return holder;
            case 4:
                return new B0.u_2(context);
            default:
                ImmutableList staticList = h_2.p;
                h_2 shared;
                // The shared h_2 is created once under the class lock, so concurrent callers get
                // the same instance. It keeps the application context rather than the caller's,
                // and a null context is passed on as null.
                synchronized (h_2.class) {
                    if (h_2.v == null) {
                        Context appContext = context == null ? null : context.getApplicationContext();
                        HashMap initialValues = new HashMap<>(8);
                        initialValues.put(0, 1000000L);
                        initialValues.put(2, -9223372036854775807L);
                        initialValues.put(3, -9223372036854775807L);
                        initialValues.put(4, -9223372036854775807L);
                        initialValues.put(5, -9223372036854775807L);
                        initialValues.put(10, -9223372036854775807L);
                        initialValues.put(9, -9223372036854775807L);
                        initialValues.put(7, -9223372036854775807L);
                        h_2.v = new h_2(appContext, initialValues);
                    }
                    shared = h_2.v;
                }
                return shared;
        }
    }
}
