/*
 * A plain holder of one home-page item's fields, read and written directly; isNeedLogin and both
 * times are boxed and may be null.
 */
package com.fenvolin.basemodule.model;

import java.io.Serializable;

/**
 * 首页配置块：轮播图、资讯、公告、广告等
 */
public class ConfigBlock implements Serializable {
    public String code;
    public String title;
    public String description;
    public String bannerImageUrl;
    public String detailUrl;
    public Integer isNeedLogin;
    public String articleAuthor;
    public Long createTime;
    public Long updateTime;
}
