/*
 * Plays a video URL in an overlay window drawn over other apps, using an ExoPlayer fed through the
 * application's shared cache data source factory. onStartCommand takes the URL, and
 * showFloatingWindow attaches the overlay, creates the player and surface callback on first use,
 * then loads and starts the media. The player listener toggles the play/pause icon and enlarges
 * the window from its initial 1x1 size once playback is ready. Closing, opening the full activity
 * and the closeDialog extra all go through release, which frees the player and detaches the view;
 * a later URL rebuilds both.
 */
package com.norvefen.oversea.myView.dialog;

import androidx.media3.common.MediaItem;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.media3.datasource.cache.CacheDataSource;

import com.quanerix.cgmblelib.base.BApplication;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.login.VideoActivity;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;


public class FloatingWindowService extends Service {
    private ExoPlayer exoPlayer;
    private View mView; // 浮窗布局
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private SurfaceHolder surfaceHolder;
    private ImageView pause;
    private SurfaceHolder.Callback callback;
    private String videoUrl;
    /**
     * Set on the ended state and cleared on buffering; togglePlayPause uses it to rewind before
     * playing again.
     */
    private Boolean isFinished=false;

    /**
     * Width is 75% of the screen width and height a fixed 420 px, e.g. a 1080 px wide window gives
     * 810x420. API 30+ reads the current window bounds and older versions read display metrics;
     * any failure falls back to 800x420.
     */
    private void updateScale(){
        DisplayMetrics metric = new DisplayMetrics();

        try {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){//android 11
                WindowMetrics windowMetrics=windowManager.getCurrentWindowMetrics();
                Rect bounds=windowMetrics.getBounds();
                layoutParams.width= (int) (bounds.width()*0.75);
            } else {
                windowManager.getDefaultDisplay().getMetrics(metric);
                layoutParams.width=(int) (metric.widthPixels*0.75);
            }
            layoutParams.height=420;

        } catch (Throwable e) {
            e.printStackTrace();
            layoutParams.width=800;
            layoutParams.height=420;
        }
    }

    // 添加 SurfaceHolder 的回调
    private void addSurfaceCallback() {
        // The holder belongs to the one inflated view and is reused on every showing, so the old
        // callback is dropped to keep only one registered.
        if (callback != null) {
            surfaceHolder.removeCallback(callback);
        }

        callback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                // 当 SurfaceHolder 被创建时，设置为视频输出
                if (exoPlayer != null) {
                    exoPlayer.setVideoSurfaceHolder(holder);
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // 当 SurfaceHolder 被销毁时，清空视频输出
                if (exoPlayer != null) {
                    exoPlayer.setVideoSurfaceHolder(null);
                }
            }
        };

        // Registered after the view is added, so surfaceCreated fires once the surface exists and
        // binds it to the player just created.
        surfaceHolder.addCallback(callback);
    }

    // 初始化 ExoPlayer
    private void initPlayer() {
        // 同一个 Builder 只能构建一次
        ExoPlayer player = new ExoPlayer.Builder(this).build();
        exoPlayer = player;

        // 可选：添加监听器来处理播放状态变化
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The values are Player.STATE_BUFFERING (2), STATE_READY (3) and STATE_ENDED (4);
                // STATE_IDLE changes nothing.
                if(state == 2){ // 缓冲中
                    isFinished=false;
                    pause.setVisibility(View.VISIBLE);
                    pause.setImageResource(R.drawable.icon_popup_window_pause);
                }else if(state == 3){ // 准备就绪
                    // The window stays 1x1 until the first ready state, so nothing visible appears
                    // before the video can render; each later ready state recomputes the size.
                    updateScale();
                    windowManager.updateViewLayout(mView, layoutParams);
                    pause.setVisibility(View.GONE);

                }else if(state == 4){ // 播放结束
                    isFinished=true;
                    pause.setVisibility(View.VISIBLE);
                    pause.setImageResource(R.drawable.icon_popup_window_start);
                }

            }
        });
    }
    void onPlayPauseClick(View view) {
        togglePlayPause();
    }

    void onCloseClick(View view) {
        release();
        stopSelf();
    }

    /**
     * NEW_TASK is required because a Service has no activity task to start the activity into.
     */
    void onOpenVideoClick(View view) {
        release();
        Intent intent1=new Intent(this, VideoActivity.class);
        intent1.putExtra("url", videoUrl);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
    }

    private void release() {
        try {
            if (exoPlayer != null) {
                // 停止播放并释放播放器
                exoPlayer.stop();
                exoPlayer.release();
                exoPlayer = null;
            }
            // getParent() is non-null only while attached, so removeView is skipped when the
            // overlay was never shown or is already gone; any exception is only logged.
            if (windowManager != null && mView.getParent() != null) {
                windowManager.removeView(mView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // 返回null，表示这不是一个绑定服务
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 获取WindowManager服务
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // 设置浮窗布局参数
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // This flag keeps key input and focus with the app beneath; the overlay still receives its
        // own touches.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 不拦截触摸事件
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.width = 1;
        layoutParams.height =1;

        // 浮窗布局
        mView = LayoutInflater.from(this).inflate(R.layout.dialog_video, null);
        SurfaceView surfaceView = mView.findViewById(R.id.resetSizeVideoView);
        surfaceHolder = surfaceView.getHolder();
        pause = mView.findViewById(R.id.iv_play_pause);
        pause.setOnClickListener(this::onPlayPauseClick);
        mView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        mView.findViewById(R.id.tv_open_video).setOnClickListener(this::onOpenVideoClick);
        mView.setOnTouchListener(new FloatingOnTouchListener());
    }


    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts a START_STICKY service, and there is
        // then no URL to show.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // Tears down the player and overlay while the service itself keeps running.
        if (intent.getBooleanExtra("closeDialog", false)) {
            release();
            return START_NOT_STICKY;
        }
        String url = intent.getStringExtra("url");
        // A missing or empty URL leaves the window as it is; a new URL while shown replaces the
        // media in the existing player.
        if (!TextUtils.isEmpty(url)) {
            videoUrl=url;
            showFloatingWindow(url);
        }
        return START_STICKY;
    }
    private void showFloatingWindow(String url) {
        // Without the draw-over-apps permission, adding a TYPE_APPLICATION_OVERLAY window fails,
        // so the call does nothing.
        if (!Settings.canDrawOverlays(this)) {
            return;
        }
        // The player, window and surface callback are created only when the view is detached, i.e.
        // on first show or after release.
        if (mView.getParent() == null) {
            initPlayer();
            windowManager.addView(mView, layoutParams);
            addSurfaceCallback();
        }
        // 准备媒体资源
        MediaItem mediaItem = MediaItem.fromUri(url);
        // 创建数据源工厂
        CacheDataSource.Factory defaultDataSourceFactory = BApplication.mediaConfig;
        // 创建媒体源工厂
        // 创建媒体源 (default extractors and load-error policy, 1 MiB continue-loading interval)
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(defaultDataSourceFactory)
                .createMediaSource(mediaItem);
        // 准备播放器
        exoPlayer.setMediaSource(mediaSource);
        exoPlayer.prepare();
        // 开始播放
        exoPlayer.play();
    }

    private void togglePlayPause() {
        if (exoPlayer == null) {
            return;
        }
        if (exoPlayer.isPlaying()) {
            // 暂停播放
            exoPlayer.pause();
            pause.setImageResource(R.drawable.icon_popup_window_start);
            pause.setVisibility(View.VISIBLE);
        } else {
            // In the ended state play() alone does not restart, so the position is reset to 0
            // first.
            if (isFinished) {
                exoPlayer.seekTo(0L);
            }
            // 继续播放
            exoPlayer.play();
            pause.setImageResource(R.drawable.icon_popup_window_pause);
            pause.setVisibility(View.GONE);
        }
    }
    /**
     * Drags the overlay by adding the finger's raw screen movement to the window's x/y; with
     * CENTER gravity these are offsets from the screen center.
     */
    public class FloatingOnTouchListener implements View.OnTouchListener {
        private int lastX, lastY;

        private FloatingOnTouchListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    pause.setVisibility(View.VISIBLE);
                    // Every touch reveals the icon and schedules a hide 3 s later; earlier pending
                    // hides are not cancelled, so repeated taps can hide it sooner.
                    pause.postDelayed(()-> pause.setVisibility(View.GONE),3000);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // E.g. down at (500, 900) then a move to (520, 880) gives dx 20, dy -20,
                    // moving the window right and up; the last point is then updated so each move
                    // adds only its own step.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    layoutParams.x += dx;
                    layoutParams.y += dy;
                    // 更新浮窗布局
                    windowManager.updateViewLayout(view, layoutParams);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
            }
            return true;
        }
    }
}
