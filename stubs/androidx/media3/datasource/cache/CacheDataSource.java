// Stand-in for Media3's CacheDataSource (not served here): only its factory, which keeps the cache, the upstream factory and the flags it is given.
package androidx.media3.datasource.cache;

import androidx.media3.datasource.DataSource;

public final class CacheDataSource {
    /** Read from upstream, bypassing the cache, once reading from the cache has failed. */
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 2;

    private CacheDataSource() {
    }

    /**
     * Only stores its settings and builds no data source, unlike Media3's factory, which creates
     * cache-backed sources from them.
     */
    public static final class Factory implements DataSource.Factory {
        private Cache cache;
        private DataSource.Factory upstreamDataSourceFactory;
        private int flags;

        public Factory() {
        }

        public Factory setCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        /** Where data not in the cache is read from. */
        public Factory setUpstreamDataSourceFactory(DataSource.Factory upstreamDataSourceFactory) {
            this.upstreamDataSourceFactory = upstreamDataSourceFactory;
            return this;
        }

        /** FLAG_* values, or-ed together. */
        public Factory setFlags(int flags) {
            this.flags = flags;
            return this;
        }
    }
}
