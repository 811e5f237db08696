// Stand-in for Media3's CacheEvictor (not served here): decides what a cache drops when it grows.
package androidx.media3.datasource.cache;

/**
 * Unlike Media3's CacheEvictor, declares no callbacks.
 */
public interface CacheEvictor {
}
