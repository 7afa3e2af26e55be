/*
 * Carries what a login returns: the account profile, the token, the linked third-party accounts
 * and a status code. getThirdUserInfo walks thirdUserList for an entry with a given channel id.
 * getBindAlipay and getBindWechat reduce that lookup to true or false for channels 1 and 2.
 */
package com.fenvolin.basemodule.model;

import java.io.Serializable;
import java.util.List;

/**
 * 登录信息：账户、令牌和绑定的第三方账户
 */
public class LoginInfo implements Serializable {
    private LoginAccount loginAccount;
    private String loginToken;
    private List<ThirdUserListEntity> thirdUserList;
    /**
     * 0 第三方登录尚未绑定手机号，1 正常，2 账号锁定
     */
    private Integer status;

    public LoginAccount getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(LoginAccount loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public List<ThirdUserListEntity> getThirdUserList() {
        return thirdUserList;
    }

    public void setThirdUserList(List<ThirdUserListEntity> thirdUserList) {
        this.thirdUserList = thirdUserList;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public boolean getBindAlipay() {
        return getThirdUserInfo(1) != null;
    }

    public boolean getBindWechat() {
        return getThirdUserInfo(2) != null;
    }

    /**
     * 绑定的第三方账户，channelId 1 支付宝，2 微信；没有时为 null
     */
    public ThirdUserListEntity getThirdUserInfo(int channelId) {
        // A null list counts as having no bindings, so the lookups give null or false instead of
        // failing.
        if (thirdUserList != null) {
            for (ThirdUserListEntity entity : thirdUserList) {
                // The first matching entry wins, so a later entry with the same channel id is
                // never returned.
                if (entity.getChannelId() == channelId) {
                    return entity;
                }
            }
        }
        return null;
    }
}
