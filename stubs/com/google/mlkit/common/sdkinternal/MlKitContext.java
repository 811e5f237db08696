// Stand-in for ML Kit's MlKitContext (not served here): the process-wide ML Kit state, which exists once initialised with the application context.
package com.google.mlkit.common.sdkinternal;

import android.content.Context;

public class MlKitContext {
    private static MlKitContext instance;

    private final Context applicationContext;

    private MlKitContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** The initialised context; throws IllegalStateException before initializeIfNeeded has run. */
    public static synchronized MlKitContext getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MlKitContext has not been initialized");
        }
        return instance;
    }

    /** Initialises ML Kit with the context's application context once; later calls return the same instance. */
    public static synchronized MlKitContext initializeIfNeeded(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            // Only the context is kept here, and no ML Kit components are registered as the
            // library's initialisation does.
            instance = new MlKitContext(app != null ? app : context);
        }
        return instance;
    }
}
