/*
 * A plain holder of one pay channel's fields. All of them are strings, the two state flags
 * included, behind getters and setters with no parsing or checks. ChannelInfoBodyEntity extends it
 * to serve as a list row.
 */
package com.fenvolin.buscode.model;

/**
 * 支付渠道：渠道 id（alipay、weixin…）、名称、图标，openState / defaultState 为 "1" 时已开通 / 默认
 */
public class ChannelInfoBody {
    private String channelId;
    private String channelName;
    /**
     * Any value other than the string "1", null included, leaves the channel non-default;
     * openState reads the same way.
     */
    private String defaultState;
    private String openState;
    private String payIconUrl;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDefaultState() {
        return defaultState;
    }

    public void setDefaultState(String defaultState) {
        this.defaultState = defaultState;
    }

    public String getOpenState() {
        return openState;
    }

    public void setOpenState(String openState) {
        this.openState = openState;
    }

    public String getPayIconUrl() {
        return payIconUrl;
    }

    public void setPayIconUrl(String payIconUrl) {
        this.payIconUrl = payIconUrl;
    }
}
