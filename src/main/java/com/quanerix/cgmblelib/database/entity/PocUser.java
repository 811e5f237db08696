/*
 * Holds one account's profile and sign-in state as a mutable bean: profile fields, the credentials
 * used to sign in, the sign token and refresh token with their timestamps, and two agreement
 * values. setUser fills most of it in one step from a login request and the server's user record.
 * The separate setters cover what setUser leaves alone, such as tokens, name and sign-out time. No
 * method checks or copies its input, so a Date passed to a setter is the same object the caller
 * holds.
 */
package com.quanerix.cgmblelib.database.entity;

import app.ble.support.StringUtils;

import com.quanerix.cgmblelib.Enum.enumDiabetes;
import com.quanerix.cgmblelib.Enum.enumGender;
import com.quanerix.cgmblelib.network.entity.signIn2.LoginRequest;
import com.quanerix.cgmblelib.network.entity.signIn2.User;

import java.util.Date;

public class PocUser
{
    private String userId;
    private String email;
    private String headPicture;
    private String password;
    private enumDiabetes diabetes;
    private String nameNick;
    private String name;
    private enumGender gender;
    private Date birthday;
    private int height;
    private int weight;
    private String countryAddress;
    private Date signInTime;
    private Date signOutTime;
    /**
     * Set true only by setUser or setSignIn(true), and cleared only by setSignIn(false); recording
     * a sign-out time does not change it.
     */
    private boolean isSignIn;
    private String signToken;
    private Date tokenChangeTime;
    private Date tokenExpireTime;
    private String refreshToken;
    private Date refreshExpiresAt;
    private Date changeDate;
    /**
     * Both agreement values are copied as received from the user record's info-confirmed and
     * event-confirmed numbers in setUser.
     */
    private int agreedTime;
    private int agreedEventTime;

    /**
     * Gender starts at NOPROVIDE instead of null, so getGender has a value before any profile is
     * loaded. Height and weight start at 0, and diabetes stays null until setUser or setDiabetes
     * runs.
     */
    public PocUser() {
        this.gender = enumGender.NOPROVIDE;
        this.height = 0;
        this.weight = 0;
    }

    public int getAgreedEventTime() {
        return this.agreedEventTime;
    }

    public int getAgreedTime() {
        return this.agreedTime;
    }

    public Date getBirthday() {
        return this.birthday;
    }

    public Date getChangeDate() {
        return this.changeDate;
    }

    public String getCountryAddress() {
        return this.countryAddress;
    }

    public enumDiabetes getDiabetes() {
        return this.diabetes;
    }

    public String getEmail() {
        return this.email;
    }

    public enumGender getGender() {
        return this.gender;
    }

    public String getHeadPicture() {
        return this.headPicture;
    }

    public int getHeight() {
        return this.height;
    }

    public String getName() {
        return this.name;
    }

    public String getNameNick() {
        return this.nameNick;
    }

    public String getPassword() {
        return this.password;
    }

    public Date getRefreshExpiresAt() {
        return this.refreshExpiresAt;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public Date getSignInTime() {
        return this.signInTime;
    }

    public Date getSignOutTime() {
        return this.signOutTime;
    }

    public String getSignToken() {
        return this.signToken;
    }

    public Date getTokenChangeTime() {
        return this.tokenChangeTime;
    }

    public Date getTokenExpireTime() {
        return this.tokenExpireTime;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getWeight() {
        return this.weight;
    }

    public boolean isSignIn() {
        return this.isSignIn;
    }

    public void setAgreedEventTime(int agreedEventTime) {
        this.agreedEventTime = agreedEventTime;
    }

    public void setAgreedTime(int agreedTime) {
        this.agreedTime = agreedTime;
    }

    public void setBirthday(Date date) {
        this.birthday = date;
    }

    public void setChangeDate(Date date) {
        this.changeDate = date;
    }

    public void setCountryAddress(String countryAddress) {
        this.countryAddress = countryAddress;
    }

    public void setDiabetes(enumDiabetes diabetes) {
        this.diabetes = diabetes;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(enumGender gender) {
        this.gender = gender;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameNick(String nameNick) {
        this.nameNick = nameNick;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRefreshExpiresAt(Date date) {
        this.refreshExpiresAt = date;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSignIn(boolean isSignIn) {
        this.isSignIn = isSignIn;
    }

    public void setSignInTime(Date date) {
        this.signInTime = date;
    }

    public void setSignOutTime(Date date) {
        this.signOutTime = date;
    }

    public void setSignToken(String signToken) {
        this.signToken = signToken;
    }

    public void setTokenChangeTime(Date date) {
        this.tokenChangeTime = date;
    }

    public void setTokenExpireTime(Date date) {
        this.tokenExpireTime = date;
    }

    /**
     * Takes email and password from the login request and the profile from the server user, marks
     * the account signed in, and stamps signInTime with the current clock. Gender and diabetes are
     * mapped through the enums' id lookups. The birthday number is read by Date as milliseconds
     * since the epoch, so 0 gives the epoch start rather than null. Name, head picture, country,
     * tokens, changeDate and signOutTime keep their old values, so tokens have to be stored with
     * their own setters.
     */
    public void setUser(LoginRequest loginRequest, User user) {
        this.email = loginRequest.getEmail();
        this.password = loginRequest.getPassword();
        this.userId = user.getUserId();
        this.isSignIn = true;
        this.signInTime = new Date(System.currentTimeMillis());
        this.weight = user.getUserWeight();
        this.height = user.getUserHeight();
        this.gender = enumGender.fromGenderId(user.getUserGender());
        this.diabetes = enumDiabetes.fromTypeId(user.getUserDiabetes());
        this.nameNick = user.getUserNameNick();
        this.birthday = new Date(user.getUserBirthday());
        this.agreedTime = user.getUserIsInfoConfirmed();
        this.agreedEventTime = user.getUserIsEventConfirmed();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Writes every field in declaration order on one line, with password and token values exactly
     * as stored. The final agreedEventTime value and the closing brace are passed to
     * StringUtils.finishToString, which produces the returned text.
     */
    public String toString() {
        String text = StringUtils.finishToString(new StringBuilder().append("PocUser{").append("userId='").append(this.userId).append('\'').append(", email='").append(this.email).append('\'').append(", headPicture='").append(this.headPicture).append('\'').append(", password='").append(this.password).append('\'').append(", diabetes=").append(this.diabetes).append(", nameNick='").append(this.nameNick).append('\'').append(", name='").append(this.name).append('\'').append(", gender=").append(this.gender).append(", birthday=").append(this.birthday).append(", height=").append(this.height).append(", weight=").append(this.weight).append(", countryAddress='").append(this.countryAddress).append('\'').append(", signInTime=").append(this.signInTime).append(", signOutTime=").append(this.signOutTime).append(", isSignIn=").append(this.isSignIn).append(", signToken='").append(this.signToken).append('\'').append(", tokenChangeTime=").append(this.tokenChangeTime).append(", tokenExpireTime=").append(this.tokenExpireTime).append(", refreshToken='").append(this.refreshToken).append('\'').append(", refreshExpiresAt=").append(this.refreshExpiresAt).append(", changeDate=").append(this.changeDate).append(", agreedTime=").append(this.agreedTime).append(", agreedEventTime="), this.agreedEventTime, (char)'\u007d');
        return text;
    }
}
