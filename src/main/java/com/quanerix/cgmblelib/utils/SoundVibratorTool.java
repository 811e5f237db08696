/*
 * Plays alarm sounds and vibration through one process-wide instance. The constructor builds a
 * one-stream SoundPool and loads the HIGH and MEDIUM sounds, plus WARN_UP_ITALY when the current
 * language maps to Italian. It records each returned sample ID in spMap under the enum's sound ID.
 * Playback is refused until the pool reports a finished load, and soundPlayId keeps the last
 * started stream so that SoundPause, SoundResume and SoundStop act on it. release frees the pool
 * and detaches the singleton.
 */
package com.quanerix.cgmblelib.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumLanguage;
import com.quanerix.cgmblelib.Enum.enumSound;

import java.util.HashMap;
import java.util.Locale;

public class SoundVibratorTool {
    private Context mContext;
    private SoundPool sp;// 声明一个SoundPool
    private HashMap<Integer, Integer> spMap;// 建立一个存放声音流ID容器
    private boolean isLoad = false;// 是否有声音流加载完成
    private Vibrator vibrator = null;

    private static SoundVibratorTool mInstance = null;

    private int soundPlayId = 0;

    private SoundVibratorTool(Context mContext) {
        this.mContext = mContext;
        if (sp == null) {
            // With a single stream, starting a new sound while one is playing makes SoundPool stop
            // the earlier stream.
            sp = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .build();// 初始化SoundPool
            // 如果容器为null，建立一个HashMap容器
            if (spMap == null) {
                spMap = new HashMap<>();
            } else {
                spMap.clear();
            }
            int soundID = sp.load(mContext, enumSound.HIGH.getSoundRawId(), 1);
            int soundID_2 = sp.load(mContext, enumSound.MEDIUM.getSoundRawId(), 1);
            // load returns 0 on failure, so only positive IDs are mapped; an unmapped sound is
            // later skipped by the containsKey check in SoundPlay.
            if (soundID > 0) {
                spMap.put(enumSound.HIGH.getSoundId(), soundID);// 把加载成功的声音送入Map容器
            }
            if (soundID_2 > 0) {
                spMap.put(enumSound.MEDIUM.getSoundId(), soundID_2);// 把加载成功的声音送入Map容器
            }
            Locale currentLD = LanguageTool.getLanguage();
            enumLanguage language = enumLanguage.getEnumLanguage(currentLD.getLanguage());
            if (language == enumLanguage.Italian) {
                int soundID_3 = sp.load(mContext, enumSound.WARN_UP_ITALY.getSoundRawId(), 1);
                if (soundID_3 > 0) {
                    spMap.put(enumSound.WARN_UP_ITALY.getSoundId(), soundID_3);// 把加载成功的声音送入Map容器
                }
            }
            // The listener ignores sampleId and status, so the first completion of any sample
            // enables playback for all of them.
            sp.setOnLoadCompleteListener((soundPool, sampleId, status) -> isLoad = true);
        }
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /* 返回SoundVibratorTool实例的入口 */
    public static synchronized SoundVibratorTool getInstance(Context context) {
        // The context from the first call is kept for the instance's lifetime; contexts passed
        // later are ignored until release clears the singleton.
        if (mInstance == null) {
            mInstance = new SoundVibratorTool(context);
        }
        return mInstance;
    }

    /* 播放声音的方法 */
    public synchronized void play(enumSound sound, boolean repeat, enumAlarm alarm) {
         // NONE returns before any sound or vibration. SOUND_SHAKE triggers both branches, SOUND
         // only the first and SHAKE only the second.
         if (sound == enumSound.NONE) {
            return;
        }
        if (alarm == enumAlarm.SOUND_SHAKE || alarm == enumAlarm.SOUND) {
            SoundPlay(sound.getSoundId(), repeat);
        }
        if (alarm == enumAlarm.SOUND_SHAKE || alarm == enumAlarm.SHAKE) {
            vibratePlay(repeat);
        }
    }

    public synchronized void playAlarm(enumSound sound, boolean repeat, enumAlarm alarm) {
        // Same as play but never vibrates, even for SOUND_SHAKE or SHAKE.
        if (sound == enumSound.NONE) {
            return;
        }
        if (alarm == enumAlarm.SOUND_SHAKE || alarm == enumAlarm.SOUND) {
            SoundPlay(sound.getSoundId(), repeat);
        }
    }

    private void SoundPlay(int sound, boolean repeat) {
        if (!isLoad) {
            return;
        }
        if (!spMap.containsKey(sound)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE); // 实例化AudioManager对象
        if (am == null) {
            return;
        }
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 返回当前AudioManager对象的最大音量值
        float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);    // 返回当前AudioManager对象的音量值
        // Scales by the music stream's volume: at 9 of a maximum 15, both channels play at 0.6. A
        // loop value of -1 repeats until SoundStop, and 0 plays once.
        volumnCurrent = volumnCurrent / audioMaxVolumn;
        // SoundPool.play returns 0 when it fails, and the > 0 checks in the pause, resume and stop
        // methods rely on that.
        soundPlayId = sp.play(spMap.get(sound), volumnCurrent, volumnCurrent, 1, repeat ? -1 : 0, 1.0f);
    }

    public void SoundPause() {
        if (soundPlayId > 0) {
            sp.pause(soundPlayId);
        }
    }

    public void SoundResume() {
        if (soundPlayId > 0) {
            sp.resume(soundPlayId);
        }
    }

    public void SoundStop() {
        if (soundPlayId > 0) {
            sp.stop(soundPlayId);
        }
    }

    /**
     * The pool is not rebuilt here. With isLoad false, SoundPlay on this object returns early from
     * then on, and the next getInstance call builds a new instance.
     */
    public void release() {
        if (sp != null) {
            sp.release();
        }
        isLoad = false;
        // Locks the class object, the same monitor the static synchronized getInstance uses, so
        // clearing cannot interleave with creation; the identity check leaves a newer instance in
        // place.
        synchronized (SoundVibratorTool.class) {
            if (mInstance == this) {
                mInstance = null;
            }
        }
    }

    private void vibratePlay(boolean repeat) {
        if (vibrator != null && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a single 2500 ms pulse at default amplitude is sent. Older versions
                // use a pattern of no delay then 2500 ms on, looping from index 0 when repeat is
                // true.
                VibrationEffect effect = VibrationEffect.createOneShot(2500, VibrationEffect.DEFAULT_AMPLITUDE);
                vibrator.vibrate(effect);
            } else {
                vibrator.vibrate(new long[]{0, 2500}, repeat ? 0 : -1);
            }
        }
    }

    public void vibratePlayChange(boolean repeat) {
        if (vibrator != null && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A 200 ms pulse at amplitude 250 on the 1 to 255 scale; the older path uses the
                // same 200 ms timing.
                VibrationEffect effect = VibrationEffect.createOneShot(200, 250);
                vibrator.vibrate(effect);
            } else {
                vibrator.vibrate(new long[]{0, 200}, repeat ? 0 : -1);
            }
        }
    }

}
