// Stand-in for Media3's Player (not served here): the playback controls and the listener callback the app uses.
package androidx.media3.common;

/**
 * Declares only part of Media3's Player; its Listener lacks callbacks that Media3 defines, such as
 * onIsPlayingChanged and onPlayerError.
 */
public interface Player {
    /** No media is prepared. */
    int STATE_IDLE = 1;
    /** The media is being loaded; playback cannot go on yet. */
    int STATE_BUFFERING = 2;
    /** Playback can go on (it does while play was asked for). */
    int STATE_READY = 3;
    /** Playback reached the end of the media. */
    int STATE_ENDED = 4;

    void addListener(Listener listener);

    /** Prepares the media that was set; the state goes to BUFFERING and then READY. */
    void prepare();

    /** Plays as soon as the state is READY. */
    void play();

    void pause();

    /** True while the state is READY and play was asked for. */
    boolean isPlaying();

    void seekTo(long positionMs);

    /** Position in the media, in milliseconds. */
    long getCurrentPosition();

    /** Length of the media in milliseconds, or C.TIME_UNSET while unknown. */
    long getDuration();

    /** Volume from 0 (mute) to 1. */
    float getVolume();

    void setVolume(float volume);

    /** Stops playback; the state goes to IDLE, the media stays set. */
    void stop();

    /** Frees the player; it reports nothing afterwards. */
    void release();

    /** Told about player changes on the main thread. */
    interface Listener {
        /** The state changed to one of STATE_IDLE, STATE_BUFFERING, STATE_READY, STATE_ENDED. */
        default void onPlaybackStateChanged(int playbackState) {
        }
    }
}
