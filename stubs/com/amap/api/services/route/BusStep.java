/*
 * Stand-in for the AMap search SDK (com.amap.api.services), a client of AMap's web service, which
 * can't be reached here: only the members this app calls, answering from the stand-in data file
 * (see core/CityData).
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/** One step of a plan: a walk, then a ride (none on the last step, which walks to the end). */
public class BusStep {
    private final RouteBusWalkItem walk;
    private final List<RouteBusLineItem> busLines = new ArrayList<>();

    BusStep(RouteBusWalkItem walk, RouteBusLineItem busLine) {
        this.walk = walk;
        if (busLine != null) {
            busLines.add(busLine);
        }
    }

    public RouteBusWalkItem getWalk() {
        return walk;
    }

    public List<RouteBusLineItem> getBusLines() {
        return busLines;
    }

    public RouteRailwayItem getRailway() {
        return null;
    }

    public TaxiItem getTaxi() {
        return null;
    }
}
