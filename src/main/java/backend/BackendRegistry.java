/*
 * Keeps one backend per name: getBackend returns the cached one, or finds a factory for the name
 * through PreferenceKeys and builds the backend from the DismissListener's context, clock source
 * and live-data holder before caching it.
 */
package backend;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    public final DismissListener config;
    public final HashMap backendCache;
    public final PreferenceKeys factory;

    public BackendRegistry(Context ctx, DismissListener config) {
        PreferenceKeys factory = new PreferenceKeys(ctx);
        this.backendCache = new HashMap();
        this.factory = factory;
        this.config = config;
    }

    public final synchronized ActivityRegistry getBackend(String name) {
        if (this.backendCache.containsKey(name)) {
            return (ActivityRegistry) this.backendCache.get(name);
        }
        CctBackendFactory factory = this.factory.findFactory(name);
        // An unknown name returns null without being cached, so each later call for that name
        // searches for a factory again.
        if (factory == null) {
            return null;
        }
        DismissListener cfg = this.config;
        CreationContext creationContext = new CreationContext(cfg.context, cfg.clockSource, cfg.liveDataHolder, name);
        ActivityRegistry backend = factory.create(creationContext);
        this.backendCache.put(name, backend);
        return backend;
    }
}
