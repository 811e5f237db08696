/*
 * Wraps one SharedPreferences file as a process-wide store. init builds the single instance on the
 * application context, put writes typed values through one shared editor, and the getters read
 * them back with a fallback for an absent key. Readers reach the instance through the static
 * field, so init must have run before any of them, or they find null.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value preference store, kept in one private SharedPreferences file named after the
 * package. {@link #store} is set by AppInitializer from the Application context before any screen
 * or service reads it. Writes take the value first and the key second.
 */
public final class AnalyticsTracker {

    /**
     * Null until init runs. After that it always holds the first instance created.
     */
    public static AnalyticsTracker store;

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public AnalyticsTracker(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // One editor serves every write; each put applies at once.
        this.editor = this.preferences.edit();
    }

    /** Creates the shared store once; later calls keep the first one. */
    public static synchronized AnalyticsTracker init(Context context) {
        if (store == null) {
            store = new AnalyticsTracker(context.getApplicationContext());
        }
        return store;
    }

    /**
     * Stores the value under the key by its type. Other objects are stored as their text, and a
     * null value removes the key.
     */
    public void put(Object value, String key) {
        // The null check comes before the type checks, so put(null, key) removes the key rather
        // than storing the text "null".
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else, a Double or a String included, goes through String.valueOf, so a
            // Double 1.5 is stored as "1.5" and can be read back only through getString.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // right after put already sees the new value.
        editor.apply();
    }

    /** A missing key reads back as null. */
    public String getString(String key) {
        return preferences.contains(key) ? preferences.getString(key, null) : null;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.contains(key) ? preferences.getBoolean(key, defaultValue) : defaultValue;
    }

    /** A missing key reads back as 0. */
    public long getLong(String key) {
        // A stored 0 reads back the same way, so callers cannot tell a missing key from a stored
        // zero.
        return preferences.contains(key) ? preferences.getLong(key, 0L) : 0L;
    }

    public int getInt(String key, int defaultValue) {
        return preferences.contains(key) ? preferences.getInt(key, defaultValue) : defaultValue;
    }
}
