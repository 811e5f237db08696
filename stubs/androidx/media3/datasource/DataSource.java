// Stand-in for Media3's DataSource (not served here): only the factory type that media sources are built from; the player stand-in reads no bytes through it.
package androidx.media3.datasource;

/**
 * Unlike Media3's DataSource, declares no open, read or close.
 */
public interface DataSource {
    /** Makes the data sources a media source reads its media with. */
    interface Factory {
    }
}
