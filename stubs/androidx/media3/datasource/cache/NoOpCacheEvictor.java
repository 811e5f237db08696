// Stand-in for Media3's NoOpCacheEvictor (not served here): an evictor that never drops anything.
package androidx.media3.datasource.cache;

public final class NoOpCacheEvictor implements CacheEvictor {
    public NoOpCacheEvictor() {
    }
}
