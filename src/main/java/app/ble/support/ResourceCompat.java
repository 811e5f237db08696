package app.ble.support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import I.ColorStateListEntry;
import I.ColorStateListInflater;
import I.ColorStateListKey;
import I.ResourceCaches;

/**
 * Color state lists are cached per resources-and-theme key and then per resource id. All cache
 * access holds ResourceCaches.lock.
 */
public abstract class ResourceCompat {
    /** Name for logging from all Resources compat methods. */
    private static final String TAG = "ResourcesCompat";

    /**
     * Return a drawable object associated with a particular resource ID.
     *
     * @param id The desired resource identifier.
     * @return Drawable An object that can be used to draw this resource.
     */
    public static Drawable getDrawable(Context context, int id){
        return androidx.appcompat.widget.Q0_2.b().c(context, id);
    }


    /**
     * Return a color state list associated with a particular resource ID, styled with the
     * context's theme.
     *
     * @param id The desired resource identifier of a {@link ColorStateList}.
     * @return ColorStateList A ColorStateList object containing either a single solid color or
     * multiple colors that can be selected based on a state.
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        final Resources resources = context.getResources();
        final Resources.Theme theme = context.getTheme();
        final ColorStateListKey key = new ColorStateListKey(resources, theme);

        // Let's see if we have a cached version.
        ColorStateList csl = getCachedColorStateList(key, id, resources, theme);
        if (csl != null) {
            return csl;
        }

        // If we reach here then we didn't have a cached version so we need to create one.
        final ThreadLocal<TypedValue> tlTypedValue = ResourceCaches.typedValues;
        // Each thread reuses its own TypedValue, so no lock is needed here.
        TypedValue value = tlTypedValue.get();
        if (value == null) {
            value = new TypedValue();
            tlTypedValue.set(value);
        }

        // Loads the resource into `value`
        resources.getValue(id, value, true);

        final boolean isColorStateList = value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
        if (isColorStateList) {
            // The resource is a single color, which is left to the framework
            csl = null;
        } else {
            // Attempt to inflate a CSL
            final XmlResourceParser parser = resources.getXml(id);
            try {
                csl = ColorStateListInflater.createFromXml(resources, parser, theme);
            } catch(Exception e) {
                // If we hit an exception, leave it to the framework
                Log.w(TAG, "Failed to inflate ColorStateList, leaving it to the framework", e);
                csl = null;
            }

        }

        if (csl != null) {
            // Cache the newly created CSL and return it
            addColorStateListToCache(resources, id, theme, key, csl);
            return csl;
        } else {
            // If we reach here then the resource is potentially a CSL tag or an inflation failed
            // so we fallback to using the Resources version which knows what to do
            return resources.getColorStateList(id, theme);
        }
    }

    /**
     * A hit needs both an equal configuration and a matching theme hash; a null theme matches a
     * stored hash of 0. A stale entry is removed, so the caller inflates again and re-adds it.
     */
    private static ColorStateList getCachedColorStateList(ColorStateListKey key, int resId,
                                                          Resources resources, Resources.Theme theme) {
        final Object lock;
        lock = ResourceCaches.lock;
        synchronized (lock) {
            // Find the color state list cache for this package.
            SparseArray<ColorStateListEntry> entries =
                    (SparseArray<ColorStateListEntry>) ResourceCaches.colorStateLists.get(key);
            if (entries != null && entries.size() > 0) {
                // Find the cache entry for this specific Resource ID.
                final ColorStateListEntry entry = entries.get(resId);
                if (entry != null) {
                    if (entry.configuration.equals(resources.getConfiguration())
                            && ((theme == null && entry.themeHash == 0)
                            || (theme != null && entry.themeHash == theme.hashCode()))) {
                        // The configuration matches, so return the cached ColorStateList.
                        return entry.colorStateList;
                    } else {
                        // Configuration (or theme) doesn't match, so remove this entry.
                        entries.remove(resId);
                    }
                }
            }
        }
        return null;
    }

    private static void addColorStateListToCache(Resources resources, int resId, Resources.Theme theme,
                                                 ColorStateListKey key, ColorStateList csl) {
        final Object lock;
        lock = ResourceCaches.lock;
        // Lookup and insert take the lock separately. Two threads that miss together may both
        // inflate, and the later entry replaces the earlier one.
        synchronized (lock) {
            // Save the ColorStateList in the appropriate cache.

            SparseArray<ColorStateListEntry> entries =
                    (SparseArray<ColorStateListEntry>) ResourceCaches.colorStateLists.get(key);
            if (entries == null) {
                entries = new SparseArray<>();
                ResourceCaches.colorStateLists.put(key, entries);
            }
            // SparseArray.append falls back to a normal put for non-ascending ids, so any id can
            // be stored. The configuration is read from key.resources when the entry is stored.
            entries.append(resId, new ColorStateListEntry(csl, key.resources.getConfiguration(), theme));

        }
    }



}
