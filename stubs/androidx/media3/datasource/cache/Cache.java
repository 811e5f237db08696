// Stand-in for Media3's Cache (not served here): a store of downloaded media.
package androidx.media3.datasource.cache;

/**
 * Unlike Media3's Cache, declares no methods.
 */
public interface Cache {
}
