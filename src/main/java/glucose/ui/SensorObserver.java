/*
 * Routes LiveData updates into the sensor screen, with mode selecting the value: 0 settings, 1 the
 * reading list, 2 connection state, 3 the device, 4 the latest reading, any other the event list.
 * The fragment's loading flag, set when a data pull starts and cleared when it ends, holds back
 * chart refreshes from new lists and readings while the pull runs; the end of the pull redraws the
 * chart with the stored list. Settings and device changes also redraw the glucose summary with the
 * current device, setting and reading.
 */
package glucose.ui;

import app.core.AppLogger;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.quanerix.cgmblelib.custom.livedata.connect.OperationConnectBean;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.fragment.SensorFragment;
import com.norvefen.oversea.myView.chart.ZoomChart;
import com.norvefen.oversea.myView.progress.ProgressManagement;

import ist.com.sdk.EDevice;

import java.util.List;

public final class SensorObserver implements Observer {
    public final int mode;
    public final SensorFragment fragment;
    public SensorObserver(SensorFragment f, int mode) {
        this.mode = mode;
        this.fragment = f;
    }
    @Override
    public void onChanged(Object obj) {
        SensorFragment sf = fragment;
        switch (mode) {
            case 0:
                sf.setting = (PocSetting) obj;
                if (sf.setting != null) {
                    int alarm = sf.setting.getAlarmType().typeId;
                    sf.zoomChart.refreshSetting(sf.setting);
                }
                if (sf.glucoseShow != null) {
                    sf.glucoseShow.refreshAll(sf.device, sf.setting, sf.glucose);
                }
                break;
            case 1:
                List items = (List) obj;
                sf.items = items;
                // While a pull is loading the list is only stored, and CONNECT_PULL_END redraws
                // the chart with it.
                if (!sf.loading && sf.zoomChart != null) {
                    sf.updateDateRange(false);
                    sf.zoomChart.refreshData(sf.items);
                }
                break;
            case 2: {
                OperationConnectBean bean = (OperationConnectBean) obj;
                // Connection events arriving before the view exists are ignored and leave loading
                // unchanged.
                if (sf.viewCreated) {
                    try {
                        switch (bean.getConnect()) {
                            case CONNECT_PULL_START:
                            case CONNECT_PULL_IN:
                                if (sf.isAdded()) {
                                    // The loading view is shown through a posted runnable, while
                                    // the flag is set at once even when the fragment is not
                                    // attached.
                                    new Handler().post(new SensorViewUpdater(sf, 0));
                                }
                                sf.loading = true;
                                break;
                            case CONNECT_PULL_END:
                                if (sf.isAdded()) {
                                    if (sf.zoomChart != null) {
                                        sf.updateDateRange(false);
                                        sf.zoomChart.refreshData(sf.items);
                                    }
                                    sf.hideLoading();
                                    ProgressManagement.getInstance().dismissWait(sf.mainActivity);
                                }
                                // Cleared whether or not the fragment is attached.
                                sf.loading = false;
                                break;
                        }
                    } catch (Exception e) {
                        // Exceptions are printed and swallowed; one thrown before the flag
                        // assignment leaves loading at its previous value.
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 3: {
                sf.device = (PocDevice) obj;
                if (sf.device != null) {
                    // A bound but disconnected device triggers refreshData; an unbound one has the
                    // glucose summary cleared before it is redrawn below.
                    if (sf.device.isBoundButDisConnect()) {
                        sf.refreshData();
                    }
                    if (!sf.device.isBound()) {
                        sf.glucoseShow.refreshClear();
                    }
                }
                if (sf.glucoseShow != null) {
                    sf.glucoseShow.refreshAll(sf.device, sf.setting, sf.glucose);
                }
                PocDevice dev = sf.device;
                // Without a live connection the text on screen is copied into errorMessage,
                // keeping it for when the device connects again.
                if (dev == null || dev.isBoundButDisConnect()) {
                    sf.errorMessage = (sf.glucoseValueText.getText().toString());
                    sf.glucoseValueText.setText(sf.errorMessage);
                    sf.errorIcon.setVisibility(View.GONE);
                } else if (sf.device != null && sf.device.isBoundAndConnect()) {
                    sf.glucoseValueText.setText(sf.errorMessage);
                    ImageView errorIcon = sf.errorIcon;
                    String errorMessage = sf.errorMessage;
                    // With a connected device the saved message is restored, and the error icon
                    // shows only when that message equals one specific string resource.
                    int vis = errorMessage != null &&
                            errorMessage.equals(sf.getString(2131755137)) ? View.VISIBLE : View.GONE;
                    errorIcon.setVisibility(vis);
                }
                PocDevice dev2 = sf.device;
                if (dev2 != null) {
                    String name = dev2.getName();
                    EDevice edev = EDevice.getEnumDevice(name);
                    String type = edev.getDeviceType();
                    // The event button is hidden for devices whose type is CT4.
                    boolean isCt4 = "CT4".equals(type);
                    int vis = isCt4 ? View.GONE : View.VISIBLE;
                    sf.eventButton.setVisibility(vis);
                    sf.trendText.setText(sf.device.getName());
                    String desc = EDevice.getEnumDevice(sf.device.getName()).getNameStart();
                    boolean isSpecialDesc = desc.equals("SN98");
                    // Name prefix SN98 together with AppLogger.isSupportedLanguage() switches both
                    // the Bluetooth icon and the event button to their alternate drawables.
                    boolean isSpecialDeviceType = isSpecialDesc && AppLogger.isSupportedLanguage();
                    int bleRes = isSpecialDeviceType ? 2131231125 : 2131231026;
                    sf.bleIcon.setBackground(sf.mainActivity.getDrawable(bleRes));
                    int eventRes = isSpecialDeviceType ? 2131230876 : 2131230875;
                    sf.eventButton.setBackground(sf.mainActivity.getDrawable(eventRes));
                    sf.zoomChart.refreshDevice(sf.device);
                    String name2 = sf.device.getName();
                    if (!TextUtils.isEmpty(name2)) {
                        name2.startsWith("SN17");
                    }
                }
                break;
            }
            case 4:
                sf.glucose = (PocGlucose) obj;
                // The latest reading is dispatched before the list it came from reaches mode 1; time in range walks that list.
                sf.items = sf.viewModel.getAllGlucose().getValue();
                sf.refreshData();
                // The chart is redrawn with the full list fetched above, again only when no pull
                // is loading.
                if (sf.zoomChart != null && !sf.loading) {
                    sf.zoomChart.refreshData(sf.items);
                }
                break;
            default: {
                List events = (List) obj;
                ZoomChart zc = sf.zoomChart;
                // Events arriving before the chart exists are dropped, not queued.
                if (zc != null) {
                    zc.refreshEvent(events);
                }
                break;
            }
        }
    }
}
