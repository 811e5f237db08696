/*
 * Adds a fixed role of 2 and a state to RemoveRequest's relational id and user id. The
 * two-argument constructor leaves state at 0 until setState is called.
 */
package com.quanerix.cgmblelib.network.entity.follow;

public class FollowAskRequest extends RemoveRequest{
    private int role = 2;
    private int state;

    public FollowAskRequest(int relationalId, String userId) {
        super(relationalId,userId);
    }

    public FollowAskRequest(int relationalId, int state,String userId) {
        super(relationalId,userId);
        this.state = state;
    }


    public int getRole() {
        return role;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
