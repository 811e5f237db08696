/*
 * A read-only item: its fields are filled from the reply and exposed through getters, and there
 * are no setters.
 */
package com.quanerix.cgmblelib.network.entity.videoUrl;

import androidx.annotation.Keep;

/**
 * One guide video from the video list (request 30): where to play it from and the language it is
 * spoken in. The screens pick a list by language and a clip by its index in the list.
 */
@Keep
public class VideoBean {
    /**
     * Nothing here checks url or language for null or validates the url before it is played.
     */
    private String url;
    private String language;

    public String getUrl() {
        return url;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public String toString() {
        return "VideoBean{" +
                "url='" + url + '\'' +
                ", language='" + language + '\'' +
                '}';
    }
}
