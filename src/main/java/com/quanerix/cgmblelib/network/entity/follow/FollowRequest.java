/*
 * Adds a role to the inherited user id, so a notice request carries both fields; the role is a
 * plain int and no value is checked here.
 */
package com.quanerix.cgmblelib.network.entity.follow;

/**
 * Body of the notice list request (33): the user and the role the notices are read for, as in
 * FollowAdd and FollowAskRequest (2).
 */
public class FollowRequest extends FollowListRequest {
    private int role;

    public FollowRequest(String userId, int role) {
        super(userId);
        this.role = role;
    }

    public int getRole() {
        return role;
    }
}
