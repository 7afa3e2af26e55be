/*
 * Weather for the home page, with both values held as display text.
 */
package com.fenvolin.basemodule.model;

/**
 * 天气
 */
public class WeatherInfo {
    public String temperature;
    public String weather;
}
