package app.dispatch;

import E6.Q_2;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.os.SystemClock;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.camera.camera2.interop.CaptureRequestOptions;
import androidx.camera.core.CameraX;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.streamsharing.VirtualCameraControl;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.ParserException;
import androidx.media3.datasource.FileDataSource$FileDataSourceException;
import androidx.media3.datasource.HttpDataSource$HttpDataSourceException;
import androidx.media3.datasource.HttpDataSource$InvalidContentTypeException;
import androidx.media3.datasource.HttpDataSource$InvalidResponseCodeException;
import androidx.media3.datasource.UdpDataSource$UdpDataSourceException;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.audio.AudioSink$InitializationException;
import androidx.media3.exoplayer.audio.AudioSink$WriteException;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager$MissingSchemeDataException;
import androidx.media3.exoplayer.drm.DrmSession$DrmSessionException;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer$DecoderInitializationException;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import app.ble.GattHolder;
import ble.GlucoseSyncManager;
import app.ble.support.DbHelper;
import app.callback.UnbindConfirmListener;
import app.callbacks.CallbackObserver;
import app.core.AppLogger;
import app.core.AppUtils;
import app.core.Prefs;
import app.database.DispatchRunnable;
import app.executor.ExecutorWrapper;
import app.report.chart.DataAdapter;
import app.repository.DeviceRepository;
import app.repository.EventRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;
import app.rx.schedulers.RxSchedulers;
import app.store.DeviceDatabaseHelper;
import app.store.DeviceTask;
import app.store.GlucoseDao;
import app.store.UserDatabaseHelper;

import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumCalibrationStatus;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.ble.gattcallback.EnumSynchronous;
import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;
import com.quanerix.cgmblelib.custom.livedata.connect.EnumConnect;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.entity.nightscout.UserApiInfo;
import com.quanerix.cgmblelib.network.entity.signIn2.DeviceListBean;
import com.quanerix.cgmblelib.network.entity.signIn2.LoginRequest;
import com.quanerix.cgmblelib.network.entity.signIn2.LoginResponse;
import com.quanerix.cgmblelib.network.entity.signIn2.Setting2;
import com.quanerix.cgmblelib.network.entity.signIn2.User;
import com.quanerix.cgmblelib.network.entity.xdrip.XdripDeviceHelper;
import com.quanerix.cgmblelib.network.entity.xdrip.XdripDispatchAdapter;
import com.quanerix.cgmblelib.network.entity.xdrip.XdripTool;
import com.quanerix.cgmblelib.receiver.AnyTimeAppWidgetProvider;
import com.norvefen.oversea.activity.event.EventActivity;
import com.norvefen.oversea.activity.event.EventAddActivity;
import com.norvefen.oversea.activity.login.SignInActivity;
import com.norvefen.oversea.activity.login.SignInTaskRunnable;
import com.norvefen.oversea.activity.login.SignInWarnRunnable;
import com.norvefen.oversea.activity.mainbar.ReminderSettingActivity;
import com.norvefen.oversea.activity.mainbar.UserInfoActivity;
import com.norvefen.oversea.activity.mainbar.report.PdfListActivity;

import h0.E_2;
import h0.I_2;
import h0.N_2;
import h0.O_2;

import io.reactivex.Observable;

import ist.com.sdk.EDevice;
import ist.com.sdk.EGattMessage;
import ist.com.sdk.ProtocolTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import q0.z_2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * One class serves several listener interfaces. kind picks the branch only in apply_2 and accept;
 * the other methods ignore it and cast target and extra to fixed types. If kind is paired with the
 * wrong target or extra types, the cast fails with ClassCastException when the callback runs.
 */
public final class DispatchCallback implements Function, Consumer, Config.OptionMatcher, AsyncFunction, t.g_2, k0.k_2, k0.j_2, k0.g_2 {
    public final int kind;
    public final Object target;
    public final Object extra;

    public DispatchCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Handles one batch of player events, where flags lists the event keys of the batch. The steps
     * run in a fixed order: per-key session updates, DRM type, error report, dropped track types,
     * pending formats, network type, playback state, and last the release of every session for key
     * 1028.
     */
    @Override
    public void a(Object o, h0.j_2 flags) {
        r0.d_2 collector = (r0.d_2) target;
        var player = (E_2) extra;
        r0.b_2 listener = (r0.b_2) o;
        SparseArray<r0.a_2> all = collector.e;
        SparseArray<r0.a_2> selected = new SparseArray<>(flags.a.size());

        for (int i = 0; i < flags.a.size(); i++) {
            int key = flags.a(i);
            r0.a_2 info = all.get(key);
            // getClass() acts as a null check. A key in flags with no entry in collector.e throws
            // NullPointerException here.
            info.getClass();
            selected.append(key, info);
        }

        r0.j_2 perfMon = (r0.j_2) listener;

        perfMon.getClass();
        // With no keys, return before any metric is recomputed.
        if (flags.a.size() == 0) {
            return;
        }
        for (int i = 0; i < flags.a.size(); i++) {
            int key = flags.a(i);
            r0.a_2 info = (r0.a_2) selected.get(key);
            info.getClass();
            if (key == 0) {
                r0.f sessions = perfMon.c;
                synchronized (sessions) {
                    sessions.d.getClass();
                    I_2 previous = sessions.e;
                    sessions.e = info.b;
                    Iterator<r0.e_2> it = sessions.c.values().iterator();

                    while (it.hasNext()) {
                        r0.e_2 session = it.next();
                        // A session is kept only while session.b accepts the old and new value and
                        // session.a(info) is false. Any other session is removed.
                        if (session.b(previous, sessions.e) && !session.a(info)) {
                            continue;
                        }
                        it.remove();
                        // Only sessions with e set are passed on to sessions.d. The one whose id
                        // equals sessions.f goes to sessions.a first.
                        if (session.e) {
                            if (session.a.equals(sessions.f)) {
                                sessions.a(session);
                            }
                            sessions.d.d(info, session.a);
                        }
                    }
                    // Runs after the removals, so it sees only the sessions that stayed.
                    sessions.d(info);
                }
            } else if (key == 11) {
                r0.f sessions = perfMon.c;
                // perfMon.l is read outside the lock, before entering it.
                int reason = perfMon.l;
                synchronized (sessions) {
                    sessions.d.getClass();
                    boolean reasonZero = reason == 0;
                    Iterator<r0.e_2> it = sessions.c.values().iterator();

                    while (it.hasNext()) {
                        r0.e_2 session = it.next();
                        // For key 11 the only removal test is session.a(info). The old value of
                        // sessions.e plays no part here.
                        if (session.a(info)) {
                            it.remove();
                            if (session.e) {
                                boolean equals = session.a.equals(sessions.f);
                                if (reasonZero && equals) {
                                    boolean finished = session.f;
                                }
                                if (equals) {
                                    sessions.a(session);
                                }
                                sessions.d.d(info, session.a);
                            }
                        }
                    }
                    sessions.d(info);
                }
            } else {
                // All keys other than 0 and 11 go to a single call without any removal.
                perfMon.c.e(info);
            }
        }

        // One timestamp serves every event of the batch, so their times since creation agree.
        long now = SystemClock.elapsedRealtime();
        if (flags.a.get(0)) {
            r0.a_2 info = (r0.a_2) selected.get(0);
            info.getClass();
            if (perfMon.k != null) {
                perfMon.c(info.b, info.d);
            }
        }

        // The DRM scheme is looked up only when key 2 is present and the builder perfMon.k exists.
        if (flags.a.get(2) && perfMon.k != null) {
            // Find the DRM data of the first selected track that carries any
            var exoPlayer = (z_2) player;
            exoPlayer.E();
            DrmInitData initData = null;
            r3.i_2 it = exoPlayer.Y.i.d.a.listIterator(0);
            // The labelled loop lets the first non-null DrmInitData end both loops. Entries whose
            // group.e[j] is false are skipped.
            loop:
            while (true) {
                if (!it.hasNext()) {
                    initData = null;
                    break;
                } else {
                    N_2 group = (N_2) it.next();

                    for (int j = 0; j < group.a; j++) {
                        if (group.e[j]) {
                            initData = group.b.d[j].r;
                            if (initData != null) {
                                break loop;
                            }
                        }
                    }
                }
            }
            if (initData != null) {
                PlaybackMetrics.Builder builder = (PlaybackMetrics.Builder) perfMon.k;

                // The value 1 stays when no scheme UUID matches. The first matching UUID decides
                // the type.
                int drmType = 1;
                for (int j = 0; j < initData.j; j++) {
                    UUID uuid = initData.g[j].h;
                    if (uuid.equals(h0.e_2.d)) {
                        drmType = 3;
                        break;
                    }
                    if (uuid.equals(h0.e_2.e)) {
                        drmType = 2;
                        break;
                    }
                    if (uuid.equals(h0.e_2.c)) {
                        drmType = 6;
                        break;
                    }
                }

                r0.g_2.t(builder, drmType);
            }
        }

        if (flags.a.get(1011)) {
            perfMon.A++;
        }

        ExoPlaybackException error = perfMon.o;
        if (error != null) {
            boolean ended = perfMon.w == 4;
            int type = error.g;
            R.t_2 errorInfo;
            // Type 1001 is mapped without looking at the cause.
            if (type == 1001) {
                errorInfo = new R.t_2(20, 0);
            } else {
                int code = 27;
                boolean rendererError = error.i == 1;
                int support = error.m;
                Throwable cause = error.getCause();
                // A cause is required here; an error without one throws NullPointerException.
                cause.getClass();
                // IO causes are sorted by exception type. HTTP and UDP data-source errors are
                // checked against network type 1 first, and only then by their inner cause.
                if (cause instanceof IOException) {
                    if (cause instanceof HttpDataSource$InvalidResponseCodeException) {
                        HttpDataSource$InvalidResponseCodeException exception = (HttpDataSource$InvalidResponseCodeException) cause;
                        // The response code field j becomes the sub code.
                        errorInfo = new R.t_2(5, exception.j);
                    } else if (!(cause instanceof HttpDataSource$InvalidContentTypeException) && !(cause instanceof ParserException)) {
                        boolean httpError = cause instanceof HttpDataSource$HttpDataSourceException;
                        if (!httpError && !(cause instanceof UdpDataSource$UdpDataSourceException)) {
                            // Type 1002 is tested only after the HTTP and UDP cases, so those keep
                            // their own codes.
                            if (type == 1002) {
                                errorInfo = new R.t_2(21, 0);
                            } else if (cause instanceof DrmSession$DrmSessionException) {
                                Throwable cause2 = cause.getCause();
                                cause2.getClass();
                                if (cause2 instanceof MediaDrm.MediaDrmStateException) {
                                    MediaDrm.MediaDrmStateException stateException = (MediaDrm.MediaDrmStateException) cause2;
                                    // subCode comes from the diagnostic info and is kept as the
                                    // sub code. Results of k0.w_2.r outside 6002 to 6005 leave
                                    // code at 27.
                                    int subCode = k0.w_2.s(stateException.getDiagnosticInfo());
                                    switch (k0.w_2.r(subCode)) {
                                        case 6002 -> code = 24;
                                        case 6003 -> code = 28;
                                        case 6004 -> code = 25;
                                        case 6005 -> code = 26;
                                    }

                                    errorInfo = new R.t_2(code, subCode);
                                } else if (cause2 instanceof MediaDrmResetException) {
                                    errorInfo = new R.t_2(27, 0);
                                } else if (cause2 instanceof NotProvisionedException) {
                                    errorInfo = new R.t_2(24, 0);
                                } else if (cause2 instanceof DeniedByServerException) {
                                    errorInfo = new R.t_2(29, 0);
                                } else if (cause2 instanceof UnsupportedDrmException) {
                                    errorInfo = new R.t_2(23, 0);
                                } else if (cause2 instanceof DefaultDrmSessionManager$MissingSchemeDataException) {
                                    errorInfo = new R.t_2(28, 0);
                                } else {
                                    errorInfo = new R.t_2(30, 0);
                                }
                            } else if (cause instanceof FileDataSource$FileDataSourceException && cause.getCause() instanceof FileNotFoundException) {
                                Throwable cause2 = cause.getCause();
                                cause2.getClass();
                                Throwable cause3 = cause2.getCause();
                                if (cause3 instanceof ErrnoException && ((ErrnoException) cause3).errno == OsConstants.EACCES) {
                                    code = 32;
                                } else {
                                    code = 31;
                                }

                                errorInfo = new R.t_2(code, 0);
                            } else {
                                errorInfo = new R.t_2(9, 0);
                            }
                        } else if (k0.p_2.a(perfMon.a).b() == 1) {
                            errorInfo = new R.t_2(3, 0);
                        } else {
                            Throwable cause2 = cause.getCause();
                            if (cause2 instanceof UnknownHostException) {
                                errorInfo = new R.t_2(6, 0);
                            } else if (cause2 instanceof SocketTimeoutException) {
                                errorInfo = new R.t_2(7, 0);
                            } else if (httpError && ((HttpDataSource$HttpDataSourceException) cause).i == 1) {
                                errorInfo = new R.t_2(4, 0);
                            } else {
                                errorInfo = new R.t_2(8, 0);
                            }
                        }
                    } else {
                        // Content-type and parser errors are told apart only by whether perfMon.w
                        // was 4.
                        errorInfo = new R.t_2(ended ? 10 : 11, 0);
                    }
                } else if (rendererError && (support == 0 || support == 1)) {
                    errorInfo = new R.t_2(35, 0);
                } else if (rendererError && support == 3) {
                    errorInfo = new R.t_2(15, 0);
                } else if (rendererError && support == 2) {
                    errorInfo = new R.t_2(23, 0);
                } else if (cause instanceof MediaCodecRenderer$DecoderInitializationException) {
                    MediaCodecRenderer$DecoderInitializationException exception = (MediaCodecRenderer$DecoderInitializationException) cause;
                    int subCode = k0.w_2.s(exception.j);
                    errorInfo = new R.t_2(13, subCode);
                } else if (cause instanceof MediaCodecDecoderException) {
                    MediaCodecDecoderException exception = (MediaCodecDecoderException) cause;
                    errorInfo = new R.t_2(14, exception.g);
                } else if (cause instanceof OutOfMemoryError) {
                    errorInfo = new R.t_2(14, 0);
                } else if (cause instanceof AudioSink$InitializationException) {
                    AudioSink$InitializationException exception = (AudioSink$InitializationException) cause;
                    errorInfo = new R.t_2(17, exception.g);
                } else if (cause instanceof AudioSink$WriteException) {
                    AudioSink$WriteException exception = (AudioSink$WriteException) cause;
                    errorInfo = new R.t_2(18, exception.g);
                } else if (cause instanceof MediaCodec.CryptoException) {
                    MediaCodec.CryptoException exception = (MediaCodec.CryptoException) cause;
                    int errorCode = exception.getErrorCode();
                    // Same mapping as the DRM state branch, except that the raw error code is kept
                    // as the sub code.
                    switch (k0.w_2.r(errorCode)) {
                        case 6002 -> code = 24;
                        case 6003 -> code = 28;
                        case 6004 -> code = 25;
                        case 6005 -> code = 26;
                    }
                    errorInfo = new R.t_2(code, errorCode);
                } else {
                    errorInfo = new R.t_2(22, 0);
                }
            }
            // The time is measured from perfMon.e, the same base the network and state events use.
            PlaybackErrorEvent errorEvent = r0.g_2.f().setTimeSinceCreatedMillis(now - perfMon.e).setErrorCode(errorInfo.a).setSubErrorCode(errorInfo.b).setException(error).build();
            r0.i_2 task = new r0.i_2(perfMon, errorEvent);
            // The event is handed to the executor perfMon.b rather than sent inline.
            perfMon.b.execute(task);
            perfMon.B = true;
            perfMon.o = null;
        }

        // If a group of type 2, 1 or 3 is present, each stored format whose type is missing is
        // cleared and reported as null. If none of the three is present, nothing is cleared.
        if (flags.a.get(2)) {
            var exoPlayer = (z_2) player;
            exoPlayer.E();
            O_2 tracks = exoPlayer.Y.i.d;
            boolean hasType2 = tracks.a(2);
            boolean hasType1 = tracks.a(1);
            boolean hasType3 = tracks.a(3);
            if (hasType2 || hasType1 || hasType3) {
                if (!hasType2 && !Objects.equals(perfMon.s, null)) {
                    int wasNull = perfMon.s == null ? 1 : 0;
                    perfMon.s = null;
                    perfMon.e(1, now, null, wasNull);
                }
                if (!hasType1 && !Objects.equals(perfMon.t, null)) {
                    int wasNull = perfMon.t == null ? 1 : 0;
                    perfMon.t = null;
                    perfMon.e(0, now, null, wasNull);
                }

                if (!hasType3 && !Objects.equals(perfMon.u, null)) {
                    int wasNull = perfMon.u == null ? 1 : 0;
                    perfMon.u = null;
                    perfMon.e(2, now, null, wasNull);
                }
            }
        }

        // A pending format in p, q or r is applied once perfMon.a accepts it, and then dropped. A
        // p format with v == -1 is held back and stays pending for a later batch.
        if (perfMon.a(perfMon.p)) {
            androidx.media3.common.b_2 format = (androidx.media3.common.b_2) perfMon.p.h;
            if (format.v != -1) {
                if (!Objects.equals(perfMon.s, format)) {
                    int wasNull = perfMon.s == null ? 1 : 0;
                    perfMon.s = format;
                    perfMon.e(1, now, format, wasNull);
                }
                perfMon.p = null;
            }
        }

        if (perfMon.a(perfMon.q)) {
            androidx.media3.common.b_2 format = (androidx.media3.common.b_2) perfMon.q.h;
            if (!Objects.equals(perfMon.t, format)) {
                int wasNull = perfMon.t == null ? 1 : 0;
                perfMon.t = format;
                perfMon.e(0, now, format, wasNull);
            }

            perfMon.q = null;
        }

        if (perfMon.a(perfMon.r)) {
            androidx.media3.common.b_2 format = (androidx.media3.common.b_2) perfMon.r.h;
            if (!Objects.equals(perfMon.u, format)) {
                int wasNull = perfMon.u == null ? 1 : 0;
                perfMon.u = format;
                perfMon.e(2, now, format, wasNull);
            }
            perfMon.r = null;
        }

        // Observed types not listed here, such as 6 or 8, report as 1. An event is sent only when
        // the mapped value changes.
        int networkType = 1;
        int observedType = k0.p_2.a(perfMon.a).b();
        switch (observedType) {
            case 0 -> networkType = 0;
            case 1 -> networkType = 9;
            case 2 -> networkType = 2;
            case 3 -> networkType = 4;
            case 4 -> networkType = 5;
            case 5 -> networkType = 6;
            case 7 -> networkType = 3;
            case 9 -> networkType = 8;
            case 10 -> networkType = 7;
        }

        if (networkType != perfMon.n) {
            perfMon.n = networkType;
            NetworkEvent networkEvent = r0.g_2.b().setNetworkType(networkType).setTimeSinceCreatedMillis(now - perfMon.e).build();
            r0.i_2 task = new r0.i_2(0, perfMon, networkEvent);
            perfMon.b.execute(task);
        }

        var exoPlayer = (z_2) player;
        exoPlayer.E();

        // perfMon.v survives only while the player state stays 2.
        if (exoPlayer.Y.e != 2) {
            perfMon.v = false;
        }

        exoPlayer.E();
        // perfMon.x is cleared whenever Y.f is null. It is set only in a batch that carries key 10
        // while Y.f is non-null.
        if (exoPlayer.Y.f == null) {
            perfMon.x = false;
        } else if (flags.a.get(10)) {
            perfMon.x = true;
        }

        exoPlayer.E();
        int playbackState = exoPlayer.Y.e;
        // Priority order is v, then x, then player states 4, 2 and 3. State 1 after a non-zero
        // previous state gives 12. Any other case keeps the previous state, so no event is sent.
        int state = 12;
        if (perfMon.v) {
            state = 5;
        } else if (perfMon.x) {
            state = 13;
        } else if (playbackState == 4) {
            state = 11;
        } else if (playbackState == 2) {
            // In player state 2, a previous state of 0, 2 or 12 gives 2. Otherwise Y.l and Y.n
            // choose between 7, 6 and 10.
            if (perfMon.m != 0 && perfMon.m != 2 && perfMon.m != 12) {

                exoPlayer.E();
                if (!exoPlayer.Y.l) {
                    state = 7;
                } else {
                    exoPlayer.E();
                    state = exoPlayer.Y.n != 0 ? 10 : 6;
                }
            } else {
                state = 2;
            }
        } else if (playbackState == 3) {

            exoPlayer.E();
            if (!exoPlayer.Y.l) {
                state = 4;
            } else {
                exoPlayer.E();
                state = exoPlayer.Y.n != 0 ? 9 : 3;
            }
        } else if (playbackState != 1 || perfMon.m == 0) {
            state = perfMon.m;
        }

        // B is set whenever the state changes, just as it is when an error is reported.
        if (perfMon.m != state) {
            perfMon.m = state;
            perfMon.B = true;
            PlaybackStateEvent playbackStateEvent = r0.h_2.f().setState(perfMon.m).setTimeSinceCreatedMillis(now - perfMon.e).build();
            r0.i_2 task = new r0.i_2(3, perfMon, playbackStateEvent);
            perfMon.b.execute(task);
        }

        // Key 1028 runs last, after every other step has used this batch's sessions. The current
        // session sessions.f goes to sessions.a first. Then every session is removed, and those
        // with e set are reported.
        if (flags.a.get(1028)) {
            r0.f sessions = perfMon.c;
            r0.a_2 info = (r0.a_2) selected.get(1028);
            info.getClass();
            synchronized (sessions) {
                String currentId = sessions.f;
                if (currentId != null) {
                    r0.e_2 session = (r0.e_2) sessions.c.get(currentId);
                    session.getClass();
                    sessions.a(session);
                }
                Iterator<r0.e_2> it = sessions.c.values().iterator();
                while (it.hasNext()) {
                    r0.e_2 session = it.next();
                    it.remove();
                    if (session.e) {
                        r0.j_2 listener1 = sessions.d;
                        if (listener1 != null) {
                            listener1.d(info, session.a);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the worker that kind selects. Every throwable, checked ones included, is rethrown
     * unchanged through sneakyThrow.
     */
    @Override
    public Object apply(Object o) {
        try {
            switch (kind) {
                case 1:
                    var activity = (EventActivity) target;
                    activity.getClass();
                    PocEvent event = (PocEvent) extra;
                    event.setUploadType(2);
                    event.setUpload(false);
                    long updated = EventRepository.getInstance(BApplication.getInstance()).updateEvent(event);
                    // The cache key joins the selected year with padTwoDigits of the month and of
                    // the day.
                    List<PocEvent> pocEvents = activity.cache.get(activity.calendarView.getSelectedCalendar().getYear() + AppUtils.padTwoDigits(activity.calendarView.getSelectedCalendar().getMonth()) + AppUtils.padTwoDigits(activity.calendarView.getSelectedCalendar().getDay()));
                    // The event leaves the cached list only when the update changed a row.
                    // Otherwise the result is false, including when no list is cached for that
                    // day.
                    if (updated > 0 && pocEvents != null) {
                        return pocEvents.remove((PocEvent) o);
                    }
                    return false;
                case 2:
                    var activity1 = (EventAddActivity) target;
                    enumEvent eventType = (enumEvent) o;
                    PocEvent pocEvent = activity1.event;
                    if (pocEvent != null) {
                        PocGlucose pocGlucose = null;
                        // A calibration is accepted only when the latest reading is in state
                        // CALIBRATION_CAN. It takes the current time and the glucose id after that
                        // reading.
                        if (eventType == enumEvent.CALIBRATION) {
                            pocGlucose = GlucoseRepository.getInstance(BApplication.getInstance()).getLatestGlucose(activity1.event.getDeviceUUID());
                            if (pocGlucose != null) {
                                if (pocGlucose.getCalibrationStatus() != enumCalibrationStatus.CALIBRATION_CAN) {
                                    return null;
                                }
                                pocEvent.setTimeInMillis(System.currentTimeMillis());
                                pocEvent.setGlucoseId(pocGlucose.getGlucoseId() + 1);
                            }
                        } else {
                            int[] dateFields = activity1.dateFields;
                            long timeInMillis = AppLogger.buildCalendar(dateFields[0], dateFields[1], dateFields[2], dateFields[3], dateFields[4], dateFields[5]).getTimeInMillis();
                            GlucoseRepository glucoseRepository = GlucoseRepository.getInstance(BApplication.getInstance());
                            String deviceUUID = activity1.event.getDeviceUUID();
                            GlucoseDao glucoseDao = glucoseRepository.glucoseStore;
                            glucoseDao.getClass();
                            try {
                                DbHelper.ensureReady();
                                pocGlucose = glucoseDao.dao.getGlucoseByTimeIoThread(deviceUUID, timeInMillis);
                            } catch (Exception e) {
                                e.printStackTrace();
                                pocGlucose = null;
                            }
                            if (pocGlucose != null) {
                                pocEvent.setTimeInMillis(timeInMillis);
                                pocEvent.setGlucoseId(pocGlucose.getGlucoseId());
                                pocEvent.setCalibrationType(0);
                            } else {
                                // Fall back to the reading 90 seconds earlier
                                var glucoseRepository1 = GlucoseRepository.getInstance(activity1);
                                String deviceUUID1 = activity1.event.getDeviceUUID();
                                // 90000 ms is 90 seconds. The event keeps the chosen time but
                                // points to the id that follows the earlier reading.
                                var earlierTime = timeInMillis - 90000L;
                                GlucoseDao glucoseDao1 = glucoseRepository1.glucoseStore;
                                glucoseDao1.getClass();
                                try {
                                    DbHelper.ensureReady();
                                    pocGlucose = glucoseDao1.dao.getGlucoseByTimeIoThread(deviceUUID1, earlierTime);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    pocGlucose = null;
                                }
                                if (pocGlucose != null) {
                                    pocEvent.setTimeInMillis(timeInMillis);
                                    pocEvent.setGlucoseId(pocGlucose.getGlucoseId() + 1);
                                    pocEvent.setCalibrationType(0);
                                }
                            }
                        }
                        // The event is stored only when a reading was found and its time is after
                        // startTime. In every other case the result is null.
                        if (pocGlucose != null && activity1.startTime < pocEvent.getTimeInMillis()) {
                            pocEvent.setEventId((enumEvent) extra);
                            pocEvent.setNotes(activity1.typeNameText);
                            enumEvent eventExtra = (enumEvent) extra;
                            // The selected index is kept only for event codes 2 and 5; every other
                            // code stores -1.
                            pocEvent.setType(eventExtra.code == 2 || eventExtra.code == 5 ? activity1.selectedIndex : -1);
                            pocEvent.setSportDuration(activity1.startMinute);
                            pocEvent.setTypeName(activity1.titleText);
                            pocEvent.setTypeDose(activity1.startHour);
                            pocEvent.setUploadType(activity1.uploadType);
                            pocEvent.setIntakeUnit(activity1.unitLabel.getText().toString().contentEquals(activity1.getText(2131755751)) ? 1 : 0);
                            pocEvent.setUpload(false);
                            if (EventRepository.getInstance(BApplication.getInstance()).insertEvent(pocEvent) > 0) {
                                return pocEvent;
                            }
                        }
                    }
                    return null;
                case 4:
                    var reminderSettingActivity = (ReminderSettingActivity) target;
                    reminderSettingActivity.getClass();
                    PocSetting pocSetting = (PocSetting) o;
                    pocSetting.setAlarmType((enumAlarm) extra);
                    pocSetting.setDndSwitch(false);
                    SettingRepository settingRepository = SettingRepository.getInstance(reminderSettingActivity);
                    return settingRepository.updateSetting(pocSetting) > 0;
                case 5:
                    var userInfoActivity = (UserInfoActivity) target;
                    userInfoActivity.getClass();
                    // The current millis in the file name give each save a new file.
                    File storageFile = AppUtils.getStorageFile(userInfoActivity, "picture", "icon" + System.currentTimeMillis() + ".jpg");
                    FileOutputStream fileOutputStream = new FileOutputStream(storageFile);
                    ((Bitmap) extra).compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    userInfoActivity.user.setHeadPicture(storageFile.getPath());
                    UserRepository userRepository = UserRepository.getInstance(userInfoActivity);
                    return userRepository.updateUser(userInfoActivity.user);

                default:
                    UserApiInfo userApiInfo = (UserApiInfo) extra;
                    Context requestContext = (Context) o;
                    return XdripTool.buildUploadRequests((Context) target, userApiInfo, requestContext);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public v3.m_2 apply(Object o) {
        List list = (List) extra;
        VirtualCameraControl control = (VirtualCameraControl) target;
        var input = (Void) o;
        return VirtualCameraControl.a(control, list, input);

    }

    /**
     * Runs the consumer that kind selects. Any unlisted kind goes to default, which forwards to
     * eventListener.c.
     */
    @Override
    public void accept(Object o) {
        switch (kind) {
            case 3:
                PocDevice pocDevice = (PocDevice) o;
                UnbindConfirmListener unbindConfirmListener = (UnbindConfirmListener) target;
                unbindConfirmListener.getClass();
                AppLogger.printInfo("034");
                // Result 320 is set only for a device that is bound but disconnected. A null
                // device gets 321.
                if (pocDevice != null && pocDevice.isBoundButDisConnect()) {
                    unbindConfirmListener.activity.setResult(320);
                } else {
                    unbindConfirmListener.activity.setResult(321);
                }
                ((DialogInterface) extra).dismiss();
                unbindConfirmListener.activity.finish();
                return;
            case 6:
                List list = (List) o;
                PdfListActivity pdfListActivity = (PdfListActivity) target;
                // A null or empty list closes the screen instead of showing it.
                if (list != null && !list.isEmpty()) {
                    pdfListActivity.getClass();
                    DataAdapter dataAdapter = new DataAdapter(pdfListActivity, pdfListActivity, list);
                    RecyclerView recyclerView = (RecyclerView) extra;
                    recyclerView.setAdapter(dataAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(1));
                    return;
                }
                pdfListActivity.finish();
                return;
            case 11:
                List list2 = (List) extra;
                XdripTool.onUploadResponse((UserApiInfo) target, list2, (Q_2) o);
                return;

            case 12:
                LoginResponse loginResponse = (LoginResponse) o;
                var signInActivity = (SignInActivity) target;
                signInActivity.getClass();

                AppLogger.printInfo(String.valueOf(loginResponse.getCode()));
                signInActivity.loginButton.dismissLoading();
                // Success needs code 200 plus non-null data, setting, access token and user. Code
                // 205 runs a background step and then shows the server message. Any other code
                // shows the message directly.
                if (loginResponse.getCode() == 200 && loginResponse.getData() != null && loginResponse.getData().getSetting() != null && loginResponse.getData().getAccessToken() != null && loginResponse.getData().getUser() != null) {
                    Setting2 setting = loginResponse.getData().getSetting();
                    LoginRequest loginRequest = (LoginRequest) extra;
                    boolean settingSaved = false;
                    // Leading whitespace is skipped by code point. A user id that is empty or only
                    // whitespace leaves settingSaved false, which ends in warning 1.
                    if ((setting.getUserId() != null) && (!setting.getUserId().isEmpty())) {
                        int codePoint = setting.getUserId().codePointAt(0);
                        int index = 0;
                        while (true) {
                            if (!Character.isWhitespace(codePoint)) {
                                List<PocUser> usersByEmail = UserRepository.getInstance(signInActivity).getUsersByEmail(loginRequest.getEmail());
                                String userId = setting.getUserId();
                                // When any stored user shares the email, userId ends as the id of
                                // the last user in the list.
                                Iterator<PocUser> it = usersByEmail.iterator();
                                while (it.hasNext()) {
                                    PocUser next = it.next();
                                    if (!next.getUserId().equals(userId)) {
                                        userId = next.getUserId();
                                    }
                                }
                                PocSetting setting2 = SettingRepository.getInstance(signInActivity.getApplicationContext()).getSetting(userId);
                                // Server settings replace local ones only when they are not older
                                if (setting2 == null || setting2.getChangeDate() == null) {
                                    settingSaved = signInActivity.saveSettingData(null, setting);
                                } else if (setting.getSettingChangeDate() >= setting2.getChangeDate().getTime()) {
                                    settingSaved = signInActivity.saveSettingData(setting2, setting);
                                } else {
                                    // The local setting is newer, so it is kept and counts as
                                    // saved.
                                    settingSaved = true;
                                }
                                break;
                            } else {
                                int next = Character.charCount(codePoint) + index;
                                if (next < setting.getUserId().length()) {
                                    index = next;
                                    codePoint = setting.getUserId().codePointAt(next);
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    if (settingSaved) {
                        User user = loginResponse.getData().getUser();
                        UserRepository userRepository = UserRepository.getInstance(signInActivity);
                        String userId2 = user.getUserId();
                        UserDatabaseHelper userDatabaseHelper = userRepository.userStore;
                        userDatabaseHelper.getClass();
                        DbHelper.ensureReady();
                        PocUser pocUser = userDatabaseHelper.dao.getUser(userId2);
                        // A new user is created when none is stored under this id.
                        if (pocUser == null) {
                            pocUser = new PocUser();
                        }
                        pocUser.setUser(loginRequest, user);
                        pocUser.setSignToken(loginResponse.getData().getAccessToken().getAccessToken());
                        pocUser.setRefreshToken(loginResponse.getData().getAccessToken().getRefreshToken());
                        pocUser.setRefreshExpiresAt(new Date(loginResponse.getData().getAccessToken().getRefreshExpiresAt()));
                        pocUser.setTokenExpireTime(new Date(loginResponse.getData().getAccessToken().getExpiresAt()));
                        pocUser.setTokenChangeTime(new Date());
                        pocUser.setChangeDate(new Date());
                        UserRepository userRepository2 = UserRepository.getInstance(signInActivity);
                        PocUser pocUser2 = userRepository2.insertUser(pocUser);
                        // If the save fails or the user is not signed in, the token is cleared and
                        // warning 2 is shown.
                        if (pocUser2 == null || !pocUser2.isSignIn()) {
                            Prefs.saveRequestToken(null);
                            signInActivity.runOnUiThread(new SignInWarnRunnable(signInActivity, 2));
                            return;
                        }
                        Prefs.saveRequestToken(pocUser2.getSignToken());
                        List<PocUser> usersByEmail2 = UserRepository.getInstance(signInActivity).getUsersByEmail(loginRequest.getEmail());
                        // Other local users with the same email are deleted after their devices
                        // have been handled.
                        for (PocUser pocUser3 : usersByEmail2) {
                            if (!pocUser3.getUserId().equals(user.getUserId())) {
                                Iterator<PocDevice> it = DeviceRepository.getInstance(signInActivity).getDevicesByUserId(pocUser3.getUserId()).iterator();
                                while (it.hasNext()) {
                                    PocDevice movedDevice = it.next();
                                    DeviceDatabaseHelper deviceDatabaseHelper = DeviceRepository.getInstance(signInActivity).deviceDao;
                                    deviceDatabaseHelper.getClass();
                                    DeviceTask deviceTask = new DeviceTask(deviceDatabaseHelper, movedDevice, 1);
                                    ((ExecutorWrapper) deviceDatabaseHelper.executors.ioExecutor).execute(deviceTask);
                                    movedDevice.setUserId(pocUser3.getUserId());
                                    DeviceRepository.getInstance(signInActivity).deviceDao.updateDevice(movedDevice);
                                }
                                UserRepository.getInstance(signInActivity).deleteUser(pocUser3);
                            }
                        }
                        // Without a device list, sign-in completes straight away.
                        if (loginResponse.getData().getDeviceList() != null && !loginResponse.getData().getDeviceList().isEmpty()) {
                            DeviceRepository deviceRepository = DeviceRepository.getInstance(signInActivity);
                            List<DeviceListBean> deviceList = loginResponse.getData().getDeviceList();
                            String userId3 = pocUser2.getUserId();
                            DeviceDatabaseHelper deviceDatabaseHelper2 = deviceRepository.deviceDao;
                            PocDevice currentDevice = deviceDatabaseHelper2.getCurrentDevice(userId3);
                            int saved = 0;
                            // Entry 0 is matched against the current device; the others are stored or updated
                            for (int position = deviceList.size() - 1; -1 < position; position--) {
                                DeviceListBean deviceListBean = deviceList.get(position);
                                String wearingRecordId = deviceListBean.getWearingRecordId();
                                PocDevice deviceByAllId = deviceDatabaseHelper2.dao.getDeviceByAllId(userId3, wearingRecordId);
                                if (position != 0) {
                                    if (deviceByAllId == null) {
                                        if (deviceDatabaseHelper2.insertDevice(deviceListBean, userId3) != 0) {
                                            saved++;
                                        }
                                        continue;
                                    }
                                    // The unbind date only moves forward. It is written when none
                                    // is stored or the server date is later.
                                    if (deviceByAllId.getUnBindDate() == null || deviceListBean.getDeviceDateUnbind() > deviceByAllId.getUnBindDate().getTime()) {
                                        deviceByAllId.setUnBindDate(new Date(deviceListBean.getDeviceDateUnbind()));
                                        deviceDatabaseHelper2.updateDevice(deviceByAllId);
                                    }
                                } else if (deviceByAllId != null && currentDevice != null) {
                                    if (currentDevice.getDeviceUUID().equals(deviceByAllId.getDeviceUUID())) {
                                        if (!currentDevice.isBound() && currentDevice.getUnBind() == enumUnBind.DEFAULT) {
                                            if (deviceListBean.getDeviceDateUnbind() == 0) {
                                                AnalyticsTracker.store.put(Boolean.TRUE, "SYNCHRONIZE_DEVICE");
                                            } else {
                                                currentDevice.setUnBindDate(new Date(deviceListBean.getDeviceDateUnbind()));
                                                currentDevice.setUnBind(enumUnBind.fromTypeId(deviceListBean.getDeviceTypeUnbind()));
                                                deviceDatabaseHelper2.updateDevice(currentDevice);
                                            }
                                        }
                                    } else if (!currentDevice.isBound() && currentDevice.getUnBind() == enumUnBind.DEFAULT) {
                                        currentDevice.setUnBindDate(null);
                                        deviceDatabaseHelper2.updateDevice(currentDevice);
                                    }
                                } else {
                                    // The server entry has no unbind type (-1) and no unbind date.
                                    // If the current device was bound at or after the server bind
                                    // time, the entry gets type 1. Otherwise a bound current
                                    // device is force-unbound and the entry keeps -1. Both paths
                                    // stamp the current time as the unbind date before the insert.
                                    if (deviceListBean.getDeviceTypeUnbind() == -1 && deviceListBean.getDeviceDateUnbind() == 0) {
                                        if (currentDevice != null && currentDevice.getBindDate().getTime() >= deviceListBean.getDeviceDateBind()) {
                                            deviceListBean.setDeviceTypeUnbind(1);
                                        } else {
                                            if (currentDevice != null && currentDevice.isBound()) {
                                                currentDevice.setUnBindDate(new Date());
                                                currentDevice.setUnBind(enumUnBind.UNBIND_FORCE);
                                                deviceDatabaseHelper2.updateDevice(currentDevice);
                                            }
                                            deviceListBean.setDeviceTypeUnbind(-1);
                                            AnalyticsTracker.store.put(Boolean.TRUE, "SYNCHRONIZE_DEVICE");
                                        }
                                        deviceListBean.setDeviceDateUnbind(System.currentTimeMillis());
                                    }
                                    if (deviceDatabaseHelper2.insertDevice(deviceListBean, userId3) == 0) {
                                        continue;
                                    }
                                }
                                saved++;
                            }
                            // Sign-in finishes only when every entry was counted. Any miss clears
                            // the token and shows warning 2.
                            if (saved == loginResponse.getData().getDeviceList().size()) {
                                signInActivity.runOnUiThread(new DispatchRunnable(18, signInActivity, pocUser2));
                                return;
                            } else {
                                Prefs.saveRequestToken(null);
                                signInActivity.runOnUiThread(new SignInWarnRunnable(signInActivity, 2));
                                return;
                            }
                        }
                        signInActivity.runOnUiThread(new DispatchRunnable(18, signInActivity, pocUser2));
                        return;
                    }
                    signInActivity.runOnUiThread(new SignInWarnRunnable(signInActivity, 1));
                    return;
                }
                if (loginResponse.getCode() == 205) {
                    String message = loginResponse.getMessage();
                    // The work runs on the single scheduler. The result goes on AndroidSchedulers.mainThread() to kind
                    // 13, which shows the server message with code 205.
                    Observable.just(BApplication.getInstance()).subscribeOn(RxSchedulers.singleScheduler).map(new XdripDispatchAdapter(5)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchCallback(13, signInActivity, message), new XdripDispatchAdapter(6));
                    return;
                }
                signInActivity.runOnUiThread(new SignInTaskRunnable(signInActivity, loginResponse.getCode(), loginResponse.getMessage(), 0));
                return;
            case 13:
                PocUser pocUser4 = (PocUser) o;
                var signInActivity2 = (SignInActivity) target;
                signInActivity2.getClass();
                String message2 = (String) extra;
                signInActivity2.runOnUiThread(new SignInTaskRunnable(signInActivity2, 205, message2, 0));
                return;
            case 14:
                PocGlucose pocGlucose = (PocGlucose) o;
                BleService bleService = (BleService) target;
                bleService.getClass();
                // With an empty device UUID, the widget is updated with neither the reading nor
                // the setting.
                boolean empty = TextUtils.isEmpty(pocGlucose.getDeviceUUID());
                PocDevice pocDevice2 = (PocDevice) extra;
                if (!empty) {
                    AnyTimeAppWidgetProvider.updateWidgetViews(BApplication.getInstance(), AppWidgetManager.getInstance(BApplication.getInstance()), pocGlucose, pocDevice2, bleService.pocSetting);
                    return;
                } else {
                    AnyTimeAppWidgetProvider.updateWidgetViews(BApplication.getInstance(), AppWidgetManager.getInstance(BApplication.getInstance()), null, pocDevice2, null);
                    return;
                }
            case 15:
                var l = (Long) o;
                var enumConnect = (EnumConnect) target;
                AppLogger.info("updateDisconnectUI", "connect = " + enumConnect);
                Context context = BApplication.getInstance();
                Observable.just((PocDevice) extra).subscribeOn(RxSchedulers.singleScheduler).map(new XdripDeviceHelper(context, 6)).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackObserver(12, context));
                ManagementLiveData.getInstance().updateOperationConnect(enumConnect);
                return;
            case 16:
                var syncManager = (GlucoseSyncManager) target;
                // Ignored while a read is in progress. Otherwise the state becomes ready and
                // records after index o are requested.
                if (syncManager.syncState != EnumSynchronous.SYNCHRONOUS_READ) {
                    syncManager.syncState = EnumSynchronous.SYNCHRONOUS_READY;
                    EDevice eDevice = EDevice.getEnumDevice(((PocDevice) extra).getName());

                    // pullCount is capped at the records left up to the end number. For example,
                    // end 100, o 95 and pullCount 10 give 5 records starting at index 96. The cap
                    // stays in the field for later calls.
                    int available = (eDevice.getEndNumber() - (Integer) o);
                    if (available < syncManager.pullCount) {
                        syncManager.pullCount = eDevice.getEndNumber() - (Integer) o;
                    }
                    // Zero or fewer records left: nothing is written.
                    if (syncManager.pullCount <= 0) {
                        return;
                    }
                    ProtocolTools protocolTools = syncManager.protocolTools;
                    // These device types can pull a series of records in one request
                    if (eDevice.geteGattMessage() == EGattMessage.CT2_5 || eDevice.geteGattMessage() == EGattMessage.CT3_NORVEFEN || eDevice.geteGattMessage() == EGattMessage.CT3_ULTRASONIC || eDevice.geteGattMessage() == EGattMessage.CT4) {
                        // One series request asks for pullCount records; the other device types
                        // get a single-record request.
                        byte[] seriesRequest = protocolTools.pullGlucose_series_request((Integer) o + 1, syncManager.pullCount, eDevice);
                        GattHolder.gattCallback.writeBytes(seriesRequest);
                    } else {
                        byte[] request = protocolTools.pullGlucose_request((Integer) o + 1, eDevice);
                        GattHolder.gattCallback.writeBytes(request);
                    }
                }
                return;
            default:
                z0.t_2 eventListener = (z0.t_2) o;
                t0.b_2 dispatcher = (t0.b_2) target;
                z0.m_2 loadData = (z0.m_2) extra;
                eventListener.c(dispatcher.a, dispatcher.b, loadData);

        }
    }

    @Override
    public Object attachCompleter(androidx.concurrent.futures.b_2 completer) {
        ProcessCameraProvider processCameraProvider = (ProcessCameraProvider) target;
        var cameraX = (CameraX) extra;

        return ProcessCameraProvider.c(processCameraProvider, cameraX, completer);
    }

    @Override
    public void invoke(Object o) {
        // Records the format of a finished load as pending, so a later event batch can apply it.
        var perfMon = (r0.j_2) (r0.b_2) o;
        perfMon.getClass();
        r0.a_2 info = (r0.a_2) target;
        z0.p_2 periodId = info.d;
        // Without a period id nothing is recorded.
        if (periodId != null) {
            z0.m_2 loadData = (z0.m_2) extra;
            androidx.media3.common.b_2 format = loadData.b;
            format.getClass();
            periodId.getClass();
            I_2 current = info.b;
            String sessionId = perfMon.c.c(current, periodId);
            o2.j_2 pendingFormat = new o2.j_2(format, sessionId, 9, false);
            int trackType = loadData.a;
            // The track type picks the pending slot, and a newer value replaces one not yet
            // applied. Types outside 0 to 3 are ignored.
            switch (trackType) {
                case 0:
                    perfMon.p = pendingFormat;
                    break;
                case 1:
                    perfMon.q = pendingFormat;
                    break;
                case 2:
                    perfMon.p = pendingFormat;
                    break;
                case 3:
                    perfMon.r = pendingFormat;
                    break;
            }
        }

    }

    @Override
    public boolean onOptionMatched(Config.Option option) {
        CaptureRequestOptions.Builder builder = (CaptureRequestOptions.Builder) target;
        Config config = (Config) extra;

        return CaptureRequestOptions.Builder.a(builder, config, option);

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable is thrown as it is. The return
        // type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
