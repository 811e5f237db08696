package com.quanerix.cgmblelib.network.entity.xdrip;

import A4.UploadManagerHolder;

import E4.AppLogger;

import app.ble.support.DbHelper;

import R.u0_2;
import R.u_2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.UploadManageTool;
import com.norvefen.oversea.activity.login.BtManageActivity;
import com.norvefen.oversea.activity.login.InputCodeActivity;
import com.norvefen.oversea.activity.login.PrepareStep1Activity;
import com.norvefen.oversea.activity.login.QRActivity;
import com.norvefen.oversea.activity.login.SignInActivity;
import com.norvefen.oversea.myView.chart.ZoomChart;
import com.norvefen.oversea.myView.dialog.AlarmDialogManagement;
import com.norvefen.oversea.myView.popupwindow.AlarmOffSelectPopWindow;
import com.norvefen.oversea.myView.popupwindow.MainBarPop;

import h5.f;
import h5.n;
import h5.p_2;

import io.reactivex.Observable;

import j0.g_2;
import j0.h_2;

import app.ble.GattCallback;
import app.ble.GlucoseCalculator;

import app.repository.DeviceRepository;
import app.repository.EventRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;

import app.store.DeviceDatabaseHelper;
import app.store.GlucoseDao;
import app.store.SettingDao;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import q3.c_2;

/**
 * One object serves several callback interfaces. The constructor argument picks which case of each
 * method runs, and a branch number with no case of its own falls into that method's default.
 */
public final class XdripDispatchAdapter implements f, u_2, n, IAxisValueFormatter, c_2, p_2 {
    public final int branch;

    public XdripDispatchAdapter(int i) {
        this.branch = i;
    }

    @Override
    public void accept(Object obj) {
        // Each case casts its argument. A value of the wrong type throws ClassCastException even
        // in cases that do nothing else, and the default expects a Boolean.
        switch (this.branch) {
            case 0:
                XdripTool.logErrorMessage((Throwable) obj);
                return;
            case 1:
                Throwable btError = (Throwable) obj;
                int btValue = BtManageActivity.DEFAULT_VALUE;
                return;
            case 3:
                Throwable prepareError = (Throwable) obj;
                int prepareValue = PrepareStep1Activity.DEFAULT_VALUE;
                return;
            case 6:
                Throwable signInError = (Throwable) obj;
                int signInValue = SignInActivity.DEFAULT_VALUE;
                AppLogger.printError(signInError.getMessage());
                return;
            case 8:
                ZoomChart.logUpdateError((Throwable) obj);
                return;
            case 20:
                Boolean eventResult = (Boolean) obj;
                Context eventContext = BApplication.context;
                return;
            case 21:
                Throwable eventError = (Throwable) obj;
                Context errorContext = BApplication.context;
                return;
            case 22:
                ((Throwable) obj).printStackTrace();
                return;
            case 23:
                Throwable bleError = (Throwable) obj;
                boolean bleRunning = BleService.isRunning;
                AppLogger.info(bleError.getMessage());
                return;
            default:
                Boolean ignored = (Boolean) obj;
                return;
        }
    }

    @Override
    public Object apply_2(Object obj) {
        switch (this.branch) {
            case 5:
                Context context = (Context) obj;
                int signInValue = SignInActivity.DEFAULT_VALUE;
                PocUser user = UserRepository.getInstance(BApplication.getAppContext()).getUser();
                // With no current user nothing is deleted, but a new empty PocUser is still
                // returned.
                if (user != null) {
                    // Every account that shares the current user's email is wiped, not only the
                    // current one. For each, events, settings, glucose and device rows are removed
                    // before the user row itself.
                    for (PocUser pocUser : (List<PocUser>) UserRepository.getInstance(BApplication.getAppContext()).getUsersByEmail(user.getEmail())) {
                        EventRepository.getInstance(BApplication.getAppContext()).deleteEventsByUserId(pocUser.getUserId());
                        SettingRepository settingRepository = SettingRepository.getInstance(BApplication.getAppContext());
                        String settingUserId = pocUser.getUserId();
                        SettingDao settingDao = settingRepository.settingStore;
                        // getClass() on each DAO holder throws NullPointerException before
                        // anything is prepared if the repository field is null. DbHelper.ensureReady()
                        // runs before each direct dao call.
                        settingDao.getClass();
                        DbHelper.ensureReady();
                        settingDao.dao.deleteByUserId(settingUserId);
                        GlucoseRepository glucoseRepository = GlucoseRepository.getInstance(BApplication.getAppContext());
                        String glucoseUserId = pocUser.getUserId();
                        GlucoseDao glucoseDao = glucoseRepository.glucoseStore;
                        glucoseDao.getClass();
                        DbHelper.ensureReady();
                        glucoseDao.dao.removeById(glucoseUserId);
                        DeviceRepository deviceRepository = DeviceRepository.getInstance(BApplication.getAppContext());
                        String deviceUserId = pocUser.getUserId();
                        DeviceDatabaseHelper deviceDatabaseHelper = deviceRepository.deviceDao;
                        deviceDatabaseHelper.getClass();
                        DbHelper.ensureReady();
                        deviceDatabaseHelper.dao.deleteByUserId(deviceUserId);
                        UserRepository.getInstance(BApplication.getAppContext()).deleteUser(pocUser);
                    }
                }
                return new PocUser();
            case 9:
                return AlarmDialogManagement.createTimer((Long) obj);
            case 10:
                return AlarmOffSelectPopWindow.loadState((Activity) obj);
            case 11:
                return MainBarPop.loadUploadSetting((Activity) obj);
            case 12:
                return MainBarPop.loadBarState((Activity) obj);
            case 13:
                return MainBarPop.fetchUserForIcon((Activity) obj);
            case 14:
                Bundle bundle = (Bundle) obj;
                // Rebuilds a j0.b_2 from the Bundle layout that case 15 writes, so the keys must
                // stay in step with that case. A missing text key leaves the text null.
                CharSequence text = bundle.getCharSequence(j0.b_2.s);
                if (text != null) {
                    ArrayList<? extends Parcelable> spanList = bundle.getParcelableArrayList(j0.b_2.t);
                    if (spanList != null) {
                        SpannableString spannable = SpannableString.valueOf(text);
                        text = spannable;
                        Iterator<? extends Parcelable> it = spanList.iterator();
                        while (it.hasNext()) {
                            Bundle spanBundle = (Bundle) it.next();
                            int start = spanBundle.getInt(j0.d_2.a);
                            int end = spanBundle.getInt(j0.d_2.b);
                            int flags = spanBundle.getInt(j0.d_2.c);
                            // Span codes 1 to 4 match the codes case 15 writes. Any other code,
                            // including the -1 used when the key is missing, drops that span.
                            int spanType = spanBundle.getInt(j0.d_2.d, -1);
                            Bundle spanData = spanBundle.getBundle(j0.d_2.e);
                            if (spanType != 1) {
                                if (spanType != 2) {
                                    if (spanType == 3) {
                                        spannable.setSpan(new j0.e_2(), start, end, flags);
                                    } else if (spanType == 4) {
                                        // Codes 1, 2 and 4 need a data bundle: a missing one
                                        // throws NullPointerException, and a missing string throws
                                        // through requireNonNull.
                                        spanData.getClass();
                                        spannable.setSpan(new h_2((String) Objects.requireNonNull(spanData.getString(h_2.b))), start, end, flags);
                                    }
                                } else {
                                    spanData.getClass();
                                    spannable.setSpan(new g_2(spanData.getInt(g_2.d), spanData.getInt(g_2.e), spanData.getInt(g_2.f)), start, end, flags);
                                }
                            } else {
                                spanData.getClass();
                                spannable.setSpan(new j0.f((String) Objects.requireNonNull(spanData.getString(j0.f.c)), spanData.getInt(j0.f.d)), start, end, flags);
                            }
                        }
                    }
                } else {
                    text = null;
                }
                Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(j0.b_2.u);
                if (alignment != null) {
                    alignment = alignment;
                } else {
                    alignment = null;
                }
                Layout.Alignment secondAlignment = (Layout.Alignment) bundle.getSerializable(j0.b_2.v);
                if (secondAlignment != null) {
                    secondAlignment = secondAlignment;
                } else {
                    secondAlignment = null;
                }
                Bitmap bitmap = (Bitmap) bundle.getParcelable(j0.b_2.w);
                // A bitmap cue carries no text
                if (bitmap == null) {
                    // A Parcelable bitmap takes precedence. Failing that, PNG bytes written by
                    // case 15 are decoded, and the text is dropped only when bytes were present.
                    byte[] byteArray = bundle.getByteArray(j0.b_2.x);
                    if (byteArray != null) {
                        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        text = null;
                    }
                } else {
                    text = null;
                }
                String keyY = j0.b_2.y;
                // -3.4028235E38f is -Float.MAX_VALUE and, together with Integer.MIN_VALUE, is the
                // value each field keeps when its key is absent.
                float gValue = -3.4028235E38f;
                float yValue = -3.4028235E38f;
                int zValue = Integer.MIN_VALUE;
                // The y float and z int are read only as a pair. If either key is missing, both
                // keep their unset values.
                if (bundle.containsKey(keyY)) {
                    String keyZ = j0.b_2.z;
                    if (bundle.containsKey(keyZ)) {
                        yValue = bundle.getFloat(keyY);
                        zValue = bundle.getInt(keyZ);
                    }
                }
                String keyA = j0.b_2.A;
                int aValue = bundle.containsKey(keyA) ? bundle.getInt(keyA) : Integer.MIN_VALUE;
                String keyB = j0.b_2.B;
                float bValue = bundle.containsKey(keyB) ? bundle.getFloat(keyB) : -3.4028235E38f;
                String keyC = j0.b_2.C;
                int cValue = bundle.containsKey(keyC) ? bundle.getInt(keyC) : Integer.MIN_VALUE;
                String keyE = j0.b_2.E;
                float eValue = -3.4028235E38f;
                int dValue = Integer.MIN_VALUE;
                // E and D are likewise read together or not at all.
                if (bundle.containsKey(keyE)) {
                    String keyD = j0.b_2.D;
                    if (bundle.containsKey(keyD)) {
                        eValue = bundle.getFloat(keyE);
                        dValue = bundle.getInt(keyD);
                    }
                }
                String keyF = j0.b_2.F;
                float fValue = bundle.containsKey(keyF) ? bundle.getFloat(keyF) : -3.4028235E38f;
                String keyG = j0.b_2.G;
                if (bundle.containsKey(keyG)) {
                    gValue = bundle.getFloat(keyG);
                }
                String keyH = j0.b_2.H;
                boolean hasH = bundle.containsKey(keyH);
                // -16777216 equals 0xFF000000 and is used whenever H is absent.
                int hValue = -16777216;
                if (hasH) {
                    hValue = bundle.getInt(keyH);
                }
                String keyI = j0.b_2.I;
                boolean iValue = bundle.getBoolean(keyI, false) && hasH;
                String keyJ = j0.b_2.J;
                int jValue = bundle.containsKey(keyJ) ? bundle.getInt(keyJ) : Integer.MIN_VALUE;
                String keyK = j0.b_2.K;
                // Unlike the other floats, K defaults to 0.0f, and L also defaults to 0.
                float kValue = bundle.containsKey(keyK) ? bundle.getFloat(keyK) : 0.0f;
                String keyL = j0.b_2.L;
                return new j0.b_2(text, alignment, secondAlignment, bitmap, yValue, zValue, aValue, bValue, cValue, dValue, eValue, fValue, gValue, iValue, hValue, jValue, kValue, bundle.containsKey(keyL) ? bundle.getInt(keyL) : 0);
            case 15:
                j0.b_2 source = (j0.b_2) obj;
                source.getClass();
                // Writes a j0.b_2 into the Bundle layout that case 14 reads back.
                Bundle result = new Bundle();
                CharSequence sourceText = source.a;
                if (sourceText != null) {
                    result.putCharSequence(j0.b_2.s, sourceText);
                    // Only Spanned text carries spans. Spans of the four handled classes are
                    // stored with codes 1 to 4, and spans of any other class are not written.
                    if (sourceText instanceof Spanned) {
                        Spanned spanned = (Spanned) sourceText;
                        String spanKey = j0.d_2.a;
                        ArrayList spanBundles = new ArrayList<>();
                        for (j0.f span : spanned.getSpans(0, spanned.length(), j0.f.class)) {
                            span.getClass();
                            Bundle data = new Bundle();
                            data.putString(j0.f.c, span.a);
                            data.putInt(j0.f.d, span.b);
                            spanBundles.add(j0.d_2.a(spanned, span, 1, data));
                        }
                        for (g_2 span : spanned.getSpans(0, spanned.length(), g_2.class)) {
                            span.getClass();
                            Bundle data = new Bundle();
                            data.putInt(g_2.d, span.a);
                            data.putInt(g_2.e, span.b);
                            data.putInt(g_2.f, span.c);
                            spanBundles.add(j0.d_2.a(spanned, span, 2, data));
                        }
                        j0.e_2[] plainSpans = spanned.getSpans(0, spanned.length(), j0.e_2.class);
                        for (j0.e_2 span : plainSpans) {
                            spanBundles.add(j0.d_2.a(spanned, span, 3, null));
                        }
                        for (h_2 span : spanned.getSpans(0, spanned.length(), h_2.class)) {
                            span.getClass();
                            Bundle data = new Bundle();
                            data.putString(h_2.b, span.a);
                            spanBundles.add(j0.d_2.a(spanned, span, 4, data));
                        }
                        // The span list is stored only when non-empty. Case 14 treats a missing
                        // list as plain text.
                        if (!spanBundles.isEmpty()) {
                            result.putParcelableArrayList(j0.b_2.t, spanBundles);
                        }
                    }
                }
                // Every numeric field is written even when it holds its unset value, so case 14
                // restores the same numbers instead of its defaults.
                result.putSerializable(j0.b_2.u, source.b);
                result.putSerializable(j0.b_2.v, source.c);
                result.putFloat(j0.b_2.y, source.e);
                result.putInt(j0.b_2.z, source.f);
                result.putInt(j0.b_2.A, source.g);
                result.putFloat(j0.b_2.B, source.h);
                result.putInt(j0.b_2.C, source.i);
                result.putInt(j0.b_2.D, source.n);
                result.putFloat(j0.b_2.E, source.o);
                result.putFloat(j0.b_2.F, source.j);
                result.putFloat(j0.b_2.G, source.k);
                result.putBoolean(j0.b_2.I, source.l);
                result.putInt(j0.b_2.H, source.m);
                result.putInt(j0.b_2.J, source.p);
                result.putFloat(j0.b_2.K, source.q);
                result.putInt(j0.b_2.L, source.r);
                Bitmap sourceBitmap = source.d;
                if (sourceBitmap != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 0 does not reduce the image. The
                    // boolean result of compress goes to k0.b_2.i.
                    k0.b_2.i(sourceBitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
                    result.putByteArray(j0.b_2.x, byteArrayOutputStream.toByteArray());
                }
                return result;
            case 16:
                long timeValue = ((d1.a_2) obj).b;
                // -9223372036854775807L is Long.MIN_VALUE + 1. It is returned as 0, so callers
                // never receive it.
                return Long.valueOf(timeValue == -9223372036854775807L ? 0L : timeValue);
            case 17:
                h0.l_2 entry = (h0.l_2) obj;
                return entry.a + ": " + entry.b;
            case 18:
                return ((j0.b_2) obj).r;
            case 19:
                // Records an OPEN_APP event for the current user: type 11 when the flag is true,
                // 12 otherwise. The event is marked not uploaded, and then an EVENT upload is
                // requested.
                Boolean flag = (Boolean) obj;
                PocUser currentUser = UserRepository.getInstance(BApplication.getAppContext()).getUser();
                if (currentUser != null) {
                    DeviceRepository deviceRepository = DeviceRepository.getInstance(BApplication.getAppContext());
                    String currentUserId = currentUser.getUserId();
                    deviceRepository.deviceDao.getCurrentDevice(currentUserId);
                    PocEvent pocEvent = new PocEvent();
                    // One timestamp serves as both the event time and the creation time.
                    long currentTimeMillis = System.currentTimeMillis();
                    pocEvent.setTimeInMillis(currentTimeMillis);
                    pocEvent.setEventDateCreate(currentTimeMillis);
                    pocEvent.setUserId(currentUser.getUserId());
                    pocEvent.setEventId(enumEvent.OPEN_APP);
                    pocEvent.setType(flag.booleanValue() ? 11 : 12);
                    pocEvent.setUploadType(0);
                    pocEvent.setUpload(false);
                    EventRepository.getInstance(BApplication.getAppContext()).insertEvent(pocEvent);
                    UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.EVENT);
                    return Boolean.TRUE;
                }
                // Without a current user, no event is stored and no upload is requested.
                return Boolean.FALSE;
            case 24:
                return GattCallback.reconnectBoundDevice((Context) obj);
            case 25:
                Context unbindContext = (Context) obj;
                DeviceRepository latestRepository = DeviceRepository.getInstance(unbindContext);
                return GlucoseCalculator.unbindDevice(unbindContext, latestRepository.getLatestDevice(), enumUnBind.UNBIND_FORCE);
            case 27:
                PocDevice pocDevice = (PocDevice) obj;
                // Returns how long to wait for the next reading: 3 minutes after the latest
                // glucose time, or after the bind date when there is no reading yet. It returns -1
                // when neither exists.
                PocGlucose latestGlucose = GlucoseRepository.getInstance(BApplication.getAppContext()).getLatestGlucose(pocDevice.getDeviceUUID());
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                if (latestGlucose == null) {
                    Date bindDate = pocDevice.getBindDate();
                    if (bindDate == null) {
                        return -1L;
                    }
                    calendar.setTime(bindDate);
                    // Field 12 is Calendar.MINUTE.
                    calendar.add(12, 3);
                } else {
                    calendar.setTime(latestGlucose.getGlucoseTime());
                    calendar.add(12, 3);
                }
                // For example, a latest reading at 10:00:00 and a current time of 10:01:30 give
                // 90000 ms. Once 10:03:00 has passed, the result is clamped to 0 rather than going
                // negative.
                return Long.valueOf(Math.max(calendar.getTime().getTime() - new Date().getTime(), 0L));
            default:
                Long delay = (Long) obj;
                AppLogger.info("delay = " + delay);
                // The delay is in milliseconds.
                return Observable.timer(delay.longValue(), TimeUnit.MILLISECONDS);
        }
    }

    @Override // com.github.mikephil.charting.formatter.IAxisValueFormatter
    public String getFormattedValue(float value, AxisBase axisBase) {
        return ZoomChart.formatAxisValue(value, axisBase);
    }

    @Override
    public u0_2 i(View view, u0_2 insets) {
        switch (this.branch) {
            case 2:
                int inputCodeValue = InputCodeActivity.DEFAULT_VALUE;
                J.b_2 padding = insets.a.f(519);
                view.setPadding(padding.a, padding.b, padding.c, padding.d);
                return insets;
            default:
                int qrValue = QRActivity.DEFAULT_VALUE;
                J.b_2 qrPadding = insets.a.f(519);
                view.setPadding(qrPadding.a, qrPadding.b, qrPadding.c, qrPadding.d);
                return insets;
        }
    }

    @Override
    public boolean test(Object obj) {
        // Passes zero and positive values, so the -1 that case 27 returns for a device with
        // neither a reading nor a bind date would be rejected.
        return ((Long) obj).longValue() >= 0;
    }
}
