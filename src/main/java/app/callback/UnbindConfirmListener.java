/*
 * Handles the two buttons of the device screen's unbind warning dialog. Cancel only dismisses it.
 * Confirm maps the app context on an io thread through AppCallback 26 and delivers the result on
 * the main thread to DispatchCallback 3, along with this listener and the dialog.
 */
package app.callback;

import android.content.DialogInterface;

import com.quanerix.cgmblelib.base.BApplication;
import com.norvefen.oversea.activity.mainbar.CGMDeviceActivity;
import com.norvefen.oversea.myView.dialog.WarnDialog;

import app.dispatch.DispatchCallback;
import app.net.auth.AppCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class UnbindConfirmListener implements WarnDialog.OnSelectListener {
    public final CGMDeviceActivity activity;

    public UnbindConfirmListener(CGMDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void cancel(DialogInterface di) {
        di.dismiss();
    }

    @Override
    public final void confirm(DialogInterface di) {
        Disposable d = Observable.just(BApplication.getAppContext())
                .subscribeOn(Schedulers.io())
                .map(new AppCallback(26))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchCallback(3, this, di));
        // The Disposable is kept in the activity's loadSubscription; a second confirm overwrites
        // the reference to the first chain.
        activity.loadSubscription = d;
    }
}
