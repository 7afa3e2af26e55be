/*
 * The station part of a station detail reply, with its coordinates as doubles.
 */
package com.fenvolin.soltaria.model;

public class StationBaseInfo {
    public String stationName;
    public double longitude;
    public double latitude;
}
