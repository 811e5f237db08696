/*
 * Runs the first of four preparation steps, showing a step image, a text area and a video player
 * whose videos are chosen by device language. initData binds the views, shows the cover and
 * content group, and creates the player on the surface and cover. It then either loads fresh video
 * links in the background when the network is up or goes straight to loadVideos with the stored
 * ones. init wires the remaining buttons and reads views that initData assigned, so initData must
 * run first. onResume resumes playback, and onDestroy releases the player and stops the floating
 * window service.
 */
package com.norvefen.oversea.activity.login;

import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.core.AppLogger;
import app.core.AppUtils;
import app.core.Prefs;
import app.common.ItemClickListener;
import app.rx.schedulers.RxSchedulers;
import com.quanerix.cgmblelib.network.entity.videoUrl.VideoBean;
import com.quanerix.cgmblelib.network.entity.xdrip.XdripDispatchAdapter;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.Media.VideoPlayerHelper;
import com.norvefen.oversea.myView.dialog.FloatingWindowService;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class PrepareStep1Activity extends BaseBleActivity {
    public static final int DEFAULT_STEP = 0;
    public static final int REQUEST_CODE = 0;
    public Group contentGroup;
    public ScrollView scrollView;
    public ImageView emptyImage;
    public ImageView leftArrow;
    public ImageView rightArrow;
    public SurfaceView surfaceView;
    public ImageView coverImage;
    public VideoPlayerHelper playerHelper;
    public List<VideoBean> videoList;
    /**
     * URL of the video now handed to the player; loadVideos sets it to the first entry of
     * videoList.
     */
    public String currentVideoUrl;
    /**
     * When true, onResume leaves the video stopped instead of calling onPlay.
     */
    public boolean paused = false;
    public boolean ready = false;
    public String language = "en";
    // Second page: the text steps after the video; the video is paused there.
    public boolean isSecondPage = false;
    public boolean soundOn = false;
    public ImageView playButton;
    public ImageView pauseButton;
    public ImageView floatingVideoButton;
    public ImageView soundButton;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_prepare_two;
    }

    /**
     * Binds every view field used later, so nothing that reads them may run before this method.
     */
    @Override
    public final void initData() {
        ((TextView)this.findViewById(R.id.header_title))
                .setText(this.getString(R.string.prepare_title, "(1/4)"));

        ((ImageView)this.findViewById(R.id.header_back_icon))
                .setOnClickListener(new PrepareStep1ClickListener(this, 3));
        this.contentGroup = (Group)this.findViewById(R.id.scroll_group);
        this.scrollView = (ScrollView)this.findViewById(R.id.scroll_view);
        this.emptyImage = (ImageView)this.findViewById(R.id.prepare_video_fail);
        this.rightArrow = (ImageView)this.findViewById(R.id.prepare_step_right);
        this.surfaceView = (SurfaceView)this.findViewById(R.id.video_view);
        this.leftArrow = (ImageView)this.findViewById(R.id.prepare_step_left);
        this.coverImage = (ImageView)this.findViewById(R.id.video_cover);
        this.playButton = (ImageView)this.findViewById(R.id.prepare_play);
        this.pauseButton = (ImageView)this.findViewById(R.id.prepare_pause);
        this.floatingVideoButton = (ImageView)this.findViewById(R.id.prepare_floating_video);
        this.soundButton = (ImageView)this.findViewById(R.id.prepare_sound);
        this.coverImage.setVisibility(View.VISIBLE);
        this.contentGroup.setVisibility(View.VISIBLE);
        // The scroll view with the written steps starts hidden, so the first thing shown is the
        // video with its cover.
        this.scrollView.setVisibility(View.GONE);
        ((ImageView)this.findViewById(R.id.prepare_step_image))
                .setImageResource(R.drawable.ic_prepare_one);

        this.playerHelper = new VideoPlayerHelper(this);
        // Only the surface and the cover image are passed; the three middle slots are left null.
        this.playerHelper.bind(this.surfaceView, null, null, null, this.coverImage);
        // The language code, such as "de", is the key loadVideos uses to pick the video list.
        this.language = AppLogger.getLocale().getLanguage();
        View v = this.findViewById(R.id.prepare_read_all);
        ((ImageView)this.findViewById(R.id.video_cover))
                .setImageResource(R.drawable.ic_prepare_cover);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(new PrepareStep1ClickListener(this, 4));
        // fetch fresh video links when online, otherwise use the stored ones
        if (AppUtils.isNetworkAvailable(this)) {
            // The URL lookup runs on the single background scheduler through VideoUrlLoader mode
            // 0, and its result is handled on the main thread by mode 1. Errors go to the adapter
            // instead.
            Observable.just(true)
                    .subscribeOn(RxSchedulers.singleScheduler)
                    .map(new VideoUrlLoader(this, 0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VideoUrlLoader(this, 1), new XdripDispatchAdapter(3));
        } else {
            this.loadVideos();
        }
    }

    /**
     * Chooses and starts a video from the stored URL map. The arrows are shown and the failure
     * image hidden first, so a call after an earlier empty result resets the screen once videos
     * exist. With device language "fr" and a map holding only "en", the English list is used. If
     * neither key exists or the list is empty, the arrows are hidden, the failure image is shown
     * and nothing plays.
     */
    public final void loadVideos() {
        HashMap map = Prefs.getVideoUrls();
        this.leftArrow.setVisibility(View.VISIBLE);
        this.rightArrow.setVisibility(View.VISIBLE);
        this.emptyImage.setVisibility(View.GONE);
        // videos for the device language, falling back to English
        this.videoList = (List)map.get(this.language);
        if (this.videoList == null) {
            this.videoList = (List)map.get("en");
        }

        if (this.videoList != null && !this.videoList.isEmpty()) {
            this.currentVideoUrl = this.videoList.get(0).getUrl();
            this.playerHelper.play(this.currentVideoUrl);
        } else {
            this.leftArrow.setVisibility(View.GONE);
            this.rightArrow.setVisibility(View.GONE);
            this.emptyImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAllPermissionsGranted() {
    }

    /**
     * Attaches the click listeners for full screen, back, the two arrows and sound. The back icon
     * already got a listener in initData, and a view keeps only one click listener, so whichever
     * method runs later decides what back does.
     */
    @Override
    public final void init() {
        this.findViewById(R.id.prepare_full_screen)
                .setOnClickListener(new PrepareStep1ClickListener(this, 0));
        this.findViewById(R.id.header_back_icon)
                .setOnClickListener(new PrepareStep1ClickListener(this, 1));
        this.leftArrow.setOnClickListener(new ItemClickListener(12, this));
        this.rightArrow.setOnClickListener(new ItemClickListener(13, this));
        this.soundButton.setOnClickListener(new PrepareStep1ClickListener(this, 2));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public final void onDestroy() {
        // The player is released before the floating window service is stopped and before the base
        // class tears down.
        this.playerHelper.release();
        this.stopService(new Intent(this, FloatingWindowService.class));
        super.onDestroy();
    }

    /**
     * playerHelper is null until initData has run, hence the null check.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (this.playerHelper != null && !this.paused) {
            this.playerHelper.onPlay();
        }

    }
}
