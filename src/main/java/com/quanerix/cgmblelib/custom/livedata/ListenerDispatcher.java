/*
 * Adapts a map's forEach to the static notify methods of ManagementLiveData. The stored kind picks
 * the connect or scan path, and the stored enum is cast to that path's type. The enum is then
 * passed along with each entry's key and listener.
 */
package com.quanerix.cgmblelib.custom.livedata;

import com.quanerix.cgmblelib.custom.livedata.connect.EnumConnect;
import com.quanerix.cgmblelib.custom.livedata.connect.OperationConnectLiveData;
import com.quanerix.cgmblelib.custom.livedata.scan.EnumScan;
import com.quanerix.cgmblelib.custom.livedata.scan.OperationScanLiveData;

import java.util.function.BiConsumer;

public final class ListenerDispatcher implements BiConsumer {
    public final int kind;
    public final Enum value;

    public ListenerDispatcher(Enum source, int id) {
        this.kind = id;
        this.value = source;
    }

    @Override
    public final void accept(Object key, Object listener) {
        // Any kind other than 0 takes the scan path, so the value must then be an EnumScan or the
        // cast throws ClassCastException.
        switch(this.kind) {
            case 0:
                ManagementLiveData.notifyConnectListener((EnumConnect)this.value, (Integer)key, (OperationConnectLiveData.OperationConnectListener)listener);
                return;
            default:
                ManagementLiveData.notifyScanListener((EnumScan)this.value, (Integer)key, (OperationScanLiveData.OperationScanListener)listener);
                return;
        }
    }
}
