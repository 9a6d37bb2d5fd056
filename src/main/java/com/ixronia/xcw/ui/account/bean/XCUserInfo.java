/*
 * A user as the server sends it (login, profile, forum posts) and as XCConfig keeps the login.
 * Serializable, since it travels in Intents and inside forum beans.
 */
package com.ixronia.xcw.ui.account.bean;

import java.io.Serializable;

/**
 * Each field has a public getter and setter that store and return the value unchanged, with no
 * checks; String fields left unset read as null and int fields as 0.
 */
public class XCUserInfo implements Serializable {

    /**
     * Numeric id, held apart from the String userId below; neither is derived from the other in
     * this class.
     */
    private int id;
    private String userId;
    /**
     * Kept with the rest of the user when the login is stored; this class never checks, expires or
     * refreshes it.
     */
    private String token;
    private String userMobile;
    private String userIcon;
    private String userName;
    private String nickName;
    /** 1 男, 2 女 */
    private int sex;
    private String qq;
    private String wechat;
    private String email;
    private String profession;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns 0 when sex was never set or the reply omitted it, a value outside the 1 and 2 listed
     * on the field, so callers must expect it.
     */
    public int getSex() {
        return sex;
    }

    /**
     * Stores any int unchecked; a 3 or -1 is kept as given.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }
}
