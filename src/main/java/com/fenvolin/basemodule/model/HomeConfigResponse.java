/*
 * Groups home-page items into one ConfigBlock list per section, plus the weather; fields never set
 * stay null.
 */
package com.fenvolin.basemodule.model;

import java.util.List;

/**
 * 首页配置：轮播图、公告、九宫格、运营位、资讯和天气
 */
public class HomeConfigResponse {
    public List<ConfigBlock> bannerList;
    public List<ConfigBlock> secondBannerList;
    public List<ConfigBlock> marketingPositions;
    public List<ConfigBlock> messageList;
    public List<ConfigBlock> newsInfoList;
    public List<ConfigBlock> nineLattices;
    public WeatherInfo weather;
}
