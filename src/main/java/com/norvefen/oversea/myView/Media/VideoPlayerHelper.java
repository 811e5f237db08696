package com.norvefen.oversea.myView.Media;

import G0.m_2;

import M0.d_2;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.PlaybackException;

import com.google.common.collect.ImmutableList;
import com.quanerix.cgmblelib.base.BApplication;
import com.norvefen.oversea.R;

import io.reactivex.disposables.Disposable;

import h0.A_2;
import h0.B_2;
import h0.C_2;
import h0.D_2;
import h0.E_2;
import h0.G_2;
import h0.H_2;
import h0.I_2;
import h0.M;
import h0.O_2;
import h0.T_2;
import h0.h_2;
import h0.s_2;
import h0.v_2;
import h0.x_2;

import h4.a_2;

import io.reactivex.Observable;

import j0.c_2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import k0.w_2;

import app.core.AppLogger;

import q0.W_2;
import q0.l_2;
import q0.n;
import q0.o;
import q0.q_2;
import q0.z_2;

import z0.p_2;

/**
 * Drives a player created in bind(), plus a seek bar and a "current / total" label at whole-second
 * resolution. Call bind() before play(), because play() uses the player without a null check.
 */
public class VideoPlayerHelper implements SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {

    private final Context context;
    private n exoPlayer;
    private SeekBar seekBar;
    private TextView timeText;
    private ImageView playButton;
    /**
     * Set on the first ready state so later buffer/ready cycles do not restart the timer. It is
     * never reset, not even by release().
     */
    private boolean isPrepared = false;
    private b_2 progressUpdater;


    public VideoPlayerHelper(Context context) {
        this.context = context;
    }

    /**
     * 更新进度
     *
     * @param ticker 执行次数
     */
    private void progressTick(Long ticker) {
        // 更新进度条和时间显示
        if (null != this.exoPlayer && ((d_2) this.exoPlayer).c()) {
            // Position is in milliseconds, like the duration computed below.
            long currentPosition = ((z_2) this.exoPlayer).j();
            z_2 player = (z_2) this.exoPlayer;
            player.E();
            // 计算总时长（毫秒），时间轴为空时为未设定值
            long duration;
            if (player.o()) {
                W_2 playbackInfo = player.Y;
                p_2 periodId = playbackInfo.b;
                Object periodUid = periodId.a;
                I_2 timeline = playbackInfo.a;
                G_2 period = player.o;
                timeline.g(periodUid, period);
                duration = w_2.N(period.a(periodId.b, periodId.c));
            } else {
                I_2 timeline = player.l();
                if (timeline.p()) {
                    // This negative value makes the duration > 0 check below skip setMax, so the
                    // bar keeps its previous maximum.
                    duration = -9223372036854775807L;
                } else {
                    duration = w_2.N(timeline.m(player.i(), (H_2) player.a, 0L).l);
                }
            }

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
            ((d_2) this.exoPlayer).d(seekBar.getProgress() * 1000L); // progress 是秒数，转换为毫秒
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // With no player yet, this surface is not attached to anything.
        if (this.exoPlayer != null) {
            ((z_2) this.exoPlayer).z(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Detaches the surface so the player stops rendering to a surface that is being destroyed.
        if (this.exoPlayer != null) {
            ((z_2) this.exoPlayer).z(null);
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
            z_2 player = (z_2) this.exoPlayer;
            player.E();
            player.A(null);
            Object emptyCueGroup = c_2.b;
            ImmutableList cues = ImmutableList.of();
            long positionUs = player.Y.s;
            new c_2(cues);
            // 释放播放器
            ((z_2) this.exoPlayer).u();
            // After this, bind() must run again before play(). isPrepared stays true, so a rebound
            // player will not restart the progress timer.
            this.exoPlayer = null;
        }
    }

    public void setSound(boolean sound) {
        // 开启时音量为 1，关闭时静音
        if (null != this.exoPlayer) {
            // Only two levels: full volume or mute.
            float volume = sound ? 1f : 0f;
            z_2 player = (z_2) this.exoPlayer;
            player.E();
            float clampedVolume = w_2.g(volume, 0f, 1f);
            // Only a real change is applied, so repeated calls with the same value do nothing.
            if (player.S != clampedVolume) {
                player.S = clampedVolume;
                player.l.n.a(32, clampedVolume).b();
                q_2 volumeEvent = new q_2(clampedVolume);
                player.m.e(22, volumeEvent);
            }
        }
    }

    public void onPlay() {
        // 开始播放
        if (null != exoPlayer) {
            z_2 player = (z_2) this.exoPlayer;
            player.E();
            player.B(1, true);
        }
    }

    public void onPause() {
        // 暂停播放
        if (null != this.exoPlayer && ((d_2) this.exoPlayer).c()) {
            z_2 player = (z_2) this.exoPlayer;
            player.E();
            player.B(1, false);
        }
    }

    public void togglePlayPause() {
        if (null == this.exoPlayer) return;

        if (((d_2) this.exoPlayer).c()) {
            z_2 player = (z_2) this.exoPlayer;
            player.E();
            player.B(1, false);
            // The icon is set after the state change: media_pause after pausing, media_play after
            // resuming.
            if (playButton != null) playButton.setImageResource(R.drawable.media_pause);
        } else {
            z_2 player = (z_2) this.exoPlayer;
            player.E();
            player.B(1, true);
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
        s_2 mediaItem = s_2.a(videoUrl);
        // 创建媒体源
        m_2 extractorsFactory = new m_2();
        o extractorFactory = new o(12, extractorsFactory);
        new b2.c_2(4);
        a_2 loadErrorPolicy = new a_2(1);
        z0.B_2 mediaSource = new z0.B_2(mediaItem, BApplication.mediaConfig, extractorFactory, loadErrorPolicy, 1048576);
        // 设置媒体源
        ((z_2) this.exoPlayer).x(mediaSource);
        // 准备播放
        ((z_2) this.exoPlayer).t();
        // 开始播放
        z_2 player = (z_2) this.exoPlayer;
        player.E();
        // Playback is requested right away and begins once the player reports ready.
        player.B(1, true);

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
        l_2 builder = new l_2(this.context);
        // The builder guards against being built twice. Each bind() makes a new player and
        // overwrites exoPlayer, so call release() first to free an earlier one.
        k0.b_2.i(!builder.r);
        builder.r = true;
        this.exoPlayer = new z_2(builder);

        C_2 listener = new C_2() {
            @Override
            public void onAvailableCommandsChanged(A_2 availableCommands) {

            }

            @Override
            public void onEvents(E_2 player, B_2 events) {

            }

            @Override
            public void onTimelineChanged(I_2 timeline, int reason) {

            }

            @Override
            public void onMediaItemTransition(s_2 mediaItem, int reason) {

            }

            @Override
            public void onMediaMetadataChanged(v_2 mediaMetadata) {

            }

            public void onPlaylistMetadataChanged(v_2 mediaMetadata) {

            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {

            }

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
                        if (seekBar != null) {
                            // progressTick writes to both seekBar and timeText, so both views must
                            // be bound before the timer starts.
                            startProgressUpdate();
                        }
                    }
                }
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {

            }

            public void onRepeatModeChanged(int repeatMode) {

            }

            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(PlaybackException error) {

            }

            @Override
            public void onPlayerErrorChanged(PlaybackException error) {

            }

            @Override
            @Deprecated
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPositionDiscontinuity(D_2 oldPosition, D_2 newPosition, int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(h0.z_2 playbackParameters) {

            }

            public void onSeekBackIncrementChanged(long seekBackIncrementMs) {

            }

            public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {

            }

            public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {

            }

            public void onTrackSelectionParametersChanged(M parameters) {

            }

            @Override
            public void onTracksChanged(O_2 tracks) {

            }

            @Override
            public void onMetadata(x_2 metadata) {

            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

            }

            @Override
            public void onRenderedFirstFrame() {

            }

            @Override
            @Deprecated
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            @Deprecated
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            }

            public void onAudioAttributesChanged(h0.c_2 audioAttributes) {

            }

            @Override
            public void onVolumeChanged(float volume) {

            }

            public void onDeviceInfoChanged(h_2 deviceInfo) {

            }

            public void onDeviceVolumeChanged(int volume, boolean muted) {

            }

            @Override
            public void onCues(c_2 cueGroup) {

            }

            @Override
            @Deprecated
            public void onCues(List cues) {

            }

            @Override
            public void onVideoSizeChanged(T_2 videoSize) {

            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {

            }

            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

            }

            @Override
            public void onAudioSessionIdChanged(int audioSessionId) {

            }

        };

        ((z_2) this.exoPlayer).m.a(listener);
    }
}
