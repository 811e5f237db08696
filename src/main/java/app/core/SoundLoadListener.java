/*
 * Plays a sound as soon as SoundPool finishes loading it. On a successful load of the expected
 * sample, it records the resourceId-to-soundId mapping in the owning SoundAlarmPlayer, starts
 * playback at the owner's volume and stores the stream id there.
 */
package app.core;

import android.media.SoundPool;


public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final SoundAlarmPlayer owner;
    public final int soundId;
    public final int resourceId;

    public SoundLoadListener(SoundAlarmPlayer owner, int soundId, int resourceId) {
        this.owner = owner;
        this.soundId = soundId;
        this.resourceId = resourceId;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        SoundAlarmPlayer owner = this.owner;
        owner.getClass();
        // Status 0 means the load succeeded; the sampleId check ignores load events for other
        // samples in the same pool.
        if (status == 0 && sampleId == this.soundId) {
            owner.soundIds.put(this.resourceId, this.soundId);
            owner.streamId = owner.soundPool.play(sampleId, owner.volumeLevel, owner.volumeLevel, 1, 0, 1.0f);
            AppLogger.debug("Reloaded and played sound: " + this.resourceId);
            // play returns 0 on failure, so the volume is reapplied only to a stream that actually
            // started.
            if (owner.streamId > 0) {
                owner.soundPool.setVolume(owner.streamId, owner.volumeLevel, owner.volumeLevel);
            }
        }
    }
}
