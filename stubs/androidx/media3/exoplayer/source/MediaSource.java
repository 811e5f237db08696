// Stand-in for Media3's MediaSource (not served here): the media a player is given.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;

/**
 * Only getMediaItem is declared here; Media3's MediaSource also declares the methods a player uses
 * to prepare the source and create and release its periods.
 */
public interface MediaSource {
    MediaItem getMediaItem();
}
