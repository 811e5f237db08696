/*
 * Full-screen video player that binds a SurfaceView, seek bar, time label and play icon to a
 * VideoPlayerHelper and plays the "url" extra. Taps on the back button, play icon and surface go
 * to VideoClickListener with indices 0, 1 and 2. setControlsVisible slides the title, back button
 * and control bar in or out. When the controls are shown, it starts a 5-second timer whose
 * callback is a CallbackAdapter with index 23. Pause and resume are forwarded to the helper, and
 * onDestroy disposes the timer and releases the helper.
 */
package com.norvefen.oversea.activity.login;

import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch.CallbackAdapter;

import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.Media.VideoPlayerHelper;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;


public class VideoActivity extends AppCompatActivity {


    public TextView titleView;
    public ImageView backButton;
    public ConstraintLayout controlsLayout;
    public VideoPlayerHelper playerHelper;
    public boolean controlsVisible = false;
    public long lastTouchTime = 0;
    /**
     * At most one pending timer is kept here; setControlsVisible disposes the old one before
     * starting a new one.
     */
    public io.reactivex.disposables.Disposable hideTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        SurfaceView surfaceView = findViewById(R.id.surface_view);
        SeekBar seekBar = findViewById(R.id.seek_bar);
        this.titleView = findViewById(R.id.video_title);
        TextView timeView = findViewById(R.id.video_time);
        ImageView playIcon =  findViewById(R.id.play_icon);
        this.controlsLayout = findViewById(R.id.video_controls);
        this.backButton = findViewById(R.id.back_button);
        this.backButton.setOnClickListener(new VideoClickListener(this,0));
        this.playerHelper = new VideoPlayerHelper(this);
        this.playerHelper.bind(surfaceView, seekBar, timeView, playIcon, null);
        // getStringExtra gives null when the extra is absent, and the value is passed to play as
        // it is.
        String url =  getIntent().getStringExtra("url");
        this.playerHelper.play(url);
        playIcon.setOnClickListener(new VideoClickListener(this,1));
        surfaceView.setOnClickListener(new VideoClickListener(this, 2));
    }
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The fullscreen and cutout setup runs again every time the window regains focus, and the
        // controls are hidden again each time.
        if (hasFocus) {
            // 全屏和刘海屏适配
            Window window = getWindow();
            if (window != null) {
                // 隐藏状态栏
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // Cutout mode exists from API 28. SHORT_EDGES lets the content extend into a
                // cutout on the short edges of the screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(attributes);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                window.setAttributes(params);
            }
            setControlsVisible(false);
        }
    }
    public final void setControlsVisible(boolean visible) {
        // When hidden, the title and back button move up by the title's height and the control bar
        // moves down by its own height, each over 1000 ms. For example, a 120 px title moves to
        // -120. Before layout the heights are 0, so nothing moves.
        titleView.animate().translationY(visible ? 0: - titleView.getHeight()).setDuration(1000L);
        backButton.animate().translationY(visible ? 0:-titleView.getHeight()).setDuration(1000L);
        controlsLayout.animate().translationY(visible? 0: controlsLayout.getHeight()).setDuration(1000L);
        if (visible) {
            // Disposing the previous timer means each show restarts the full 5 seconds, instead of
            // leaving an earlier timer to fire.
            if(this.hideTimer != null && !this.hideTimer.isDisposed()) {
                this.hideTimer.dispose();
                this.hideTimer = null;
            }
            this.hideTimer = Observable.timer(5000, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CallbackAdapter(23, this));
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing the timer here stops its callback from running on the destroyed activity.
        if(this.hideTimer != null && !this.hideTimer.isDisposed()) {
            this.hideTimer.dispose();
            this.hideTimer = null;
        }
        if(this.playerHelper != null ){
            this.playerHelper.release();
            this.playerHelper = null;
        }
    }
    @Override
    public final void onPause() {
        super.onPause();
        // The null checks cover the helper after onDestroy has released it and cleared the field.
        if(this.playerHelper != null){
            this.playerHelper.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(this.playerHelper != null){
            this.playerHelper.onPlay();
        }
    }
    public static final int DEFAULT_FLAG = 0;

}
