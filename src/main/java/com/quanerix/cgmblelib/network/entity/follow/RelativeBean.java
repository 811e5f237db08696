/*
 * Holds one relative entry: an email, a note, a relational id, a nickname, a long time and an int
 * userSubscribeType. The six-argument constructor is the only constructor, so every instance, each
 * Notice included, starts with all six values set, and the setters can change any of them later.
 */
package com.quanerix.cgmblelib.network.entity.follow;

public class RelativeBean {
    private String email;// 邮箱
    private String note;// 备注
    /**
     * An int id for the relation; RemoveRequest and FollowAskRequest take an int with the same
     * name.
     */
    private int relationalId;

    private String nickName;
    private long time;
    private int userSubscribeType;

    public RelativeBean(int relationalId, String nickName, String email, String note, long time, int userSubscribeType) {
        this.relationalId = relationalId;
        this.nickName = nickName;
        this.email = email;
        this.note = note;
        this.time = time;
        this.userSubscribeType = userSubscribeType;
    }

    public String getEmail() {
        return email;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNote() {
        return note;
    }

    public int getRelationalId() {
        return relationalId;
    }

    public long getTime() {
        return time;
    }

    public int getUserSubscribeType() {
        return userSubscribeType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRelationalId(int relationalId) {
        this.relationalId = relationalId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserSubscribeType(int userSubscribeType) {
        this.userSubscribeType = userSubscribeType;
    }
}
