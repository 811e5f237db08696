/*
 * Adds the list of videos to BaseResponse's code and message.
 */
package com.quanerix.cgmblelib.network.entity.videoUrl;

import androidx.annotation.Keep;

import com.quanerix.cgmblelib.network.entity.BaseResponse;

import java.util.List;

/**
 * Reply to the video list request; data is null when the server sent no list.
 */
@Keep
public class VideoResponse extends BaseResponse {
    private List<VideoBean> data;

    public List<VideoBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        // data is printed through List.toString, which prints each VideoBean through its own
        // toString, or "null" when there is no list.
        return "VideoResponse{" +
                "code=" + getCode() +
                ", message='" + getMessage() + '\'' +
                ", data=" + data +
                '}';
    }
}
