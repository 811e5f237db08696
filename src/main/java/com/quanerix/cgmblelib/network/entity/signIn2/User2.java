/*
 * Holds a user profile of eleven values, close to User's but with userName and nation added. It
 * has no userEmail, userAddress, userState, userSource or userIsFirstLogin fields. Getters and
 * setters pass values through unchanged with no checks. Unlike the other classes here it carries
 * no @Keep, so code shrinking treats it like any ordinary class. toString prints nine of the
 * eleven fields.
 */
package com.quanerix.cgmblelib.network.entity.signIn2;

import app.ble.support.StringUtils;

public class User2 {
    /**
     * An int with no counterpart in User. It is the last value toString prints.
     */
    private int nation;
    /**
     * A long, as in User, and printed raw by toString.
     */
    private long userBirthday;
    private int userDiabetes;
    private int userGender;
    private int userHeight;
    private String userId;
    /**
     * As in User, these two ints are stored, but toString leaves them out.
     */
    private int userIsEventConfirmed;
    private int userIsInfoConfirmed;
    /**
     * userName is a separate String from userNameNick, so setting one leaves the other unchanged.
     */
    private String userName;
    private String userNameNick;
    private int userWeight;

    public int getNation() {
        return this.nation;
    }

    public long getUserBirthday() {
        return this.userBirthday;
    }

    public int getUserDiabetes() {
        return this.userDiabetes;
    }

    public int getUserGender() {
        return this.userGender;
    }

    public int getUserHeight() {
        return this.userHeight;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getUserIsEventConfirmed() {
        return this.userIsEventConfirmed;
    }

    public int getUserIsInfoConfirmed() {
        return this.userIsInfoConfirmed;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getUserNameNick() {
        return this.userNameNick;
    }

    public int getUserWeight() {
        return this.userWeight;
    }

    public void setNation(int nation) {
        this.nation = nation;
    }

    public void setUserBirthday(long userBirthday) {
        this.userBirthday = userBirthday;
    }

    public void setUserDiabetes(int userDiabetes) {
        this.userDiabetes = userDiabetes;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public void setUserHeight(int userHeight) {
        this.userHeight = userHeight;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIsEventConfirmed(int userIsEventConfirmed) {
        this.userIsEventConfirmed = userIsEventConfirmed;
    }

    public void setUserIsInfoConfirmed(int userIsInfoConfirmed) {
        this.userIsInfoConfirmed = userIsInfoConfirmed;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNameNick(String userNameNick) {
        this.userNameNick = userNameNick;
    }

    public void setUserWeight(int userWeight) {
        this.userWeight = userWeight;
    }

    @Override
    public String toString() {
        // An unset instance begins User2{userId='null', userNameNick='null', userGender=0,
        // userBirthday=0, userHeight=0, userWeight=0, userDiabetes=0. userName prints after
        // userDiabetes rather than next to userNameNick.
        StringBuilder builder = new StringBuilder("User2{userId='");
        builder.append(this.userId);
        builder.append('\'');
        builder.append(", userNameNick='");
        builder.append(this.userNameNick);
        builder.append('\'');
        builder.append(", userGender=");
        builder.append(this.userGender);
        builder.append(", userBirthday=");
        builder.append(this.userBirthday);
        builder.append(", userHeight=");
        builder.append(this.userHeight);
        builder.append(", userWeight=");
        builder.append(this.userWeight);
        builder.append(", userDiabetes=");
        builder.append(this.userDiabetes);
        builder.append(", userName='");
        builder.append(this.userName);
        builder.append('\'');
        builder.append(", nation=");
        // nation and the closing brace go to StringUtils.appendAndBuild, and its String result is
        // returned.
        return StringUtils.appendAndBuild(builder, this.nation, '}');
    }
}
