/*
 * Plays alarm sounds through a SoundPool, with optional vibration, from one shared instance
 * obtained with getInstance. loadSounds fills soundIds, and playSoundId looks a sound up there,
 * stops the previous stream and plays the new one at a volume derived from the music stream. When
 * a sample is missing or play returns 0, reloadAndPlay loads that one sound again and a
 * load-complete listener plays it once ready. streamId, volumeLevel and lastRequestedId are shared
 * with those listeners, which read and write them from the pool's callback.
 */
package app.core;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumSound;

import java.util.HashMap;

public final class SoundAlarmPlayer {
    public SoundPool soundPool;
    public Vibrator vibrator = null;
    /**
     * Maps each enumSound.soundId to the sample id SoundPool.load returned; it is rebuilt on every
     * loadSounds.
     */
    public final HashMap soundIds = new HashMap();
    public static SoundAlarmPlayer sharedInstance = null;

    public Context context;

    /**
     * Id of the stream started last, so the next play can stop it; 0 means none.
     */
    public int streamId = 0;
    public int lastRequestedId = 0;
    public float volumeLevel;

    // <editor-fold defaultstate="collapsed" desc="Singleton">

    public SoundAlarmPlayer(Context context) {
        this.context = context;
        if (soundPool == null) {
            loadSounds();
        }
        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 静态工厂方法
     */
    public static synchronized SoundAlarmPlayer getInstance(Context context) {
        if (sharedInstance == null || sharedInstance.context == null) {
            sharedInstance = new SoundAlarmPlayer(context);
        }
        return sharedInstance;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="播放逻辑">

    public final synchronized void playAlarm(enumSound soundType, enumAlarm alarmType) {
        settings.AppSettings silenceSetting = Prefs.getAlarmSilence();
        if (silenceSetting != null && silenceSetting.alarmSilence) {
            return;
        }
        if (soundType == enumSound.NONE) {
            return;
        }
        if (alarmType == enumAlarm.SOUND_SHAKE || alarmType == enumAlarm.SOUND) {
            playSoundId(soundType.soundId);
        }
        if (alarmType == enumAlarm.SOUND_SHAKE || alarmType == enumAlarm.SHAKE) {
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VibrationEffect.createOneShot(2500, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        }
    }

    public final synchronized void playSoundAndVibrate(enumSound soundType) {
        playSoundId(soundType.soundId);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(2500, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    public final void playSoundId(int soundId) {
        if (soundPool == null) {
            loadSounds();
        }
        if (streamId > 0) {
            soundPool.stop(streamId);
        }

        Integer resolvedId = (Integer) soundIds.get(soundId);
        if (resolvedId != null && resolvedId > 0) {
            Context ctx = context;
            float volume = 1.0f;
            if (ctx != null) {
                AudioManager manager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
                if (manager != null) {
                    float maxVol = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    float currVol = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    volume = currVol / maxVol;
                }
            }
            // The volume is the music stream's share of its maximum, floored at 0.3: 6 of 15 gives
            // 0.4, and 2 of 15 gives 0.3.
            this.volumeLevel = Math.max(0.3f, volume);

            streamId = soundPool.play(resolvedId, volumeLevel, volumeLevel, 1, 0, 1.0f);
            // play returns 0 when it fails, which here triggers a reload of this one sound.
            if (streamId == 0) {
                AppLogger.warn("Play failed, sound may be recycled. Reloading...");
                reloadAndPlay(soundId);
            } else {
                soundPool.setVolume(streamId, volumeLevel, volumeLevel);
            }
        } else {
            AppLogger.warn("Sound ID not in map, reload and play: " + soundId);
            reloadAndPlay(soundId);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="加载逻辑">

    public final void loadSounds() {
        if (soundPool == null) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setMaxStreams(5)
                    .setAudioAttributes(attributes)
                    .build();
        }

        // Clearing first means no sample id from an earlier load lingers in the map.
        soundIds.clear();
        int pendingTargetId = 0;
        enumSound[] allSounds = enumSound.values();

        for (enumSound sound : allSounds) {
            if (sound != enumSound.NONE) {
                int resId = sound.soundResId;
                int loadedId = soundPool.load(context, resId, 1);

                // When a sound's resource id equals lastRequestedId, its new sample id becomes the
                // one the listener will play.
                if (resId == lastRequestedId) {
                    pendingTargetId = loadedId;
                }
                soundIds.put(sound.soundId, loadedId);
            }
        }

        // SoundPool holds a single load listener, so this replaces any set earlier; it plays
        // pendingTargetId once that sample finishes loading.
        soundPool.setOnLoadCompleteListener(new SoundLoadListener2(this, pendingTargetId));
    }

    /**
     * Loads again the sound whose soundId matches and stores the volume now, so the listener can
     * play the new sample at that level once loading completes.
     */
    public final void reloadAndPlay(int targetSoundId) {
        if (soundPool == null) {
            loadSounds();
        }

        enumSound[] enums = enumSound.values();
        enumSound targetEnum = enumSound.NONE;
        for (enumSound e : enums) {
            if (targetSoundId == e.soundId) {
                targetEnum = e;
                break;
            }
        }

        int newSoundId = soundPool.load(context, targetEnum.soundResId, 1);
        this.lastRequestedId = targetSoundId;

        Context ctx = context;
        float volume = 1.0f;
        if (ctx != null) {
            AudioManager manager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            if (manager != null) {
                float maxVol = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                float currVol = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volume = currVol / maxVol;
            }
        }
        this.volumeLevel = Math.max(0.3f, volume);

        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, newSoundId, targetSoundId));
    }
    // </editor-fold>
}
