package app.core;

import app.alert.KeyValueStorage;

public abstract class DefaultSettings {

    public static final KeyValueStorage settings;

    static {
        // Both first and second start out null.
        KeyValueStorage storage = new KeyValueStorage(9, false);
        storage.first = null;
        storage.second = null;
        settings = storage;
    }
}
