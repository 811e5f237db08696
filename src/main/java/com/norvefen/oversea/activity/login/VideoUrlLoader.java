/*
 * Loads the video list for PrepareStep1Activity in steps chosen by a mode byte. As a Function,
 * apply looks up the stored user's id. As a Consumer in mode 1 it sends that id in a video request
 * and subscribes a second instance in mode 2 to the reply. In any other mode it reads the reply,
 * caches new lists in Prefs keyed by language and ends with loadVideos whether or not videos
 * arrived.
 */
package com.norvefen.oversea.activity.login;

import android.view.View;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.InterfaceRequest;
import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.videoUrl.VideoBean;
import com.quanerix.cgmblelib.network.entity.videoUrl.VideoRequest;
import com.quanerix.cgmblelib.network.entity.videoUrl.VideoResponse;
import com.quanerix.cgmblelib.network.entity.xdrip.XdripDispatchAdapter;

import app.core.AppLogger;
import app.core.Prefs;
import app.net.auth.ApiHolder;
import app.net.auth.ResponseMapper;
import app.net.auth.ApiClient;
import app.ble.support.StringUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;
import app.repository.UserRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.rx.schedulers.RxSchedulers;
import analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.List;

/**
 * 视频 URL 加载相关处理：
 *  apply：从数据库获取 userId
 *  accept mode=1：请求视频 URL 列表
 *  accept 其他 mode：处理服务器返回的视频 URL 列表
 */
public final class VideoUrlLoader implements Function, Consumer {

    private final byte mode;
    private final PrepareStep1Activity activity;

    public VideoUrlLoader(PrepareStep1Activity activity, int m) {
        this.mode = (byte) m;
        this.activity = activity;
    }

    @Override
    public Object apply(Object supplier) {
        int onBack = PrepareStep1Activity.REQUEST_CODE;
        PrepareStep1Activity activity = this.activity;
        // 从数据库获取 userId 用于视频 URL 请求
        PocUser user = UserRepository.getInstance(activity).getUser();
        // With no stored user the id is null; nothing fails here.
        String userId = user != null ? user.getUserId() : null;
        return userId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object result) {
        PrepareStep1Activity activity = this.activity;
        switch (this.mode) {
            case 1:
                // Mode 1 expects the String id produced by apply. The request body is the Gson
                // JSON of a VideoRequest with that id and device type 3; it is logged, then handed
                // to BeanRequest.setAES.
                String userId = (String) result;
                int onBack = PrepareStep1Activity.REQUEST_CODE;
                VideoRequest videoRequest = new VideoRequest();
                videoRequest.setUserId(userId);
                videoRequest.setDeviceType("3");
                ApiHolder client = ApiClient.apiHolder;
                VideoUrlLoader responseHandler = new VideoUrlLoader(activity, 2);
                XdripDispatchAdapter errorHandler = new XdripDispatchAdapter(3);
                String requestJson = ((Gson) client.gson).toJson(videoRequest);
                AppLogger.printInfo(StringUtils.concat("\u83b7\u53d6\u89c6\u9891\u8bf7\u6c42:", requestJson));
                BeanRequest beanRequest = new BeanRequest(30);
                beanRequest.setAES(requestJson);
                // The handle is kept in the client's CompositeDisposable, not in the activity.
                Disposable handle = ((InterfaceRequest) client.service).request(beanRequest)
                        .subscribeOn(RxSchedulers.singleScheduler).map(new ResponseMapper(client, 8))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(responseHandler, errorHandler);
                ((CompositeDisposable) client.disposables).add(handle);
                return;
            default:
                Object response = result;
                VideoResponse videoResponse = (VideoResponse) response;
                int onBack1 = PrepareStep1Activity.REQUEST_CODE;
                // Only code 200 with a non-empty data list shows the floating and sound buttons
                // and hides the empty image. Any other code, null data or an empty list goes
                // straight to loadVideos.
                if (videoResponse.getCode() == 200) {
                    List<VideoBean> videoList = videoResponse.getData();
                    if (videoList != null && !videoList.isEmpty()) {
                        activity.floatingVideoButton.setVisibility(View.VISIBLE);
                        activity.soundButton.setVisibility(View.VISIBLE);
                        activity.emptyImage.setVisibility(View.GONE);
                        if (videoResponse.getData() != null && !videoResponse.getData().isEmpty()) {
                            HashMap videoUrlsMap = Prefs.getVideoUrls();
                            // The first entry's language names the whole list and is set on the
                            // activity every time. The list is added to the Prefs map only when
                            // that language has no entry yet, so a later reply in a cached
                            // language leaves the map unchanged. The updated map is serialised and
                            // passed with VIDEO_URL to AnalyticsTracker.store.
                            activity.language = videoResponse.getData().get(0).getLanguage();
                            String lang = activity.language;
                            if (!videoUrlsMap.containsKey(lang)) {
                                videoUrlsMap.put(lang, videoResponse.getData());
                                String json = new Gson().toJson(videoUrlsMap);
                                AppLogger.printInfo(StringUtils.concat("save json:", json));
                                AnalyticsTracker.store.put(json, "VIDEO_URL");
                            }
                        }
                        activity.loadVideos();
                        return;
                    }
                }
                activity.loadVideos();
        }
    }
}
