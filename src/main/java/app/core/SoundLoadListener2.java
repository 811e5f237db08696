/*
 * Load-complete callback that plays one pending sample for its SoundAlarmPlayer once SoundPool
 * finishes loading it, and writes the new stream id back to the player.
 */
package app.core;

import android.media.SoundPool;


public final class SoundLoadListener2 implements SoundPool.OnLoadCompleteListener {
    public final int targetSoundId;
    public final SoundAlarmPlayer owner;

    public SoundLoadListener2(SoundAlarmPlayer owner, int targetSoundId) {
        this.owner = owner;
        this.targetSoundId = targetSoundId;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        SoundAlarmPlayer owner = this.owner;

        // Status 0 means success; other samples that finish loading are only logged, not played.
        if (status == 0) {
            if (sampleId == this.targetSoundId) {
                int streamId = owner.soundPool.play(sampleId, owner.volumeLevel, owner.volumeLevel, 1, 0, 1.0f);
                // Stored on the owner so its next playSoundId can stop this stream.
                owner.streamId = streamId;
                if (streamId > 0) {
                    owner.soundPool.setVolume(streamId, owner.volumeLevel, owner.volumeLevel);
                }
            }
            AppLogger.debug("SoundPool loaded successfully");
        } else {
            AppLogger.error("SoundPool load failed: " + sampleId);
        }
    }
}
