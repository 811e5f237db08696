/*
 * Reacts to the Boolean result of saving reminder settings. On success, both modes ask the shared
 * upload manager to send the settings. Mode 0 then writes a debug log of the rapid-rise and
 * rapid-drop flags. Any other mode also closes the current popup and logs an info code with each
 * flag as 1 or 0. A false result or an error does nothing.
 */
package app.callback;

import app.net.auth.UploadManagerHolder;
import app.core.AppLogger;
import com.quanerix.cgmblelib.network.UploadManageTool;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 提醒设置保存结果的回调函数
 */
public final class ReminderUploadObserver implements Observer {

    public final int mode;
    public final boolean rapidRise;
    public final boolean rapidDrop;

    public ReminderUploadObserver(int mode, boolean rapidRise, boolean rapidDrop) {
        this.mode = mode;
        this.rapidRise = rapidRise;
        this.rapidDrop = rapidDrop;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object o) {
        // Unboxing needs a non-null Boolean.
        Boolean isSuccessful = (Boolean) o;
        switch (mode) {
            case 0:
                if (isSuccessful) {
                    UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.SETTING);
                    AppLogger.debug("isRapidRise: " + rapidRise + " isRapidDrop: " + rapidDrop);
                }
                break;
            default:
                if (isSuccessful) {
                    UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.SETTING);
                    PopupWindowManagement.getInstance().dismiss();
                    // e.g. rise on and drop off logs "013_2_1_0".
                    AppLogger.printInfo(String.format("013_2_%d_%d",
                            rapidRise ? 1 : 0,
                            rapidDrop ? 1 : 0
                    ));
                }
                break;
        }
    }
}
