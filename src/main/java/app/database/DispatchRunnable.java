package app.database;

import E0.E_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.video.internal.BufferProvider;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.profileinstaller.ProfileInstallerInitializer;

import analytics.AnalyticsTracker;
import app.core.AppLogger;
import app.net.auth.GlucoseDaoImpl;
import app.net.auth.UploadSession;

import com.quanerix.cgmblelib.Enum.enumGender;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.UploadManageTool;
import com.quanerix.cgmblelib.network.entity.BaseResponse;
import com.quanerix.cgmblelib.network.entity.email.EmailCheckResponse;
import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.activity.login.SignInActivity;
import com.norvefen.oversea.activity.login.UserInfoCompleteActivity;
import com.norvefen.oversea.activity.mainbar.DataDownloadActivity;
import com.norvefen.oversea.activity.mainbar.SendToEmailActivity;
import com.norvefen.oversea.activity.mainbar.UserInfoActivity;
import com.norvefen.oversea.myView.LoadingButton;
import com.norvefen.oversea.myView.progress.ProgressManagement;
import com.norvefen.oversea.security.AppSecurityManager;

import h0.G_2;
import h0.I_2;
import h0.T_2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import q0.F_2;
import q0.W_2;
import q0.Z_2;
import q0.b0_2;

/**
 * Runs one of several unrelated actions chosen by mode. The types that target and payload must
 * have depend on the mode, and a wrong pairing fails with ClassCastException inside run(). Any
 * mode without its own case falls to the default branch.
 */
public final class DispatchRunnable implements Runnable {
  public final int mode;
  public final Object target;
  public final Object payload;

  public DispatchRunnable(int mode, Object target, Object payload) {
    this.mode = mode;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        {
          ViewTagMarker marker = (ViewTagMarker) this.target;
          View[] viewArray = (View[]) this.payload;
          // A key of -1 turns off that step. Each view gets its own nanoTime reading, so views
          // later in the array get later timestamps.
          if (marker.timestampTagKey != -1) {
            for (View view : viewArray) {
              view.setTag(marker.timestampTagKey, Long.valueOf(System.nanoTime()));
            }
          }
          if (marker.clearedTagKey != -1) {
            final int length = viewArray.length;
            for (int j = 0; j < length; j++) {
              viewArray[j].setTag(marker.clearedTagKey, null);
            }
          }
          break;
        }

      case 9:
        {
          UserInfoActivity userInfoActivity = (UserInfoActivity) this.target;
          Bitmap bitmap = (Bitmap) this.payload;
          userInfoActivity.avatarView.setImageResoure(bitmap);
          break;
        }
      case 12:
        // Modes 12 to 17 only pass target and payload on to static helpers of the named class.
        DualSurfaceProcessor.g((DualSurfaceProcessor) this.target, (SurfaceRequest) this.payload);
        break;
      case 13:
        DualSurfaceProcessor.f((DualSurfaceProcessor) this.target, (SurfaceOutput) this.payload);
        break;
      case 7:
        {
          DataDownloadActivity itemView =
              (DataDownloadActivity) this.target;
          BaseResponse response = (BaseResponse) this.payload;
          Toast.makeText(itemView, response.getMessage(), Toast.LENGTH_SHORT).show();
          break;
        }
      case 10:
        {
          Runnable runnable = (Runnable) this.payload;
          O3.m_2 serialExecutor = (O3.m_2) this.target;

          // The finally makes a() run even when the task throws.
          try {
            runnable.run();
          } finally {
            serialExecutor.a();
          }
          break;
        }
      case 11:
        {
          final CountDownLatch latch = (CountDownLatch) this.payload;
          androidx.camera.core.impl.utils.Threads.a((Runnable) this.target, latch);
          break;
        }
      case 22:
        i0.b_2.a =
            (android.media.AudioManager)
                ((Context) this.target).getSystemService(Context.AUDIO_SERVICE);
        ((k0.f) this.payload).c();
        break;
      case 23:
        {
          B0.w_2 stateHolder = (B0.w_2) this.target;
          Object previous = stateHolder.f;
          // This is a read-modify-write of f with no lock here. The new value is stored even when
          // no notification is posted below.
          Object updated = stateHolder.f = ((U4.d_2) this.payload).apply_2(previous);
          k0.c_2 notifyTask = new k0.c_2(stateHolder, updated, 1);
          k0.u_2 handler = (k0.u_2) stateHolder.c;
          // only post while the handler's thread is still running
          if (handler.a.getLooper().getThread().isAlive()) {
            handler.c(notifyTask);
          }
          break;
        }
      case 3:
        {
          E_2 clients = (E_2) this.target;
          // getClass() is called only for its side effect: it throws NullPointerException when the
          // reference is null.
          clients.getClass();
          q0.z_2 player = clients.b.g;
          player.getClass();
          T_2 videoSize = (T_2) this.payload;
          q0.u_2 resource = new q0.u_2(videoSize);
          // Message 25 carries the new video size, wrapped in u_2.
          player.m.e(25, resource);
          break;
        }
      case 14:
        AudioSource.d((AudioSource) this.target, (BufferProvider) this.payload);
        break;
      case 16:
        AudioSource.f((AudioSource) this.target, (androidx.concurrent.futures.b_2) this.payload);
        break;
      case 18:
        {
          SignInActivity activity = (SignInActivity) this.target;
          LoadingButton button = activity.loginButton;
          if (button != null) {
            button.dismissLoading();
          }
          PocUser user = (PocUser) this.payload;
          // The main screen is opened when the gender is neither NOPROVIDE nor OTHER, or when an
          // agreement time is recorded. Otherwise the user is sent to complete gender and diabetes
          // info. The sign-in screen is finished on both paths.
          if ((user.getGender() != enumGender.NOPROVIDE
              && user.getGender() != enumGender.OTHER)
              || user.getAgreedTime() != 0L) {
            Intent intent =
                new Intent(activity, MainActivity.class).putExtra("currentPage", 1);
            intent.setFlags(268468224);
            activity.startActivity(intent);
          } else {
            Intent intent =
                new Intent(activity, UserInfoCompleteActivity.class);
            activity.startActivity(
                intent.putExtra("gender", user.getGender().genderId)
                    .putExtra("diabetes", user.getDiabetes().diabetesId));
          }

          activity.finish();
          break;
        }

      case 27:
        {
          Z_2 msg = (Z_2) this.payload;
          F_2 driver = (F_2) this.target;
          driver.getClass();
          try {
            // The empty block acquires and releases msg's monitor. This orders the reads below
            // after any writes made while holding that monitor.
            synchronized (msg) {}
            try {
              msg.a.b(msg.c, msg.d);
            } finally {
              // Runs even when delivery throws, so msg is always marked.
              msg.a(true);
            }
          } catch (ExoPlaybackException e) {
            // A playback error is logged, then rethrown unchecked, because run() cannot throw
            // checked exceptions.
            k0.b_2.n("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
            throw new RuntimeException(e);
          }
          break;
        }

      case 25:
        {
          k0.p_2 conn = (k0.p_2) ((L1.c_2) this.target).b;
          Context context = (Context) this.payload;
          ConnectivityManager connectivityManager =
              (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
          // map the active connection onto the observer's network type codes
          int networkType = 0;
          detect:
          if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo;
            try {
              activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException e) {
              break detect;
            }
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
              networkType = 1;
              break detect;
            }
            int type = activeNetworkInfo.getType();
            if (type == 1) {
              networkType = 2;
            } else if (type == 6) {
              networkType = 5;
            } else if (type == 9) {
              networkType = 7;
            } else if (type != 0 && type != 4 && type != 5) {
              networkType = 8;
            } else {
              // Types 0, 4 and 5 are mapped by subtype. Subtype 20 gives 9 only from API 29; on
              // older releases it stays 0.
              switch (activeNetworkInfo.getSubtype()) {
                case 1:
                case 2:
                  networkType = 3;
                  break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 14:
                case 15:
                case 17:
                  networkType = 4;
                  break;
                case 13:
                  networkType = 5;
                  break;
                case 18:
                  networkType = 2;
                  break;
                case 20:
                  if (Build.VERSION.SDK_INT >= 29) {
                    networkType = 9;
                  }
                  break;
                default:
                  networkType = 6;
                  break;
              }
            }
          }
          // On API 31+, code 5 is not reported here. A telephony callback is registered and then
          // unregistered at once. Code 5 is reported directly only if that throws.
          if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
            try {
              TelephonyManager telephonyManager =
                  (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
              k0.n callback = new k0.n(conn);
              telephonyManager.registerTelephonyCallback(conn.a, callback);
              telephonyManager.unregisterTelephonyCallback(callback);
            } catch (RuntimeException e) {
              conn.c(5);
            }
          } else {
            conn.c(networkType);
          }
          break;
        }
      case 26:
        {
          q0.z_2 player = (q0.z_2) this.target;
          androidx.recyclerview.widget.s_2 update = (androidx.recyclerview.widget.s_2) this.payload;
          // C counts pending updates. The update below is applied only when the count reaches 0.
          // Flags from a partial update with d set are kept in D and E until then.
          final int remaining = player.C -= update.b;
          if (update.d) {
            player.D = update.e;
            player.E = true;
          }

          if (remaining == 0) {
            W_2 info = (W_2) update.f;
            I_2 timeline = info.a;
            // Going from a non-empty timeline to an empty one resets Z to -1 and a0 to 0.
            if (!player.Y.a.p() && timeline.p()) {
              player.Z = -1;
              player.a0 = 0L;
            }

            if (!timeline.p()) {
              List list = Arrays.asList(((b0_2) timeline).h);
              // Asserts one entry per holder in p before the holders are matched to entries by
              // index.
              k0.b_2.i(list.size() == player.p.size());
              for (int index = 0; index < list.size(); index++) {
                ((q0.y_2) player.p.get(index)).b = (I_2) list.get(index);
              }
            }

            boolean positionChanged = true;
            // This stays at Long.MIN_VALUE + 1 unless a changed position is computed below.
            long positionUs = -9223372036854775807L;
            if (player.E) {
              if (info.b.equals(player.Y.b) && info.d == player.Y.s) {
                positionChanged = false;
              }
              if (positionChanged) {
                if (!timeline.p() && !info.b.b()) {
                  z0.p_2 periodId = info.b;
                  long requestedPositionUs = info.d;
                  Object periodUid = periodId.a;
                  G_2 period = player.o;
                  timeline.g(periodUid, period);
                  // Adds the period offset. For example, a requested 2000000 with period.e 500000
                  // gives 2500000.
                  positionUs = requestedPositionUs + period.e;
                } else {
                  positionUs = info.d;
                }
              }
            } else {
              positionChanged = false;
            }

            // E is cleared so that a later batch reports a position change only if it sets d
            // again.
            player.E = false;
            player.C(info, 1, positionChanged, player.D, positionUs, -1);
          }
          break;
        }

      case 24:
        {
          k0.p_2 observer = (k0.p_2) this.target;
          IntentFilter filter = new IntentFilter();
          filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
          L1.c_2 receiver = new L1.c_2(2, observer);
          Context context = (Context) this.payload;
          // This case never unregisters the receiver.
          context.registerReceiver(receiver, filter);
          break;
        }

      case 21:
        AppSecurityManager.reportRuntimeThreat(
            (AppSecurityManager) this.target, (String) this.payload);
        break;
      case 28:
        {
          final Context context = (Context) this.payload;
          ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.target;
          initializer.getClass();

          Handler handler;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            handler = q1.g_2.a(Looper.getMainLooper());
          } else {
            handler = new Handler(Looper.getMainLooper());
          }

          // run after five seconds plus a random offset of up to one second
          Random random = new Random();
          // Math.max(1000, 1) is 1000, so the jitter is 0 to 999 and the delay is 5000 to 5999 ms.
          int jitter = random.nextInt(Math.max(1000, 1));
          int delay = jitter + 5000;
          handler.postDelayed(new androidx.appcompat.app.l_2(context, 1), delay);
          break;
        }

      case 1:
        {
          GlucoseDaoImpl manager = (GlucoseDaoImpl) this.target;
          UploadSession session = (UploadSession) this.payload;
          AppLogger.error("UploadTask TOTAL TIMEOUT \u2192 force finish, id=" + session.sessionId);
          // Under the manager's lock, the session's upload types are queued again and the current
          // task state is reset. startNextTask runs only after the lock is released and that state
          // is cleared.
          synchronized (manager) {
            Iterator iterator = session.uploadTypes.iterator();
            while (iterator.hasNext()) {
              manager.addPendingUpload((UploadManageTool.enumUpload) iterator.next());
            }
            manager.currentTask = null;
            ((AtomicBoolean) manager.uploading).set(false);
          }

          manager.startNextTask();
          break;
        }
      case 8:
        {
          SendToEmailActivity activity = (SendToEmailActivity) this.target;
          BaseResponse response = (BaseResponse) this.payload;
          String mess = response.getMessage();
          Toast.makeText(activity, mess, Toast.LENGTH_SHORT).show();
          break;
        }
      case 4:
        {
          E_2 renderer = (E_2) this.target;
          q0.e_2 counters = (q0.e_2) this.payload;
          renderer.getClass();
          synchronized (counters) {}
          q0.w_2 holder = renderer.b;
          r0.d_2 collector = holder.g.r;
          r0.a_2 eventTime = collector.h((z0.p_2) collector.d.l);
          collector.k(eventTime, 1020, new q0.o(eventTime, counters, 7));
          break;
        }
      case 5:
        ((I.b_2) this.target).e((Typeface) this.payload);
        break;
      case 19:
        ProgressManagement.dismissWaitOnMainThread(
            (ProgressManagement) this.target, (Activity) this.payload);
        break;

      case 6:
        {
          DataDownloadActivity activity = (DataDownloadActivity) this.target;
          EmailCheckResponse response = (EmailCheckResponse) this.payload;
          // Only code 200 saves the token. For downloadType 2 the only other change is the button
          // color; any other type is marked finished and shows the message. Any other code clears
          // the input and shows the time text.
          if (response.getCode() == 200) {
            String signedToken = response.getData().getVcToken();
            AnalyticsTracker.store.put(signedToken, "EMAIL_VC_TOKEN");
            if (activity.downloadType == 2) {
              activity.submitButton.setBackgroundColor(activity.getColor(2131099803));
            } else {
              activity.finished = true;
              Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
          } else {
            activity.finished = false;
            activity.timeText.setVisibility(View.VISIBLE);
            activity.codeInput.setText(null);
            activity.codeInput.setCodeFocused(false);
            activity.codeInput.setBorderColor(activity.getColor(2131099903));
          }
          break;
        }
      case 20:
        AppSecurityManager.reportCheckError(
            (AppSecurityManager) this.target, (Exception) this.payload);
        break;
      case 2:
        ((E0.e_2) ((O4.c_2) this.target).i).g.onVideoSizeChanged((T_2) this.payload);
        break;
      case 15:
        AudioSource.c(
            (AudioSource.AudioSourceCallback) this.target, (Throwable) this.payload);
        break;
      case 17:
        AudioSource.i(
            (AudioSource) this.target,
            (androidx.camera.video.internal.audio.AudioSource.AudioSourceCallback) this.payload);
        break;

      default:
        {
          TrackChangeEvent event = (TrackChangeEvent) this.payload;
          ((r0.j_2) this.target).d.reportTrackChangeEvent(event);
          break;
        }
    }
  }
}
