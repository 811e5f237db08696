/*
 * Process-wide holder for at most one waiting dialog: showWait replaces any current dialog with a
 * new WaitProgress whose message depends on the ProgressType, and dismissWait tears it down. Both
 * repost themselves to the activity's UI thread when called off the main looper, so the dialog is
 * always built and dismissed there. The instance methods are synchronized on the singleton, so
 * swaps of mProgress happen under one lock; the lock is reentrant, which lets them call the
 * synchronized dismiss directly.
 */
package com.norvefen.oversea.myView.progress;

import app.database.DispatchRunnable;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.norvefen.oversea.R;

public class ProgressManagement {
    /**
     * The one dialog being tracked, or null when none is; it holds on to the Activity it was
     * created with until dismiss clears it.
     */
    private BaseCustomProgress mProgress;

    // Static bridge to dismissWait, used by the runnable posted to the UI thread
    public static void dismissWaitOnUiThread(ProgressManagement management, Activity activity) {
        management.dismissWait(activity);
    }

    /**
     * Holder-class idiom: the instance is created when SingletonInstance is first initialized, on
     * the first call here, and JVM class initialization makes sure only one is built.
     */
    public static ProgressManagement getInstance() {
        return SingletonInstance.INSTANCE;
    }

    public static class SingletonInstance {
        private static final ProgressManagement INSTANCE = new ProgressManagement();

        private SingletonInstance() {}
    }

    public synchronized boolean isShow(){
        return mProgress!=null&&mProgress.isShowing();
    }
    public synchronized void showWait(Activity activity,int type,DialogInterface.OnCancelListener listener){
        try {
            // Off the main looper this only posts the same call to the UI thread and returns, so
            // the activity checks and dialog work below always run on the main thread.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                activity.runOnUiThread(() -> {
                    showWait(activity, type, listener);
                });

            } else {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Replaces rather than stacks: any previous dialog is dismissed and dropped before
                // the new one is created.
                dismiss();
                mProgress = new WaitProgress(activity);
                String message = null;
                // PROGRESSDIALOG_NONE and any unlisted type leave message null, and WaitProgress
                // then hides its text line.
                switch (type) {
                    case ProgressType.PROGRESSDIALOG_NONE:
                        break;
                    case ProgressType.PROGRESSDIALOG_SCAN:
                        message = activity.getResources().getString(R.string.scandevice);
                        break;
                    case ProgressType.PROGRESSDIALOG_CONNECT:
                        message = activity.getResources().getString(R.string.connecting);
                        break;
                    case ProgressType.PROGRESSDIALOG_BLUETOOTH_ON:
                        message = activity.getResources().getString(R.string.open_bluetooth);
                        break;
                    case ProgressType.PROGRESSDIALOG_BLUETOOTH_OFF:
                        message = activity.getResources().getString(R.string.close_bluetooth);
                        break;
                    case ProgressType.PROGRESSDIALOG_UNBIND:
                        message = activity.getResources().getString(R.string.unbinding);
                        break;
                    case ProgressType.PROGRESSDIALOG_RECEIVE:
                        message = activity.getResources().getString(R.string.importing);
                        break;
                    case ProgressType.PROGRESSDIALOG_EXPORT:
                        message = activity.getResources().getString(R.string.exporting);
                        break;
                }
                // Message, type and listener have to be set before show(), because WaitProgress
                // reads them in its show override.
                mProgress
                        .setMessage(message)
                        .setType(type)
                        .setCancelListener(listener)
                        .show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    public synchronized void dismissWait(Activity activity){
        // A null or destroyed activity returns immediately, leaving mProgress as it was.
        if (activity==null||activity.isDestroyed()){
            return;
        }
        if (Looper.getMainLooper()!=Looper.myLooper()){
            // Posts a DispatchRunnable holding this manager and the activity so that the dismiss
            // runs again on the UI thread.
            activity.runOnUiThread(new DispatchRunnable(19,this,activity));
        }else{
            // A finishing activity keeps its dialog reference; no dismiss is attempted.
            if (activity.isFinishing()){
                return;
            }
            dismiss();
        }
    }
   /**
    * If dismiss() throws, the exception is printed and mProgress is not cleared, because the null
    * assignment comes after the call.
    */
   private synchronized void dismiss(){
        try {

            if(mProgress!=null){
                if (mProgress.isShowing()){
                    mProgress.dismiss();
                }
                mProgress=null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
   }
}
