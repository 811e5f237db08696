package com.norvefen.oversea.myView.Media;

import androidx.media3.common.MediaItem;

import androidx.media3.common.Player;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import com.google.common.collect.ImmutableList;
import com.quanerix.cgmblelib.base.BApplication;
import com.norvefen.oversea.R;

import io.reactivex.disposables.Disposable;


import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import io.reactivex.Observable;


import java.util.List;
import java.util.concurrent.TimeUnit;


import app.core.AppLogger;



/**
 * Drives a player created in bind(), plus a seek bar and a "current / total" label at whole-second
 * resolution. Call bind() before play(), because play() uses the player without a null check.
 */
public class VideoPlayerHelper implements SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {

    private final Context context;
    private ExoPlayer exoPlayer;
    private SeekBar seekBar;
    private TextView timeText;
    private ImageView playButton;
    /**
     * Set on the first ready state so later buffer/ready cycles do not restart the timer. It is
     * reset by release().
     */
    private boolean isPrepared = false;
    private Disposable progressUpdater;


    public VideoPlayerHelper(Context context) {
        this.context = context;
    }

    /**
     * 更新进度
     *
     * @param ticker 执行次数
     */
    public void progressTick(Long ticker) {
        // 更新进度条和时间显示
        if (null != this.exoPlayer && this.exoPlayer.isPlaying()) {
            // Position is in milliseconds, like the duration computed below.
            long currentPosition = this.exoPlayer.getCurrentPosition();
            // 计算总时长（毫秒），时间轴为空时为未设定值
            // With an empty timeline this is C.TIME_UNSET (-9223372036854775807), a negative value
            // that makes the duration > 0 check below skip setMax, so the bar keeps its previous
            // maximum.
            long duration = this.exoPlayer.getDuration();

            if (duration > 0) {
                // The bar counts whole seconds: 125,400 ms gives a maximum of 125.
                this.seekBar.setMax((int) (duration / 1000));
            }
            // Truncated rather than rounded: 61,999 ms shows as 61.
            this.seekBar.setProgress((int) (currentPosition / 1000));
            this.timeText.setText(this.formatTime(currentPosition) + " / " + this.formatTime(duration));
        }
    }

    private void startProgressUpdate() {
        if (progressUpdater != null && !progressUpdater.isDisposed()) {
            progressUpdater.dispose(); // 取消之前的进度更新
        }

        // The first tick fires immediately, then one per second. Any earlier subscription is
        // disposed above, so only one timer ever runs.
        progressUpdater = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::progressTick);
    }

    /**
     * 将毫秒转换为 "mm:ss" 格式
     */
    private String formatTime(long timeMs) {
        // Example: 125,400 ms → 125 s → "02:05". Minutes are not wrapped into hours, so 3,725,000
        // ms gives "62:05".
        int totalSecs = (int) (timeMs / 1000);
        int minutes = totalSecs / 60;
        int seconds = totalSecs % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The seek target is progress × 1000, so sub-second precision is lost: progress 61 seeks to
     * 61,000 ms.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 用户松开进度条后，更新播放位置
        if (null != this.exoPlayer) {
            this.exoPlayer.seekTo(seekBar.getProgress() * 1000L); // progress 是秒数，转换为毫秒
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // With no player yet, this surface is not attached to anything.
        if (this.exoPlayer != null) {
            this.exoPlayer.setVideoSurfaceHolder(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Detaches the surface so the player stops rendering to a surface that is being destroyed.
        if (this.exoPlayer != null) {
            this.exoPlayer.setVideoSurfaceHolder(null);
        }
    }


    public void release() {
        // The timer is stopped before the player is torn down, so no tick runs against a released
        // player.
        if (progressUpdater != null && !progressUpdater.isDisposed()) {
            progressUpdater.dispose(); // 取消之前的进度更新
        }

        if (null != this.exoPlayer) {
            // 停止播放
            this.exoPlayer.stop();
            // 释放播放器
            this.exoPlayer.release();
            // After this, bind() must run again before play(). isPrepared is reset, so a rebound
            // player restarts the progress timer once ready.
            this.exoPlayer = null;
            this.isPrepared = false;
        }
    }

    public void setSound(boolean sound) {
        // 开启时音量为 1，关闭时静音
        if (null != this.exoPlayer) {
            // Only two levels: full volume or mute.
            float volume = sound ? 1f : 0f;
            // Only a real change is applied, so repeated calls with the same value do nothing.
            if (this.exoPlayer.getVolume() != volume) {
                this.exoPlayer.setVolume(volume);
            }
        }
    }

    public void onPlay() {
        // 开始播放
        if (null != exoPlayer) {
            this.exoPlayer.play();
        }
    }

    public void onPause() {
        // 暂停播放
        if (null != this.exoPlayer && this.exoPlayer.isPlaying()) {
            this.exoPlayer.pause();
        }
    }

    public void togglePlayPause() {
        if (null == this.exoPlayer) return;

        if (this.exoPlayer.isPlaying()) {
            this.exoPlayer.pause();
            // The icon is set after the state change: media_pause after pausing, media_play after
            // resuming.
            if (playButton != null) playButton.setImageResource(R.drawable.media_pause);
        } else {
            this.exoPlayer.play();
            if (playButton != null) playButton.setImageResource(R.drawable.media_play);
        }
    }

    /**
     * 播放
     *
     * @param videoUrl 视频播放地址
     */
    public void play(String videoUrl) {
        // A null or empty URL is logged and ignored, and the player is left untouched.
        if (TextUtils.isEmpty(videoUrl)) {
            AppLogger.error("videoUrl is null or empty");
            return;
        }
        // 设置媒体数据源
        MediaItem mediaItem = MediaItem.fromUri(videoUrl);
        // 创建媒体源 (default extractors and load-error policy, 1 MiB continue-loading interval)
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(BApplication.mediaConfig).createMediaSource(mediaItem);
        // 设置媒体源
        this.exoPlayer.setMediaSource(mediaSource);
        // 准备播放
        this.exoPlayer.prepare();
        // 开始播放
        // Playback is requested right away and begins once the player reports ready.
        this.exoPlayer.play();

        // Keeps the icon in line with the media_play icon that togglePlayPause sets on resume.
        if (playButton != null) playButton.setImageResource(R.drawable.media_play);
    }

    /**
     * 视频播放
     *
     * @param view        播放的画面
     * @param seekBar     进度条
     * @param timeText    时间
     * @param playButton  播放按钮
     * @param loadingView 加载中视图
     */
    public void bind(SurfaceView view, SeekBar seekBar, TextView timeText, ImageView playButton, ImageView loadingView) {

        // The views may be null; each use below checks for this, except progressTick, which also
        // needs timeText.
        this.seekBar = seekBar;
        this.timeText = timeText;
        this.playButton = playButton;
        // 获取 SurfaceHolder 并添加回调
        view.getHolder().addCallback(this);

        // Without a seek bar, user seeking is never wired up.
        if (this.seekBar != null) {
            this.seekBar.setOnSeekBarChangeListener(this);
        }
        // 创建播放器
        // Each bind() makes a new player and overwrites exoPlayer, so call release() first to free
        // an earlier one.
        this.exoPlayer = new ExoPlayer.Builder(this.context).build();

        Player.Listener listener = new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Audio is muted for as long as buffering lasts.
                if (playbackState == 2) {  // 缓冲中 静音
                    setSound(false);
                }
                if (playbackState == 3) {  // 已就绪
                    // 没有加载视图时开启声音
                    setSound(loadingView == null);

                    // The loading view is hidden on every ready state, not only the first one.
                    if (loadingView != null) loadingView.setVisibility(View.GONE);

                    // The remaining ready transitions, such as after a seek or rebuffer, leave the
                    // running timer as it is.
                    if (!isPrepared) {
                        isPrepared = true;
                        // 视频加载完成后启动进度更新
                        if (seekBar != null && timeText != null) {
                            // progressTick writes to both seekBar and timeText, so both views must
                            // be bound before the timer starts.
                            startProgressUpdate();
                        }
                    }
                }
            }
        };

        this.exoPlayer.addListener(listener);
    }
}
