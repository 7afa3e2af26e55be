/*
 * Stand-in for the AMap search SDK (com.amap.api.services), a client of AMap's web service, which
 * can't be reached here: only the members this app calls, answering from the stand-in data file
 * (see core/CityData).
 */
package com.amap.api.services.route;

/** A station of a train trip. */
public class RailwayStationItem {
    private String name;

    public String getName() {
        return name;
    }
}
