/*
 * The user id is set once in the constructor and only read afterwards.
 */
package com.quanerix.cgmblelib.network.entity.follow;

/**
 * Body of the relation list request (11): the user whose share list is wanted.
 */
public class FollowListRequest {
    private String userId;

    public FollowListRequest(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
