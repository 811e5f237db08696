// Stand-in for Media3's ExoPlayer implementation (not served here): walks IDLE -> BUFFERING -> READY (-> ENDED) on the main Looper and tells its listeners; it decodes nothing. The duration comes from MediaMetadataRetriever when the media can be read, else it is C.TIME_UNSET; the position runs on the clock while playing.
package androidx.media3.exoplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.media3.common.C;
import androidx.media3.exoplayer.source.MediaSource;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class ExoPlayerImpl implements ExoPlayer {
    private static final String TAG = "ExoPlayerStandIn";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endOfMedia = this::reachEnd;

    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean playing;
    private boolean released;
    /** Counts loads, so that a load overtaken by new media, a seek, stop or release reports nothing. */
    private int loadGeneration;
    private long durationMs = C.TIME_UNSET;
    /** The position when playing last started or stopped, or after the last seek. */
    private long basePositionMs;
    /** SystemClock.elapsedRealtime() at basePositionMs while playing. */
    private long baseRealtimeMs;
    private float volume = 1f;
    /** Where the video would be drawn; the stand-in draws nothing. */
    private SurfaceHolder surfaceHolder;

    ExoPlayerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void addListener(Listener listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    @Override
    public void setMediaSource(MediaSource mediaSource) {
        if (released) {
            return;
        }
        this.mediaSource = mediaSource;
        loadGeneration++;
        handler.removeCallbacks(endOfMedia);
        durationMs = C.TIME_UNSET;
        basePositionMs = 0;
        baseRealtimeMs = SystemClock.elapsedRealtime();
        if (state != STATE_IDLE) {
            load();
        }
    }

    @Override
    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (!released) {
            this.surfaceHolder = surfaceHolder;
        }
    }

    @Override
    public void prepare() {
        if (released || state != STATE_IDLE) {
            return;
        }
        if (mediaSource == null) {
            setState(STATE_ENDED);
            return;
        }
        load();
    }

    /** BUFFERING now; the media is looked at on a later turn of the main Looper. */
    private void load() {
        int generation = ++loadGeneration;
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (generation == loadGeneration && !released) {
                finishLoad(mediaSource.getMediaItem().localConfiguration.uri);
            }
        });
    }

    /** READY with the length read from the media; a local file that is missing leaves the player IDLE, as a load error does. */
    private void finishLoad(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            File file = new File(scheme == null ? uri.toString() : uri.getPath());
            if (!file.isFile()) {
                Log.w(TAG, "Source error: no file " + file);
                // Media3's ExoPlayer also reports a PlaybackException through onPlayerError and
                // getPlayerError; here the player only drops to IDLE with a log line.
                setState(STATE_IDLE);
                return;
            }
        }
        durationMs = readDurationMs(uri);
        if (durationMs != C.TIME_UNSET) {
            basePositionMs = Math.min(basePositionMs, durationMs);
        }
        setState(STATE_READY);
    }

    /** The length the media reports, or C.TIME_UNSET when it cannot be read. */
    private long readDurationMs(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                retriever.setDataSource(uri.toString(), new HashMap<>());
            } else if (scheme == null || "file".equals(scheme)) {
                retriever.setDataSource(scheme == null ? uri.toString() : uri.getPath());
            } else {
                retriever.setDataSource(context, uri);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? C.TIME_UNSET : Long.parseLong(duration.trim());
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot read the length of " + uri + ": " + e);
            return C.TIME_UNSET;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    private void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        // Starting or stopping playback tells listeners nothing here, whereas Media3's ExoPlayer
        // reports onPlayWhenReadyChanged and onIsPlayingChanged; only state changes reach
        // listeners.
        updatePlaying();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /** Moves to the position (kept within the known length); from READY or ENDED the player buffers again there. */
    @Override
    public void seekTo(long positionMs) {
        if (released) {
            return;
        }
        long target = Math.max(0, positionMs);
        if (durationMs != C.TIME_UNSET) {
            target = Math.min(target, durationMs);
        }
        basePositionMs = target;
        baseRealtimeMs = SystemClock.elapsedRealtime();
        if (state == STATE_READY || state == STATE_ENDED) {
            load();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return basePositionMs;
        }
        long position = basePositionMs + (SystemClock.elapsedRealtime() - baseRealtimeMs);
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        if (!released) {
            this.volume = Math.max(0f, Math.min(1f, volume));
        }
    }

    @Override
    public void stop() {
        if (released) {
            return;
        }
        loadGeneration++;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        basePositionMs = getCurrentPosition();
        playing = false;
        released = true;
        loadGeneration++;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        surfaceHolder = null;
        mediaSource = null;
    }

    private void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        updatePlaying();
        for (Listener l : listeners) {
            l.onPlaybackStateChanged(state);
        }
    }

    /** Playing is READY with play asked for: the position runs on the clock, and the end is due after the rest of the length. */
    private void updatePlaying() {
        boolean nowPlaying = playWhenReady && state == STATE_READY;
        if (nowPlaying == playing) {
            return;
        }
        if (nowPlaying) {
            baseRealtimeMs = SystemClock.elapsedRealtime();
            playing = true;
            // With an unknown length no end is scheduled, so the player stays READY and its
            // position keeps growing, while Media3's ExoPlayer ends once decoding reaches the end
            // of the media.
            if (durationMs != C.TIME_UNSET) {
                handler.postDelayed(endOfMedia, Math.max(0, durationMs - basePositionMs));
            }
        } else {
            basePositionMs = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(endOfMedia);
        }
    }

    private void reachEnd() {
        if (playing && !released) {
            setState(STATE_ENDED);
        }
    }
}
