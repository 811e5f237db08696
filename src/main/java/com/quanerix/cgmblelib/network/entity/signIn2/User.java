/*
 * Holds one user profile of fourteen values: five strings, one long, one boolean and seven ints.
 * Getters and setters pass values through unchanged with no validation, so unset strings are null,
 * numbers 0 and the boolean false. @Keep keeps the class and its members through code shrinking.
 * toString prints twelve of the fields; userIsEventConfirmed and userIsInfoConfirmed are not
 * included.
 */
package com.quanerix.cgmblelib.network.entity.signIn2;

import app.ble.support.StringUtils;

import androidx.annotation.Keep;

@Keep
public class User {
    private String userAddress;
    /**
     * The only long field here. The class does not convert or format it, and toString prints the
     * raw number.
     */
    private long userBirthday;
    private int userDiabetes;
    /**
     * userEmail and userAddress are stored as given, and neither is checked for format or
     * emptiness.
     */
    private String userEmail;
    private int userGender;
    private int userHeight;
    private String userId;
    /**
     * userIsEventConfirmed and userIsInfoConfirmed are ints, not booleans like userIsFirstLogin,
     * so any int value is stored.
     */
    private int userIsEventConfirmed;
    private boolean userIsFirstLogin;
    private int userIsInfoConfirmed;
    private String userNameNick;
    /**
     * userSource and userState are plain ints that are set independently.
     */
    private int userSource;
    private int userState;
    private int userWeight;

    public String getUserAddress() {
        return this.userAddress;
    }

    public long getUserBirthday() {
        return this.userBirthday;
    }

    public int getUserDiabetes() {
        return this.userDiabetes;
    }

    public String getUserEmail() {
        return this.userEmail;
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

    public String getUserNameNick() {
        return this.userNameNick;
    }

    public int getUserSource() {
        return this.userSource;
    }

    public int getUserState() {
        return this.userState;
    }

    public int getUserWeight() {
        return this.userWeight;
    }

    /**
     * Because the field is a boolean, its getter uses the is prefix as isUserIsFirstLogin instead
     * of getUserIsFirstLogin. Code looking for a get-prefixed accessor will not find it.
     */
    public boolean isUserIsFirstLogin() {
        return this.userIsFirstLogin;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setUserBirthday(long userBirthday) {
        this.userBirthday = userBirthday;
    }

    public void setUserDiabetes(int userDiabetes) {
        this.userDiabetes = userDiabetes;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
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

    public void setUserIsFirstLogin(boolean userIsFirstLogin) {
        this.userIsFirstLogin = userIsFirstLogin;
    }

    public void setUserIsInfoConfirmed(int userIsInfoConfirmed) {
        this.userIsInfoConfirmed = userIsInfoConfirmed;
    }

    public void setUserNameNick(String userNameNick) {
        this.userNameNick = userNameNick;
    }

    public void setUserSource(int userSource) {
        this.userSource = userSource;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public void setUserWeight(int userWeight) {
        this.userWeight = userWeight;
    }

    @Override
    public String toString() {
        // An unset instance begins User{userId='null', userEmail='null', userState=0,
        // userAddress='null', userNameNick='null', userGender=0, userBirthday=0, and the boolean
        // prints as userIsFirstLogin=false.
        StringBuilder builder = new StringBuilder("User{userId='");
        builder.append(this.userId);
        builder.append('\'');
        builder.append(", userEmail='");
        builder.append(this.userEmail);
        builder.append('\'');
        builder.append(", userState=");
        builder.append(this.userState);
        builder.append(", userAddress='");
        builder.append(this.userAddress);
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
        builder.append(", userIsFirstLogin=");
        builder.append(this.userIsFirstLogin);
        builder.append(", userSource=");
        // userSource and the closing brace go to StringUtils.appendAndBuild, and its String result
        // is returned.
        return StringUtils.appendAndBuild(builder, this.userSource, '}');
    }
}
