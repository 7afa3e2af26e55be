package com.fenvolin.soltaria.model;

/**
 * One bus of a station line's positive or negative bus list.
 */
public class BusTime {
    public String arrived;
    public String busId;
    public String busOrder;
    public String busType;
    public String latitude;
    public String longitude;
    public String preTime;
    public String rate;
}
