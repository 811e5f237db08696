/*
 * Routes LiveData events to the callbacks of a BaseBleActivity. The event type chosen in the
 * constructor sets how each value is read: type 0 casts it to a scan bean, and any other type
 * casts it to a connect bean. The bean's state then picks one activity method. Events are dropped
 * until the activity's serviceBound flag is set, which BleServiceConnection does after init.
 * Exceptions thrown by a callback are caught and printed and do not reach the LiveData dispatch.
 */
package app.ble.ui;

import app.rx.schedulers.RxSchedulers;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.custom.livedata.connect.OperationConnectBean;
import com.quanerix.cgmblelib.custom.livedata.scan.OperationScanBean;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;
import com.norvefen.oversea.myView.progress.ProgressManagement;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * This class implements the raw Observer, so onChanged receives an Object and each branch must
 * cast it. A value of the wrong bean type for the configured eventType throws ClassCastException
 * before the try block.
 */
public final class LiveDataEventObserver implements Observer {
    // Event type for scan events; any other type carries connection events.
    private static final int EVENT_TYPE_SCAN = 0;

    public final BaseBleActivity activity;

    /**
     * Fixed at construction: 0 selects scan handling, and every other value selects connection
     * handling, so one instance handles only one kind of bean.
     */
    public final int eventType;

    public LiveDataEventObserver(BaseBleActivity activity, int eventType) {
        this.eventType = eventType;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object any) {
        // The default label comes first, but Java matches labels by value, so eventType 0 still
        // reaches EVENT_TYPE_SCAN, while 1 or -1 go to default.
        switch (this.eventType) {
            default:
                OperationConnectBean operationConnectBean = (OperationConnectBean) any;
                // Connect events that arrive before the service is bound are discarded, not
                // queued.
                if (this.activity.serviceBound) {
                    try {
                        // If getConnect() returns null, switching on it throws
                        // NullPointerException, which the catch below absorbs.
                        switch (operationConnectBean.getConnect()) {
                            case CONNECT_START: {
                                this.activity.onConnectStart();
                                break;
                            }
                            case CONNECT_START_SHOW: {
                                this.activity.onConnectStartShow();
                                break;
                            }
                            // Both of these states report a live link through onConnected.
                            case CONNECT_SUCCESS:
                            case CONNECT_GATT_CONNECTED: {
                                this.activity.onConnected();
                                break;
                            }
                            // A plain disconnect and the three numbered failure states all go to
                            // onDisconnected without being told apart.
                            case CONNECT_DISCONNECT:
                            case CONNECT_FAIL_133:
                            case CONNECT_FAIL_257:
                            case CONNECT_FAIL_59: {
                                this.activity.onDisconnected();
                                break;
                            }
                            case CONNECT_BIND_FAIL: {
                                this.activity.onBindFail();
                                break;
                            }
                            case CONNECT_BIND_CHECK_ERROR_TEMPERATURE: {
                                this.activity.onTemperatureError();
                                break;
                            }
                            case CONNECT_BIND_CHECK_LOW_POWER: {
                                this.activity.onLowPower();
                                break;
                            }
                            case CONNECT_PULL_START: {
                                this.activity.onPullStart();
                                break;
                            }
                            case CONNECT_PULL_IN: {
                                this.activity.onPullIn();
                                break;
                            }
                            case CONNECT_PULL_END: {
                                this.activity.onPullEnd();
                                break;
                            }
                            case CONNECT_UNBIND_RESET: {
                                this.activity.onUnbindReset();
                                break;
                            }
                            case CONNECT_UNBIND_SUCCESS: {
                                this.activity.onUnbindSuccess();
                                break;
                            }
                            case CONNECT_BIND_SUCCESS: {
                                this.activity.onBindSuccess();
                                break;
                            }
                            case CONNECT_DISCONNECT_TIMEOUT: {
                                this.activity.onDisconnectTimeout();
                                break;
                            }
                            case CONNECT_ONLINE_LOST: {
                                this.activity.onOnlineLost();
                                break;
                            }
                            // Handled here, not by an activity callback: the wait indicator is
                            // dismissed first, then a long toast shows the e10007 string.
                            case CONNECT_MISMATCHED_SENSOR_TRANSMITTER: {
                                ProgressManagement.getInstance().dismissWait(this.activity);
                                Toast.makeText(this.activity, this.activity.getString(
                                        R.string.e10007), Toast.LENGTH_LONG).show();
                                break;
                            }
                            case CONNECT_ONLINE_RECONNECT: {
                                // Runs BApplication.connectWithChecked with the app context on the
                                // IO scheduler and returns to the main thread. Both subscriber
                                // callbacks are empty, and the error handler keeps a failure from
                                // reaching RxJava's global error handler.
                                Observable.just(BApplication.getAppContext())
                                        .subscribeOn(RxSchedulers.ioScheduler)
                                        .map(BApplication::connectWithChecked)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(check -> {
                                        }, throwable -> {
                                        });
                                // Runs right after subscribing and does not wait for the reconnect
                                // check, which runs on another thread.
                                WarnDialogUtils.getInstance().dismissWarnDialog();
                                break;
                            }
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Without this break, the connection branch would fall through into the scan case
                // that follows it.
                break;
            case EVENT_TYPE_SCAN:
                OperationScanBean operationScanBean = (OperationScanBean) any;
                if (this.activity.serviceBound) {
                    try {
                        switch (operationScanBean.getScan()) {
                            case SCAN_START:
                                this.activity.onScanStart();
                                break;
                            case SCAN_END:
                                this.activity.onScanEnd();
                                break;
                            case SCAN_IN:
                                // Only SCAN_IN passes data to the activity: the RSSI carried by
                                // the scan bean.
                                this.activity.onScanIn(operationScanBean.getDeviceRssi());
                                break;
                            case SCAN_ERROR_BLUETOOTH_OFF:
                                this.activity.onBluetoothOff();
                                break;
                            case SCAN_ERROR_BLUETOOTH_ON:
                                this.activity.onBluetoothOn();
                                break;
                            // SCAN_ERROR_LOCAL_OFF and SCAN_ERROR_CONNECT_OFF both map to
                            // onLocalOff; scan states not listed are ignored.
                            case SCAN_ERROR_LOCAL_OFF:
                            case SCAN_ERROR_CONNECT_OFF:
                                this.activity.onLocalOff();
                                break;
                            case SCAN_ERROR_GPS_OFF:
                                this.activity.onGpsOff();
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
