/*
 * Plays one raw video resource on a SurfaceView and keeps a seek bar, a time label and a
 * play/pause icon in step with it. init stores the views and opens the resource. The surface
 * callbacks then create and release the MediaPlayer. onPrepared starts playback and a one-second
 * ticker that advances the bar while the player runs. Seek-bar drags and onPause move or toggle
 * playback. All callers share the single instance from getInstance.
 */
package com.norvefen.oversea.myView.Media;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.Tool;
import com.norvefen.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class VideoPlayer implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    private SeekBar seekBar;
    private MediaPlayer mMediaPlayer;
    /**
     * Opened in init and read by surfaceCreated, so init must run before the surface exists.
     */
    private AssetFileDescriptor fd;
    /**
     * Duration in whole seconds; it is also the seek bar maximum and is reset to 0 by release.
     */
    private int totalTime;
    private TextView time;
    private String info;
    private String totalTimeText;
    /**
     * Seconds shown by the ticker. A seek overwrites it, so ticks continue from the new position.
     */
    private int currentTime=0;
    /**
     * Handle of the running ticker; null or disposed means no ticker is active.
     */
    private Disposable mDisposable;
    private ImageView play;
    private SurfaceView surfaceView;
    private Context mContext;

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates exactly one instance.
     */
    private static class SingletonInstance {
        private static final VideoPlayer INSTANCE = new VideoPlayer();
    }

    public static VideoPlayer getInstance() {
        return SingletonInstance.INSTANCE;
    }
    public void init(Activity context, SurfaceView sfv, SeekBar seekBar, TextView textView, ImageView play, int id){

        this.seekBar=seekBar;
        this.time=textView;
        this.play=play;
        this.surfaceView=sfv;
        this.mContext=context;
        // The descriptor stays open for every later surfaceCreated; playback begins only once the
        // surface callback fires.
        fd = context.getResources().openRawResourceFd(id);
        //播放的外部文件 sfv:播放视频用的SurfaceView
        if (sfv != null) {
            SurfaceHolder holder = sfv.getHolder();  //取得holder
            if (holder != null) {
                holder.addCallback(this); //holder加入回调接口
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Reuses a player that release has not cleared, and registers the listeners again either
        // way.
        initMediaPlayer();
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
            try {
                mMediaPlayer.setDataSource(fd);
                // Returns at once; playback and the seek bar setup happen in onPrepared.
                mMediaPlayer.prepareAsync();   //prepare之后自动播放
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the player whenever the surface goes away, so a new surface builds a fresh one.
        release();
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        MyLog.i( " onCompletion 视频加载完成" );
        // Snaps the bar to its end and stops the ticker, since ticks would no longer advance.
        seekBar.setProgress(totalTime);
        info=totalTimeText+"/"+totalTimeText;
        time.setText(info);
        play.setImageResource(R.drawable.video_play);
        releaseCountDown();
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion next, so an error resets the UI like
        // a finished video.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();  //播放视频
        seekBar.setProgress(0);
        // Integer division drops the fraction, e.g. 125400 ms gives 125 s.
        totalTime=mp.getDuration()/1000;
        totalTimeText= Tool.formatHMSTime(totalTime);
        seekBar.setMax(totalTime);
        seekBar.setOnSeekBarChangeListener(this);
        starCountDown();
        // Width keeps the video aspect at the current view height, e.g. 540 * 1920 / 1080 = 960.
        surfaceView.getHolder().setFixedSize(surfaceView.getHeight()*mp.getVideoWidth()/mp.getVideoHeight(),0);
        if(mContext!=null)
            mp.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
        mp.setScreenOnWhilePlaying(true);
        mp.setLooping( false );

    }
    /**
     * Restarts the ticker from 0 and disposes any previous one first, so two tickers never run
     * together.
     */
    private void starCountDown(){
        releaseCountDown();
        //计时器
        currentTime=0;
        // The first tick fires immediately, so second 0 is shown at once.
        mDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v->{
                    // Ticks while paused do nothing and do not advance currentTime, so the count
                    // pauses with the video.
                    if(mMediaPlayer!=null&&mMediaPlayer.isPlaying()){
                        // Counts 0 through totalTime inclusive, then the ticker stops itself.
                        if(seekBar != null && currentTime < totalTime + 1){
                            seekBar.setProgress(currentTime);
                            info = Tool.formatHMSTime(currentTime) + "/" + totalTimeText;
                            time.setText(info);
                            currentTime++;
                        }else{
                            mDisposable.dispose();
                        }
                    }


                },e->{});

    }
    private void releaseCountDown(){
        if(mDisposable!=null){
            if(!mDisposable.isDisposed()){
                mDisposable.dispose();
            }
        }
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getProgress() >= 0 && mMediaPlayer != null) {
            // Restarts a ticker that completion stopped. starCountDown zeroes currentTime, so the
            // assignment below must come after it.
            if (mDisposable == null || mDisposable.isDisposed()) {
                starCountDown();
            }
            currentTime=seekBar.getProgress();
            info = Tool.formatHMSTime(seekBar.getProgress()) + "/" + totalTimeText;
            time.setText(info);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Progress is in seconds, e.g. 42 becomes 42000 ms. SEEK_CLOSEST on API 26+ lands
                // on the exact frame.
                mMediaPlayer.seekTo((long) seekBar.getProgress() *1000, MediaPlayer.SEEK_CLOSEST);
            } else {
                mMediaPlayer.seekTo(seekBar.getProgress() * 1000);
            }
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
                play.setImageResource(R.drawable.video_pause);
            }
        }

    }
    private void initMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);  //播放完成回调
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }
    /**
     * Toggles playback: it pauses if the video is running, otherwise it resumes and swaps the
     * icon.
     */
    public void onPause() {

        if(mMediaPlayer!=null) {
            if (mMediaPlayer.isPlaying()) {   //正在播放，暂停播放，调用MediaPlayer的pause接口
                mMediaPlayer.pause();  //pause接口用于暂停正在播放的视频，并记录当前播放的视频位置
                play.setImageResource(R.drawable.video_play);
            }else{   //没有播放，调用MediaPlayer的start接口,视频继续播放
                // At the end the ticker was stopped by onCompletion, and start after completion
                // replays from the beginning, so the count restarts at 0.
                if(seekBar.getMax()==seekBar.getProgress()){
                    starCountDown();
                }
                mMediaPlayer.start();
                play.setImageResource(R.drawable.video_pause);
            }
        }

    }
    /**
     * Resets the counters and nulls the player and the ticker so the next surfaceCreated starts
     * clean.
     */
    public void release(){
        totalTime=0;
        currentTime=0;
        if(mDisposable!=null){
            mDisposable.dispose();
            mDisposable=null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer=null;
        }

    }
}
