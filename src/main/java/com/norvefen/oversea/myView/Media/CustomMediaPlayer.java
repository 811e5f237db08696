/*
 * Plays a raw-resource video on a SurfaceView through one shared MediaPlayer whose life follows
 * the surface. init stores the context, opens the resource descriptor and registers for surface
 * callbacks. surfaceCreated then builds or reuses the player, attaches the display and prepares it
 * asynchronously. onPrepared starts looping playback and notifies the listener, and
 * surfaceDestroyed releases the player. init must therefore run before the surface appears; the
 * pause, play and sound controls do nothing while no player exists.
 */
package com.norvefen.oversea.myView.Media;

import app.core.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CustomMediaPlayer implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    private Context mContext;
    private MediaPlayer mMediaPlayer; // 播放引擎
    private AssetFileDescriptor assetDescriptor;  // 资源文件获取的文件流
    private PlayerListener listener; // 监听器

    public static class SingletonInstance {
        /**
         * The holder-class idiom builds the instance once, on the first getInstance call, through
         * the JVM's class initialisation.
         */
        private static final CustomMediaPlayer INSTANCE = new CustomMediaPlayer();

        private SingletonInstance() {
        }
    }

    public static CustomMediaPlayer getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * 释放音频资源
     */
    public void release() {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.release();
            // Clearing the field lets the next surfaceCreated build a fresh player instead of
            // touching a released one.
            this.mMediaPlayer = null;
        }
        // With the context cleared, a later onPrepared skips setting the wake mode.
        this.mContext = null;
    }

    /**
     * 初始化mediaPlayer
     */
    private void initMediaPlayer() {
        if (this.mMediaPlayer == null) {
            this.mMediaPlayer = new MediaPlayer();
        }
        // Listeners are set again on every call, so a reused player still reports to this
        // instance.
        this.mMediaPlayer.setOnErrorListener(this);
        this.mMediaPlayer.setOnPreparedListener(this);
        this.mMediaPlayer.setOnCompletionListener(this);
    }

    /**
     * 构建播放源
     *
     * @param context     上下文
     * @param surfaceView 播放的画框
     * @param rawId       文件id
     */
    public void init(Activity context, SurfaceView surfaceView, int rawId) {
        this.mContext = context;
        // The descriptor is only read later, in surfaceCreated, so the raw id takes effect when
        // the next surface is created.
        this.assetDescriptor = context.getResources().openRawResourceFd(rawId);
        // surfaceView 注册 SurfaceHolder.Callback ，mediaPlay 会在surface依附到窗口中时，prepare视频，surface消失时，释放资源
        if (null != surfaceView) {
            SurfaceHolder holder = surfaceView.getHolder();
            if (null != holder) {
                holder.addCallback(this);
            }
        }
    }

    /**
     * 配置监听事件
     */
    public void setPlayerListener(PlayerListener Listener) {
        this.listener = Listener;
    }

    /**
     * surface创建函数 surface依附到窗口时回调，一般最先被回调
     *
     * @param holder 持有者
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        AppLogger.info("surfaceCreated 界面成功创建");
        // 准备当前播放源
        this.initMediaPlayer();
        if (null != this.mMediaPlayer) {
            this.mMediaPlayer.setDisplay(holder);

            try {
                this.mMediaPlayer.setDataSource(this.assetDescriptor);
                // This returns at once; playback only begins when onPrepared fires.
                this.mMediaPlayer.prepareAsync();

            } catch (IOException e) {
                // On failure the error is only printed, so playback never starts and loadFinish is
                // never called.
                e.printStackTrace();
            }
        }
    }

    /**
     * surface 发生变化时回调
     *
     * @param holder 持有者
     * @param format 格式
     * @param width  宽
     * @param height 高
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        AppLogger.info("surfaceChanged 界面修改");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AppLogger.debug("surfaceDestroyed 界面销毁");
        this.release();
    }

    /**
     * 视频开始播放
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        AppLogger.info("onPrepared");
        mp.start();
        mp.setScreenOnWhilePlaying(true);
        mp.setLooping(true);
        // The wake lock needs a context, which release() clears.
        if (null != this.mContext) {
            mp.setWakeMode(this.mContext, PowerManager.PARTIAL_WAKE_LOCK);
        }
        if (null != this.listener) {
            this.listener.loadFinish();
        }
    }

    /**
     * 资源播放完成时调用
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Looping is switched on in onPrepared, so this mainly runs after an unhandled error.
        AppLogger.info(" onCompletion 加载完成");
    }

    /**
     * 资源播放出现错误时候调用
     *
     * @param mp    播放器
     * @param what  错误类型
     * @param extra 错误编码
     * @return 是否已处理错误
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AppLogger.error("what = " + what + ", extra = " + extra);
        // Returning false tells MediaPlayer the error was not handled, which makes it call
        // onCompletion next.
        return false;
    }


    public void onResume() {
    }

    public void onPause() {
        if (null != this.mMediaPlayer) {
            this.mMediaPlayer.pause();
        }
    }

    public void onPlay() {
        if (null != this.mMediaPlayer) {
            this.mMediaPlayer.start();
        }
    }

    public void setSound(boolean isSound) {
        // Volume changes only while playing; a call made while paused or preparing is dropped. For
        // example, setSound(true) sets both channels to 0.5.
        if (null != this.mMediaPlayer && this.mMediaPlayer.isPlaying()) {
            if (isSound) {
                this.mMediaPlayer.setVolume(0.5f, 0.5f);
            } else {
                this.mMediaPlayer.setVolume(0f, 0f);
            }
        }
    }


    public interface PlayerListener {
        void loadFinish();
    }
}
