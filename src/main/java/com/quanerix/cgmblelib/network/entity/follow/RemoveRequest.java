/*
 * Pairs a relational id with a user id. FollowAskRequest extends this class and passes both values
 * through super. Both are set in the constructor and can be changed with the setters.
 */
package com.quanerix.cgmblelib.network.entity.follow;

public class RemoveRequest {
    private String userId;
    private int relationalId;

    public RemoveRequest(int relationalId, String userId) {
        this.relationalId = relationalId;
        this.userId = userId;
    }

    public int getRelationalId() {
        return relationalId;
    }

    public String getUserId() {
        return userId;
    }

    public void setRelationalId(int relationalId) {
        this.relationalId = relationalId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
