/*
 * Receives the result of MainBarPop.updateUserDb. A signed-out user triggers warning dialog 33,
 * whose button sets the first_login flag, restarts the app and relaunches its launch activity;
 * errors are only logged.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.content.DialogInterface;
import android.content.Intent;

import analytics.AnalyticsTracker;
import analytics.AppRestarter;
import app.core.AppLogger;

import com.quanerix.cgmblelib.database.entity.PocUser;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

class UserLogoutObserver implements Observer<PocUser> {
   final MainBarPop popup;

   UserLogoutObserver(MainBarPop popup) {
      this.popup = popup;
   }

   public void onError(Throwable e) {
      AppLogger.error(e.getMessage());
   }

   public void onNext(PocUser user) {
      WarnDialogUtils.getInstance().showWarnDialog(this.popup.mActivity, 33, this::restartAppAfterFirstLogin);
   }

   private void restartAppAfterFirstLogin(DialogInterface dialog, int which) {
      AnalyticsTracker.store.put(Boolean.TRUE, "first_login");
      WarnDialogUtils.getInstance().dismissWarnDialog();
      AppRestarter.restart();
      Intent intent = this.popup.mActivity.getPackageManager().getLaunchIntentForPackage(this.popup.mActivity.getPackageName());
      if(intent != null) {
         // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, the same flag LogOutToNetWork sets.
         intent.setFlags(67108864);
         this.popup.mActivity.startActivity(intent);
      }

   }

   public void onComplete() {
   }

   public void onSubscribe(Disposable d) {
   }
}
