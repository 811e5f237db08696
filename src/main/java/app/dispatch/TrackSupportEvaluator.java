package app.dispatch;




import app.share.NightscoutSyncConsumer;

import com.quanerix.cgmblelib.network.entity.xdrip.XdripTool;
import com.norvefen.oversea.activity.mainbar.share.NightscoutActivity;


import java.io.Serializable;
import java.util.List;
import io.reactivex.functions.Consumer;

/**
 * Receives the Nightscout entries to upload: owner is the NightscoutActivity and tag, offsets and
 * extra are the site, the secret and the account text it binds with.
 */
public final class TrackSupportEvaluator implements Consumer {
    public final Object owner;
    public final Object extra;
    public final Serializable tag;
    public final Object offsets;
    public TrackSupportEvaluator(Object owner, Serializable tag, Object offsets, Object extra) {
        this.owner = owner;
        this.tag = tag;
        this.offsets = offsets;
        this.extra = extra;
    }

    @Override
    public final  void accept(Object result){
        List result2 = (List) result;
        int i = NightscoutActivity.INITIAL_STATE;
        NightscoutActivity nightscoutActivity = (NightscoutActivity) this.owner;
        nightscoutActivity.getClass();
        XdripTool.getInstance().bindXdrip(nightscoutActivity,(String) tag,(String) offsets,result2,new NightscoutSyncConsumer(nightscoutActivity,(String)tag,(String) extra,(String)offsets,result2));
    }

}
