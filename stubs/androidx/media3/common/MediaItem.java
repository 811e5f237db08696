// Stand-in for Media3's MediaItem (not served here): the address of one piece of media.
package androidx.media3.common;

import android.net.Uri;

public final class MediaItem {
    /** Where the media is. */
    public final LocalConfiguration localConfiguration;

    private MediaItem(Uri uri) {
        this.localConfiguration = new LocalConfiguration(uri);
    }

    /** The item for the media at this URI or file path. */
    public static MediaItem fromUri(String uri) {
        return new MediaItem(Uri.parse(uri));
    }

    public static final class LocalConfiguration {
        /**
         * Only the URI; Media3's LocalConfiguration also holds the MIME type.
         */
        public final Uri uri;

        LocalConfiguration(Uri uri) {
            this.uri = uri;
        }
    }
}
