package app.core;

import app.ble.support.Permissions;
import app.ble.support.RegistrarEntry;
import app.ble.support.Request;
import app.callback.ConfigurableCallback;
import app.config.ConfigOptions;
import app.media.async.AsyncCodecFactory;
import app.media.codec.CodecAdapter;
import app.media.codec.CodecAdapterFactory;
import app.media.common.MediaLog;
import app.media.common.MediaUtil;
import app.media.sync.LiveDataHolder;
import app.media.util.MimeTypeHelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;

import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ComponentDiscoverer implements CodecAdapterFactory {
    public final Context context;

    /**
     * Holds the application context rather than the wrapper, so no activity or service is
     * retained.
     */
    public ComponentDiscoverer(ContextWrapper contextWrapper) {
        this.context = contextWrapper.getApplicationContext();
    }

    public ComponentDiscoverer(Context context, ConfigOptions options) {
        this.context = context;
    }

    public ComponentDiscoverer(Context context) {
        this.context = context;
    }

    /**
     * Reads meta-data (128 is PackageManager.GET_META_DATA) from the discovery service's manifest
     * entry. A missing PackageManager, service info or package yields an empty list rather than
     * throwing.
     */
    public ArrayList discoverRegistrars() {
        ArrayList arrayList = new ArrayList<>();
        Context context = this.context;
        BaseBundle bundle = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.");
            } else {
                ServiceInfo serviceInfo = packageManager.getServiceInfo(
                        new ComponentName(context, MlKitComponentDiscoveryService.class), 128);
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery",
                            String.valueOf(MlKitComponentDiscoveryService.class) + " has no service info.");
                } else {
                    bundle = serviceInfo.metaData;
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
            Log.w("ComponentDiscovery", "Application info not found.");
        }
        List<String> registrarNames;
        if (bundle == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.");
            registrarNames = Collections.emptyList();
        } else {
            ArrayList<String> names = new ArrayList<>();
            registrarNames = names;
            // Only keys with the prefix whose value equals the registrar marker count.
            // substring(31) strips the 31-character prefix, e.g.
            // "com.google.firebase.components:a.b.Reg" becomes "a.b.Reg".
            for (String str : bundle.keySet()) {
                if ("com.google.firebase.components.ComponentRegistrar".equals(bundle.get(str))
                        && str.startsWith("com.google.firebase.components:")) {
                    names.add(str.substring(31));
                }
            }
        }
        for (String str2 : registrarNames) {
            arrayList.add(new RegistrarEntry(4, str2));
        }
        return arrayList;
    }

    /**
     * Returns true as soon as one non-null permission checks as -1 (denied). A null or empty
     * array, and null entries, are skipped.
     */
    public boolean hasMissingPermission(String... permissions) {
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (permission != null && Permissions.check(context, permission) == -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * API 31+ always gets the asynchronous adapter. API 28–30 gets it only when the device reports
     * the tv_screen feature. Older APIs, or a null context, use LiveDataHolder's adapter.
     */
    @Override
    public CodecAdapter createAdapter(Request request) throws IOException {
        Context context;
        if (Build.VERSION.SDK_INT < 31 && ((context = this.context) == null || Build.VERSION.SDK_INT < 28
                || !context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen"))) {
            return new LiveDataHolder().createAdapter(request);
        }
        int trackType = MimeTypeHelper.getTrackType(((androidx.media3.common.b_2) request.payload).n);
        MediaLog.info("Creating an asynchronous MediaCodec adapter for track type "
                + MediaUtil.trackTypeName(trackType));
        return new AsyncCodecFactory(new ConfigurableCallback(trackType, 6), new ConfigurableCallback(trackType, 7),
                21, false).createAdapter(request);
    }
}
