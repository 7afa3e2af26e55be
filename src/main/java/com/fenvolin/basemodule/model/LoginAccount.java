/*
 * Holds the signed-in account's profile as private fields behind plain getters and setters, with
 * no checks or conversion. It is a field of LoginInfo, and being Serializable lets it go along
 * when LoginInfo is serialized.
 */
package com.fenvolin.basemodule.model;

import java.io.Serializable;

/**
 * 登录账户信息
 */
public class LoginAccount implements Serializable {
    /**
     * The account id is kept as a string.
     */
    private String loginAccountId;
    private String loginName;
    private String nickName;
    private String avatar;
    /**
     * Gender is stored as text exactly as set; no values are interpreted here.
     */
    private String gender;
    private String signature;

    public String getLoginAccountId() {
        return loginAccountId;
    }

    public void setLoginAccountId(String loginAccountId) {
        this.loginAccountId = loginAccountId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
