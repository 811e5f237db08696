/*
 * Combines several RxJava callbacks and a window-insets listener in one class, with the
 * constructor's kind choosing which branch of accept or apply runs. The apply branches run as map
 * steps and do one of these: compare stored setting or user change dates with the payload held in
 * SyncHolders, build a User2 upload entity, load widget data, the latest device, the current user
 * or a setting, or delete the local data of accounts sharing the current user's e-mail. The accept
 * branches handle results: they report failures to the UploadCallback kept in SyncHolders, shut
 * down an executor, react to an HTTP response by status code, store token fields, or log errors.
 * Kind 3 chains into kind 5 and UploadObserver(7), and kind 10 chains into kind 11 on status 500.
 * State passes through the static holders, so they must be filled before these branches run.
 */
package app.net.auth;

import analytics.AnalyticsTracker;

import app.ble.support.DbHelper;
import app.core.AppLogger;
import app.core.GlookoUploader;
import app.core.UploaderHolder;
import app.store.DeviceDatabaseHelper;
import app.store.GlucoseDao;
import app.store.SettingDao;
import app.store.UserDatabaseHelper;
import app.repository.DeviceRepository;
import app.repository.EventRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;
import app.rx.schedulers.RxSchedulers;
import app.core.Prefs;
import app.upload.UploadCallback;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.entity.BaseResponse;
import com.quanerix.cgmblelib.network.entity.glooko.HttpGlookoRequestManagement;
import com.quanerix.cgmblelib.network.entity.glooko.token.FetchTokenResponse;
import com.quanerix.cgmblelib.network.entity.signIn2.User2;
import com.quanerix.cgmblelib.receiver.AnyTimeAppWidgetProvider;
import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.activity.event.EventActivity;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.ExecutorService;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Callback shared by several screens and upload steps; {@code kind} selects the behaviour.
 */
public final class AppCallback implements Consumer, Function, OnApplyWindowInsetsListener {

    /**
     * Selects the branch. In accept a kind with no case does nothing, but in apply any kind
     * without a case falls to the default branch, which deletes local user data, so a wrong kind
     * passed to a map step is destructive.
     */
    public final int kind;

    public AppCallback(final int kind) { this.kind = kind; }

    /** Applies the top inset as top padding. */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsets) {
        // Only the status-bar inset is read and the other paddings are kept, so a second dispatch
        // replaces the top padding instead of adding to it.
        final int top = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        // Returning the same insets object leaves them available for further dispatch.
        return windowInsets;
    }

    /**
     * The argument t is cast according to kind. Kinds 0 and 4 ignore it, so they can serve as
     * error consumers.
     */
    @Override
    public void accept(Object t) {
        switch (kind) {
            case 0: {
                // This is the failure path of the setting upload. A missing callback means the
                // failure is silently dropped.
                final UploadCallback callback = (UploadCallback) SyncHolders.settingHolder.callback;
                if (callback != null)
                    callback.onFailure();
                break;
            }
            case 3: {
                final BaseResponse response = (BaseResponse) t;
                final ImageAnalyzerHolder holder = SyncHolders.userHolder;
                // On code 200 the stored user is checked again by kind 5 on singleScheduler, and
                // the Boolean goes to UploadObserver(7) on the main thread. holder.context must be
                // a Context here.
                if (response.getCode() == 200) {
                    Observable.just((Context) holder.context)
                            .subscribeOn(RxSchedulers.singleScheduler)
                            .map(new AppCallback(5))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new UploadObserver(7));
                } else {
                    final UploadCallback callback = (UploadCallback) holder.callback;
                    if (callback != null) {
                        new Exception("http insert fail" + response.getCode());
                        callback.onFailure();
                    }
                }
                break;
            }
            case 4: {
                final UploadCallback callback = (UploadCallback) SyncHolders.userHolder.callback;
                if (callback != null)
                    callback.onFailure();
                break;
            }
            // shutdown lets tasks already submitted finish but rejects new ones.
            case 6:
                ((ExecutorService) t).shutdown();
                break;
            case 10: {
                // A null response shows its own message, separate from the status-code branches.
                final Response response = (Response) t;
                final GlookoUploader u = UploaderHolder.uploader;
                if (response != null) {
                    final okhttp3.Response res = response.raw();
                    final int code = response.code();
                    // On 200 the uploader's lastUploadTime is stored under the time key that apply
                    // kind 9 reads back, so later reads start from this upload.
                    if (code == 200) {
                        Toast.makeText(u.context, u.context.getString(2131755352), Toast.LENGTH_SHORT).show();
                        AppLogger.info("\u6210\u529f\u8fd4\u56de\u4e86,\u4fee\u6539\u672c\u5730\u6570\u636e " + res.toString());
                        final long lastUploadTime = u.lastUploadTime;
                        AnalyticsTracker.store.put(lastUploadTime, "BroadcastToGlookoTime");
                    } else if (code == 401) {
                        Toast.makeText(u.context, u.context.getString(2131755350), Toast.LENGTH_SHORT).show();
                        AppLogger.info("\u8fd4\u56de\u7684\u662f" + res.toString() + " \u8bbe\u7f6e\u5e7f\u64ad\u5931\u8d25\u9700\u8981\u91cd\u65b0\u767b\u9646");
                        AnalyticsTracker.store.put(1, "BroadcastToGlooko");
                    } else if (code == 500) {
                        // On 500 a token refresh is requested, with kind 11 storing its result.
                        // The upload itself is not repeated here.
                        HttpGlookoRequestManagement.getInstance().refreshTokenRequest(new AppCallback(11));
                    } else {
                        // For any other code, the raw response text is appended to the toast
                        // message.
                        Toast.makeText(u.context, u.context.getString(2131755351) + res.toString(), Toast.LENGTH_SHORT).show();
                        AppLogger.info("\u8fd4\u56de\u7684\u662f" + res.toString() + "\uff0c\u6709\u95ee\u9898");
                    }
                } else {
                    Toast.makeText(u.context, u.context.getString(2131755754), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 11: {
                final FetchTokenResponse response = (FetchTokenResponse) t;
                // The four token fields are stored only when an access token is present. Otherwise
                // the previously stored values stay untouched.
                if (response.getAccess_token() != null) {
                    final String refreshToken = response.getRefresh_token();
                    AnalyticsTracker.store.put(refreshToken, "RefreshToken");
                    final String accessToken = response.getAccess_token();
                    AnalyticsTracker.store.put(accessToken, "AccessToken");
                    final String tokenType = response.getToken_type();
                    AnalyticsTracker.store.put(tokenType, "TokenType");
                    final long createdAt = response.getCreated_at();
                    AnalyticsTracker.store.put(createdAt, "TokenTime");
                }
                break;
            }
            // These kinds are error consumers for several chains, and each one only logs the
            // throwable's message.
            case 16:
            case 18:
            case 20:
            case 23:
            case 28: {
                final Throwable tt = (Throwable) t;
                AppLogger.printError(tt.getMessage());
                break;
            }
            default:
                break;
        }
    }

    /**
     * The value is a Context for most kinds and an activity for kinds 15, 17, 19 and 22. The
     * default branch ignores it.
     */
    @Override
    public Object apply(Object value) {
        Object result = null;
        switch (kind) {
            case 1: { // whether the stored setting still has the uploaded change date
                final Context context = (Context) value;
                final ImageAnalyzerHolder holder = SyncHolders.settingHolder;
                final PocSetting setting = SettingRepository.getInstance(context)
                        .getSetting(((PocSetting) holder.payload).getUserId());
                // A missing setting gives FALSE. FALSE also results when the stored change date
                // differs from the payload's, for example when the setting was edited after the
                // payload was taken.
                return setting != null && setting.getChangeDate().compareTo(((PocSetting) holder.payload).getChangeDate()) == 0
                        ? Boolean.TRUE : Boolean.FALSE;
            }
            case 2: { // build the user upload entity from the current user
                final Context context = (Context) value;
                final ImageAnalyzerHolder holder = SyncHolders.userHolder;
                // The assignment keeps the fetched user in holder.data, where kind 5 later reads
                // its userId and change date. When there is no user, null is returned.
                if ((holder.data = UserRepository.getInstance(context).getUser()) != null) {
                    final User2 user = new User2();
                    result = user;
                    user.setUserId(((PocUser) holder.data).getUserId());
                    user.setUserNameNick(((PocUser) holder.data).getNameNick());
                    user.setUserWeight(((PocUser) holder.data).getWeight());
                    user.setUserHeight(((PocUser) holder.data).getHeight());
                    // A null birthday is sent as 0L. Gender and diabetes type have no null check,
                    // so both must be set.
                    user.setUserBirthday(((PocUser) holder.data).getBirthday() != null
                            ? ((PocUser) holder.data).getBirthday().getTime() : 0L);
                    user.setUserGender(((PocUser) holder.data).getGender().genderId);
                    user.setUserDiabetes(((PocUser) holder.data).getDiabetes().typeId);
                    user.setUserIsInfoConfirmed(((PocUser) holder.data).getAgreedTime());
                    user.setUserIsEventConfirmed(((PocUser) holder.data).getAgreedEventTime());
                }
                return result;
            }
            case 5: { // whether the stored user still has the uploaded change date
                final Context context = (Context) value;
                final ImageAnalyzerHolder holder = SyncHolders.userHolder;
                final UserRepository repository = UserRepository.getInstance(context);
                final String userId = ((PocUser) holder.data).getUserId();
                final UserDatabaseHelper dataSource = repository.userStore;
                // Called before the dao is used directly, as every direct dao access in these
                // files does.
                DbHelper.ensureReady();
                final PocUser user = dataSource.dao.getUser(userId);
                // A stored user with a null change date counts as unchanged. A missing user gives
                // FALSE.
                return user != null && (user.getChangeDate() == null
                        || user.getChangeDate().compareTo(((PocUser) holder.data).getChangeDate()) == 0)
                        ? Boolean.TRUE : Boolean.FALSE;
            }
            case 7:
                return AnyTimeAppWidgetProvider.loadData((Context) value);
            case 9: {
                final Context context = (Context) value;
                final PocDevice device = DeviceRepository.getInstance(context).getLatestDevice();
                if (device != null) {
                    // The glucose records of the latest device are read using the time stored by
                    // accept kind 10. When there is no device, the result is null.
                    final long time = AnalyticsTracker.store.getLong("BroadcastToGlookoTime");
                    result = GlucoseRepository.getInstance(context).getGlucoseByTime(device.getDeviceUUID(), time);
                }
                return result;
            }
            case 15:
            case 17: {
                final MainActivity activity = (MainActivity) value;
                return UserRepository.getInstance(activity).getUser();
            }
            case 19: {
                final MainActivity activity = (MainActivity) value;
                final SettingRepository repository = SettingRepository.getInstance(activity);
                // The user and setting are read only off the main thread. On the main thread this
                // branch returns null, and the activity is used only to get the repository.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    final PocUser user = UserRepository.getInstance(BApplication.getAppContext()).getUser();
                    if (user != null) {
                        result = repository.getSetting(user.getUserId());
                    }
                }
                return result;
            }
            case 22: {
                final EventActivity activity = (EventActivity) value;
                return UserRepository.getInstance(activity).getUser();
            }
            case 25: {
                final Context context = (Context) value;
                return DeviceRepository.getInstance(context).getLatestDevice();
            }
            case 26:
                return DeviceRepository.getInstance((Context) value).getLatestDevice();
            default: { // delete the local data of every user with the current user's e-mail
                final PocUser user = UserRepository.getInstance(BApplication.getAppContext()).getUser();
                if (user != null) {
                    // For each account with the same e-mail, its events, settings, glucose and
                    // devices are deleted before the user row itself.
                    for (PocUser account : (List<PocUser>) UserRepository.getInstance(BApplication.getAppContext())
                            .getUsersByEmail(user.getEmail())) {
                        EventRepository.getInstance(BApplication.getAppContext()).deleteEventsByUserId(account.getUserId());
                        final SettingRepository settingRepository = SettingRepository.getInstance(BApplication.getAppContext());
                        final String settingUserId = account.getUserId();
                        final SettingDao settingSource = settingRepository.settingStore;
                        DbHelper.ensureReady();
                        settingSource.dao.deleteByUserId(settingUserId);
                        final GlucoseRepository glucoseRepository = GlucoseRepository.getInstance(BApplication.getAppContext());
                        final String glucoseUserId = account.getUserId();
                        final GlucoseDao glucoseSource = glucoseRepository.glucoseStore;
                        DbHelper.ensureReady();
                        glucoseSource.dao.removeById(glucoseUserId);
                        final DeviceRepository deviceRepository = DeviceRepository.getInstance(BApplication.getAppContext());
                        final String deviceUserId = account.getUserId();
                        final DeviceDatabaseHelper deviceSource = deviceRepository.deviceDao;
                        DbHelper.ensureReady();
                        deviceSource.dao.deleteByUserId(deviceUserId);
                        UserRepository.getInstance(BApplication.getAppContext()).deleteUser(account);
                    }
                }
                // A new empty PocUser is returned as a non-null marker, because an RxJava 2 map
                // step may not emit null.
                return new PocUser();
            }
        }
    }

}
