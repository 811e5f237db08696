/*
 * Holds a mode number and two untyped objects, and when run it switches on the mode to perform one
 * follow-up action. The actions are showing a picture or a server message, routing a signed-in
 * user, forwarding security callbacks, dismissing a progress wait, handling an email code check
 * result, or force-finishing a timed-out upload task. Each case casts target and payload to the
 * types it expects and reads or writes public fields of the target directly. The three fields are
 * final, so one instance repeats the same action each time it runs.
 */
package app.database;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;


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


import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;


/**
 * Runs one of several unrelated actions chosen by mode. The types that target and payload must
 * have depend on the mode, and a wrong pairing fails with ClassCastException inside run(). A
 * mode without its own case does nothing.
 */
public final class DispatchRunnable implements Runnable {
  /**
   * Selects the case in run(). The values handled are 1, 6, 7, 8, 9, 18, 19, 20 and 21.
   */
  public final int mode;
  /**
   * The object the action works on, such as the activity whose views change or the manager whose
   * method is called.
   */
  public final Object target;
  /**
   * The data handed to the action, such as a response, bitmap, user, string or exception. Its type
   * is fixed by mode.
   */
  public final Object payload;

  public DispatchRunnable(int mode, Object target, Object payload) {
    this.mode = mode;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 9:
        {
          // Mode 9 puts the bitmap into the avatar view of the user info screen.
          UserInfoActivity userInfoActivity = (UserInfoActivity) this.target;
          Bitmap bitmap = (Bitmap) this.payload;
          userInfoActivity.avatarView.setImageResoure(bitmap);
          break;
        }
      case 7:
        {
          // Modes 7 and 8 show the message of a BaseResponse as a short toast over the given
          // activity.
          DataDownloadActivity itemView =
              (DataDownloadActivity) this.target;
          BaseResponse response = (BaseResponse) this.payload;
          Toast.makeText(itemView, response.getMessage(), Toast.LENGTH_SHORT).show();
          break;
        }
      case 18:
        {
          // Mode 18 runs after sign-in. It stops the button's loading state if the button exists,
          // then picks the next screen from the user's profile.
          SignInActivity activity = (SignInActivity) this.target;
          LoadingButton button = activity.loginButton;
          if (button != null) {
            button.dismissLoading();
          }
          PocUser user = (PocUser) this.payload;
          // Goes to the main screen when gender is set to something other than NOPROVIDE or OTHER,
          // or when any agreement time is recorded. For example, gender OTHER with agreed time 0
          // goes to profile completion instead.
          if ((user.getGender() != enumGender.NOPROVIDE
              && user.getGender() != enumGender.OTHER)
              || user.getAgreedTime() != 0L) {
            Intent intent =
                new Intent(activity, MainActivity.class).putExtra("currentPage", 1);
            intent.setFlags(268468224);
            activity.startActivity(intent);
          } else {
            // The completion screen receives the current gender and diabetes ids as extras.
            Intent intent =
                new Intent(activity, UserInfoCompleteActivity.class);
            activity.startActivity(
                intent.putExtra("gender", user.getGender().genderId)
                    .putExtra("diabetes", user.getDiabetes().typeId));
          }

          // Both branches finish the sign-in activity.
          activity.finish();
          break;
        }

      // Modes 21 and 20 forward a threat description string or an exception to the security
      // manager.
      case 21:
        ((AppSecurityManager) this.target).onRuntimeThreatDetected((String) this.payload);
        break;
      case 1:
        {
          // Mode 1 handles an upload session that exceeded its total timeout.
          GlucoseDaoImpl manager = (GlucoseDaoImpl) this.target;
          UploadSession session = (UploadSession) this.payload;
          AppLogger.error("UploadTask TOTAL TIMEOUT \u2192 force finish, id=" + session.sessionId);
          // While holding the manager's lock, every upload type of the session is queued again.
          // The manager is then marked idle by clearing currentTask and the running flag, all
          // before the next task is started.
          synchronized (manager) {
            Iterator iterator = session.types.iterator();
            while (iterator.hasNext()) {
              manager.addPendingUpload((UploadManageTool.enumUpload) iterator.next());
            }
            manager.currentTask = null;
            ((AtomicBoolean) manager.running).set(false);
          }

          // Called only after the lock has been released.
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
      case 19:
        // Mode 19 hands the progress manager and the activity to
        // ProgressManagement.dismissWaitOnUiThread.
        ProgressManagement.dismissWaitOnUiThread(
            (ProgressManagement) this.target, (Activity) this.payload);
        break;

      case 6:
        {
          DataDownloadActivity activity = (DataDownloadActivity) this.target;
          EmailCheckResponse response = (EmailCheckResponse) this.payload;
          // Mode 6 handles an email code check. On code 200, the signed token from the response
          // data is put into the analytics store with the EMAIL_VC_TOKEN label.
          if (response.getCode() == 200) {
            String signedToken = response.getData().getVcToken();
            AnalyticsTracker.store.put(signedToken, "EMAIL_VC_TOKEN");
            // For download type 2, only the submit button colour changes. Any other type sets
            // finished and shows the server message.
            if (activity.downloadType == 2) {
              activity.submitButton.setBackgroundColor(activity.getColor(2131099803));
            } else {
              activity.finished = true;
              Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
          } else {
            // Any code other than 200 resets the form: finished is cleared, the timer text is
            // shown, and the code input is emptied, unfocused and given a different border colour.
            activity.finished = false;
            activity.timeText.setVisibility(View.VISIBLE);
            activity.codeInput.setText(null);
            activity.codeInput.setCodeFocused(false);
            activity.codeInput.setBorderColor(activity.getColor(2131099903));
          }
          break;
        }
      case 20:
        ((AppSecurityManager) this.target).onSecurityCheckError((Exception) this.payload);
        break;
    }
  }
}
