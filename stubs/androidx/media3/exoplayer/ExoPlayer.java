// Stand-in for Media3's ExoPlayer (not served here): a player that walks the playback states on the main Looper without decoding anything (see ExoPlayerImpl).
package androidx.media3.exoplayer;

import android.content.Context;
import android.view.SurfaceHolder;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaSource;

public interface ExoPlayer extends Player {
    /** Replaces the media; prepare() loads it. */
    void setMediaSource(MediaSource mediaSource);

    /** The surface the video goes to; null detaches it. */
    void setVideoSurfaceHolder(SurfaceHolder surfaceHolder);

    final class Builder {
        private final Context context;
        private boolean buildCalled;

        public Builder(Context context) {
            this.context = context;
        }

        /** Builds the player; a builder builds only once. */
        public ExoPlayer build() {
            if (buildCalled) {
                throw new IllegalStateException("ExoPlayer.Builder.build() was already called");
            }
            buildCalled = true;
            return new ExoPlayerImpl(context);
        }
    }
}
