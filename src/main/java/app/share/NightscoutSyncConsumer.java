/*
 * Rx consumer with two modes, fixed by which constructor is used. Mode 0 handles the Retrofit
 * response to an upload. On HTTP 200 it builds and saves a UserApiInfo, enables the activity's
 * inputs and shows a success toast. Mode 1 passes the emitted list to XdripTool.bindXdrip.
 */
package app.share;

import app.core.AppLogger;
import app.core.Prefs;

import retrofit2.Response;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.network.entity.nightscout.UserApiInfo;
import com.quanerix.cgmblelib.network.entity.xdrip.UploadXdripRequest;
import com.quanerix.cgmblelib.network.entity.xdrip.XdripTool;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.share.NightscoutActivity;

import io.reactivex.functions.Consumer;

import analytics.AnalyticsTracker;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Fields hold different types per mode, so the meaning of target, context and data depends on
 * mode.
 */
public final class NightscoutSyncConsumer implements Consumer {
    public final int mode;
    public final Object target;
    public final Object context;
    public final String name;
    public final String key;
    public final Object data;

    public NightscoutSyncConsumer(NightscoutActivity target, String name, String key, String context, List data) {
        this.mode = 0;
        this.target = target;
        this.name = name;
        this.key = key;
        this.context = context;
        this.data = data;
    }

    @Override // functions.ResultConsumer
    public final void accept(Object obj) {
        // The local names are crossed: local data holds the context field and local context holds
        // the data field. In mode 0 that is the String and the list; in mode 1 it is the Context
        // and the UserApiInfo.
        Object data = this.context;
        Object context = this.data;
        Object target = this.target;
        switch (this.mode) {
            case 0:
                Response response = (Response) obj;
                int p02 = NightscoutActivity.INITIAL_STATE;
                NightscoutActivity thisActivity = (NightscoutActivity) target;
                thisActivity.getClass();
                // Only code 200 counts as success. Any other code, including other 2xx codes,
                // shows the failure toast and leaves apiInfo and the stored info unchanged.
                if (response.code() == 200) {
                    List list = (List) context;
                    // The saved date comes from the last element of the uploaded list; an empty
                    // list would throw IndexOutOfBoundsException here.
                    thisActivity.apiInfo = new UserApiInfo(this.name, this.key, (String) data, ((UploadXdripRequest) list.get(list.size() - 1)).getDate());
                    Type infoType = Prefs.stringListType;
                    // The new info is stored as JSON under the same key that
                    // NightscoutClearListener overwrites.
                    AnalyticsTracker.store.put(new Gson().toJson(thisActivity.apiInfo), "NIGHT_SCOUT_INFO");
                    thisActivity.setInputsEnabled(true);
                    Toast.makeText(thisActivity, R.string.share_nightscout_sync_successful, Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(thisActivity, R.string.share_nightscout_sync_fail, Toast.LENGTH_LONG).show();
                return;
            default:
                ((XdripTool) target).bindXdrip((Context) data, this.name, this.key, (List) obj, reply -> AppLogger.info("nightscout " + ((UserApiInfo) context).getUrl()));
                return;
        }
    }

    public NightscoutSyncConsumer(XdripTool target, Context context, String name, String key, UserApiInfo data) {
        this.mode = 1;
        this.target = target;
        this.context = context;
        this.name = name;
        this.key = key;
        this.data = data;
    }
}
