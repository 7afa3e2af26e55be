/*
 * Stand-in for the AMap search SDK (com.amap.api.services), a client of AMap's web service, which
 * can't be reached here: only the members this app calls, answering from the stand-in data file
 * (see core/CityData).
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/** A train trip within a plan; the city's data has no railway, so no plan holds one. */
public class RouteRailwayItem {
    private String name;
    private String trip;
    private RailwayStationItem departurestop;
    private RailwayStationItem arrivalstop;
    private final List<RouteRailwayItem> alters = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getTrip() {
        return trip;
    }

    public RailwayStationItem getDeparturestop() {
        return departurestop;
    }

    public RailwayStationItem getArrivalstop() {
        return arrivalstop;
    }

    /** The other trips that could be taken instead. */
    public List<RouteRailwayItem> getAlters() {
        return alters;
    }
}
