// Stand-in for Media3's DefaultHttpDataSource (not served here): only its factory, the upstream of the media cache.
package androidx.media3.datasource;

public final class DefaultHttpDataSource {
    private DefaultHttpDataSource() {
    }

    /** Factory of HTTP data sources with default settings. */
    public static final class Factory implements DataSource.Factory {
        /**
         * Unlike Media3's, this factory creates no data source.
         */
        public Factory() {
        }
    }
}
