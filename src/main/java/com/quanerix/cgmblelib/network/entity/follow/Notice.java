/*
 * Extends RelativeBean with subscription details: the user and subscribed-user ids, a delete flag,
 * a state, and a start and end time. The constructor fills only the inherited fields, so these
 * extra ones keep their defaults until the setters run.
 */
package com.quanerix.cgmblelib.network.entity.follow;

public class Notice extends RelativeBean {

    private String userId;
    private String userIdSubscribe;
    private int isDelete;
    /**
     * Starts at -1 rather than 0, so a notice whose state was never set can be told apart from one
     * set to 0.
     */
    private int state = -1;
    private long startTime;
    private long endTime;

    public Notice(int relationalId, String nickName, String email, String note, long time, int userSubscribeType) {
        super(relationalId, nickName, email, note, time, userSubscribeType);
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserIdSubscribe() {
        return userIdSubscribe;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdSubscribe(String userIdSubscribe) {
        this.userIdSubscribe = userIdSubscribe;
    }

    /**
     * Prints only this class's own fields, not the inherited email, note or relational id. Both
     * times appear in quotes although they are longs.
     */
    @Override
    public String toString() {
        return "Notice{" +
                "userId='" + userId + '\'' +
                ", userIdSubscribe='" + userIdSubscribe + '\'' +
                ", state=" + state +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", isDelete=" + isDelete +
                '}';
    }
}
