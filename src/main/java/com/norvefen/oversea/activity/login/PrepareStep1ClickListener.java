/*
 * Handles the buttons of PrepareStep1Activity, whose video page and second page are told apart by
 * its isSecondPage flag. Forward and back move between the two pages, and only at either end do
 * they open another screen or finish the activity. Switching pages also pauses or resumes playback
 * through playerHelper and shows or hides the play, pause, sound and floating-video buttons.
 * Action 2 toggles soundOn, and any action above 3 starts FloatingWindowService.
 */
package com.norvefen.oversea.activity.login;

import android.content.Intent;
import android.view.View;

import com.quanerix.cgmblelib.network.entity.videoUrl.VideoBean;
import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.Media.VideoPlayerHelper;
import com.norvefen.oversea.myView.dialog.FloatingWindowService;

import app.core.Prefs;

/**
 * 步骤页面按钮点击监听器
 * action: 0=下一步, 1=返回, 2=声音, 3=退出, 其他=悬浮视频
 */
public final class PrepareStep1ClickListener implements View.OnClickListener {

    private final PrepareStep1Activity activity;
    private final byte action;

    public PrepareStep1ClickListener(PrepareStep1Activity activity, int action) {
        this.action = (byte) action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PrepareStep1Activity activity = this.activity;
        switch (action) {
            case 0:  // 下一步：在视频页暂停视频并切换到第二页，在第二页进入蓝牙管理页
                // From the video page, playback is paused, its controls are hidden and the flag
                // flips without leaving the activity. Only a second press, made on the second
                // page, opens BtManageActivity, and this activity is not finished, so it stays
                // beneath it.
                if (!activity.isSecondPage) {
                    VideoPlayerHelper videoHelper = activity.playerHelper;
                    // playerHelper may be null; in that case only the buttons and the flag change.
                    if (videoHelper != null) {
                        videoHelper.onPause();
                    }
                    activity.playButton.setVisibility(View.VISIBLE);
                    activity.pauseButton.setVisibility(View.INVISIBLE);
                    activity.floatingVideoButton.setVisibility(View.GONE);
                    activity.soundButton.setVisibility(View.GONE);
                    activity.isSecondPage = true;
                } else {
                    Intent intent = new Intent(activity, BtManageActivity.class);
                    activity.startActivity(intent);
                }
                return;
            case 1:
                // Back from the second page resumes playback and returns to the video page. Back
                // from the video page finishes the activity. The sound and floating buttons come
                // back only when Prefs holds a non-null, non-empty video URL map.
                if (activity.isSecondPage) {
                    VideoPlayerHelper videoHelper = activity.playerHelper;
                    if (videoHelper != null) {
                        videoHelper.onPlay();
                    }
                    activity.pauseButton.setVisibility(View.VISIBLE);
                    activity.playButton.setVisibility(View.GONE);
                    if (Prefs.getVideoUrls() != null && !Prefs.getVideoUrls().isEmpty()) {
                        activity.floatingVideoButton.setVisibility(View.VISIBLE);
                        activity.soundButton.setVisibility(View.VISIBLE);
                    } else {
                        activity.floatingVideoButton.setVisibility(View.GONE);
                        activity.soundButton.setVisibility(View.GONE);
                    }
                    activity.isSecondPage = false;
                } else {
                    activity.finish();
                }
                return;
            case 2:  // 声音：切换视频声音开关
                boolean soundState = activity.soundOn;
                activity.soundOn = !soundState;
                // The icon follows the new state: if sound was off, soundOn becomes true and the
                // on icon is shown, and the reverse. soundOn is written first, so setSound
                // receives the new value.
                activity.soundButton.setImageResource(!soundState ? R.drawable.m_icon_sound_on : R.drawable.m_icon_sound);
                VideoPlayerHelper soundHelper = activity.playerHelper;
                if (soundHelper != null) {
                    soundHelper.setSound(activity.soundOn);
                }
                return;
            case 3:  // 退出
                int onBack = PrepareStep1Activity.REQUEST_CODE;
                activity.finish();
                return;
            default: // 悬浮：启动悬浮视频播放服务
                // Nothing starts when videoList is null or holds fewer than two entries. The URL
                // comes from index 1, not index 0.
                if (activity.videoList != null && activity.videoList.size() > 1) {
                    Intent intent = new Intent(activity, FloatingWindowService.class);
                    intent.putExtra("url", ((VideoBean) activity.videoList.get(1)).getUrl());
                    activity.startService(intent);
                }
        }
    }
}
