/*
 * Implements RxJava Function and Consumer callbacks for MainActivity, with the constructor's
 * action code choosing the behavior. apply turns a Boolean into either a saved device update or
 * the latest stored device. accept reacts to token responses, user records, settings, devices and
 * errors by storing tokens, opening activities, updating the alarm icon, showing dialogs or
 * reloading settings. Every branch works on the activity passed in, chiefly its device field.
 */
package app.callbacks;

import app.core.Prefs;

import android.content.Intent;
import android.text.TextUtils;

import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.entity.glooko.token.FetchTokenResponse;
import com.quanerix.cgmblelib.utils.ConstantsLibrary;
import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.activity.WebActivity;
import com.norvefen.oversea.activity.mainbar.UserInfoActivity;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

import app.repository.DeviceRepository;
import analytics.AnalyticsTracker;

import java.lang.reflect.Type;
import java.util.Date;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class MainCallback implements Consumer, Function {
    public final int action;
    public final MainActivity activity;

    /**
     * action selects the branch in both apply and accept. It must match the element type of the
     * stream the instance is attached to, because each branch casts its argument unchecked.
     */
    public MainCallback(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public Object apply(Object o) {
        PocDevice pi;
        MainActivity activity = this.activity;
        switch(this.action) {
            // A true value records the disconnect time and clears any unbind date. False marks a
            // device with no unbind state as force-unbound now and flags its sensor end for
            // upload, leaving other states as they are. The device is saved and TRUE returned
            // either way; a null Boolean fails on unboxing.
            case 3:
                Boolean b3 = (Boolean)o;
                int i3 = MainActivity.DEFAULT_PAGE;
                activity.getClass();
                if(b3) {
                    activity.device.setDisConnectDate(new Date());
                    activity.device.setUnBindDate(null);
                }else if(activity.device.getUnBind() == enumUnBind.NONE){
                    activity.device.setUnBindDate(new Date());
                    activity.device.setUnBind(enumUnBind.UNBIND_FORCE);
                    activity.device.setSensorEndUpload(true);
                }
                DeviceRepository.getInstance(activity).updateDevice(activity.device);
                return Boolean.TRUE;
            // Any other action looks up the latest stored device when the value is true and yields
            // null when it is false.
            default:
                Boolean boolean1 = (Boolean)o;
                int i = MainActivity.DEFAULT_PAGE;
                activity.getClass();
                if(boolean1) {
                    pi = DeviceRepository.getInstance(activity).getLatestDevice();
                }else {
                    pi = null;
                }
                return pi;
        }

    }

    @Override
    public void accept(Object object) {
        MainActivity mainActivity = this.activity;
        switch(this.action) {
            case 0:
                FetchTokenResponse fetchTokenResponse = (FetchTokenResponse)object;
                int intValue = MainActivity.DEFAULT_PAGE;
                mainActivity.getClass();
                // With an access token present, each token field goes to AnalyticsTracker.store
                // with its label, together with the value 2 under BroadcastToGlooko.
                if(!TextUtils.isEmpty(fetchTokenResponse.getAccess_token())) {
                    String refreshToken = fetchTokenResponse.getRefresh_token();
                    Type type = Prefs.stringListType;
                    AnalyticsTracker.store.put(refreshToken, "RefreshToken");
                    AnalyticsTracker.store.put(fetchTokenResponse.getAccess_token(), "AccessToken");
                    AnalyticsTracker.store.put(fetchTokenResponse.getToken_type(), "TokenType");
                    AnalyticsTracker.store.put(fetchTokenResponse.getCreated_at(), "TokenTime");
                    AnalyticsTracker.store.put(2, "BroadcastToGlooko");
                    return;
                }
                // Without a token, this opens the Glooko sign-in page in WebActivity using an
                // OAuth authorization-code URL with an S256 PKCE challenge and write scope.
                mainActivity.startActivity(new Intent(mainActivity, WebActivity.class).putExtra("title", "Glooko").putExtra("path", com.quanerix.cgmblelib.network.entity.glooko.InterfaceGlookoRequest.GlookoAuthUrl + "oauth/authorize?client_id=" + ConstantsLibrary.client_id + "&redirect_uri=" + ConstantsLibrary.redirect_uri + "&response_type=code&code_challenge_method=S256&code_challenge=" + com.quanerix.cgmblelib.network.entity.glooko.HttpGlookoRequestManagement.newCodeChallenge() + "&scope=write"));
                return;
            case 2:
                PocUser pocUser = (PocUser)object;
                int intValue1 = MainActivity.DEFAULT_PAGE;
                mainActivity.getClass();
                // The first-login popup appears only for agreed times 0 or 2 while the first_login
                // flag, read with a default of true, is still true.
                if(pocUser.getAgreedTime() == 0 || pocUser.getAgreedTime() == 2) {
                    Type type = Prefs.stringListType;
                    if(AnalyticsTracker.store.getBoolean("first_login", true)) {
                        PopupWindowManagement.getInstance().setOnSelectListener(new PopupSelectListener(mainActivity)).setMessages("1").show(mainActivity, 29);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                PocUser userInfo = (PocUser)object;
                int intValue2 = MainActivity.DEFAULT_PAGE;
                mainActivity.getClass();
                Intent intent1 = new Intent(mainActivity, UserInfoActivity.class);
                intent1.putExtra("account", userInfo.getEmail());
                intent1.putExtra("userId", userInfo.getUserId());
                mainActivity.startActivity(intent1);
                return;
            case 5:
                // The alarm icon takes the image id carried by the setting's alarm type.
                mainActivity.alarmIcon.setImageResource(((PocSetting)object).getAlarmType().imageId);
                return;
            case 7:
                PocDevice device = (PocDevice)object;
                int intValue3 = MainActivity.DEFAULT_PAGE;
                mainActivity.getClass();
                // A null device shows nothing; otherwise the close-device warning gets a listener
                // bound to this device.
                if(device != null) {
                    WarnDialogUtils.getInstance().showWarnDialog(mainActivity, 58, new DeviceCloseDialogListener(mainActivity, device));
                    return;
                }
                return;
            default:
                // Any other action treats the argument as an error and only reloads settings.
                Throwable th = (Throwable)object;
                int intValue4 = MainActivity.DEFAULT_PAGE;
                mainActivity.loadSetting();
        }

    }
}
