/*
 * Adds two lists to BaseResponse: notices and relatives. Both stay null until they are set, so
 * readers must check for null rather than expect an empty list.
 */
package com.quanerix.cgmblelib.network.entity.follow;

import com.quanerix.cgmblelib.network.entity.BaseResponse;

import java.util.List;

public class FollowResponse extends BaseResponse {

    private List<Notice> noticeList;
    private List<RelativeBean> relativesList;

    public List<Notice> getNoticeList() {
        return noticeList;
    }

    public List<RelativeBean> getRelativesList() {
        return relativesList;
    }

    public void setNoticeList(List<Notice> noticeList) {
        this.noticeList = noticeList;
    }

    public void setRelativesList(List<RelativeBean> relativesList) {
        this.relativesList = relativesList;
    }
}
