/*
 * One station of the keyword search reply, as SearchResponse lists it.
 */
package com.fenvolin.soltaria.model;

public class SearchedStation {
    public String stationId;
    public String stationName;
    public double latitude;
    public double longitude;
}
