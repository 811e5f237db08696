// Stand-in for Media3's SimpleCache (not served here): a media cache in one folder, which it creates; the player stand-in stores nothing in it.
package androidx.media3.datasource.cache;

import java.io.File;

public final class SimpleCache implements Cache {
    private final File cacheDir;
    private final CacheEvictor evictor;

    /**
     * Unlike Media3, allows two SimpleCaches on one folder.
     */
    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        cacheDir.mkdirs();
    }
}
