package app.core;

import app.alert.PocAlertHelper;

public abstract class DefaultSettings {

    public static final PocAlertHelper settings;

    static {
        // The notification helper: channel and manager start out null and are made on first use.
        PocAlertHelper storage = new PocAlertHelper(9, false);
        storage.primary = null;
        storage.secondary = null;
        settings = storage;
    }
}
