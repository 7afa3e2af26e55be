package com.fenvolin.ralnoto.model;

/**
 * Answer of exchangeLineId: the backend's id of an AMap bus line.
 */
public class BusLineIdRes {
    private String realLineId;

    public String getRealLineId() {
        return realLineId;
    }

    public void setRealLineId(String realLineId) {
        this.realLineId = realLineId;
    }
}
