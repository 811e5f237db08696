/*
 * Describes adding a follow entry by email, with a note, for a user. The constructor sets those
 * three values, while role has a getter but no setter.
 */
package com.quanerix.cgmblelib.network.entity.follow;

public class FollowAdd {

    private String userId;
    private String email;
    private String note;
    /**
     * Stays 2 for every instance, because nothing in this class changes it.
     */
    private int role = 2;

    public FollowAdd(String email, String note, String userId) {
        this.email = email;
        this.note = note;
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public String getNote() {
        return note;
    }

    public int getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
