/*
 * Stand-in for the AMap search SDK (com.amap.api.services), a client of AMap's web service, which
 * can't be reached here: only the members this app calls, answering from the stand-in data file
 * (see core/CityData).
 */
package com.amap.api.services.busline;

import java.util.List;

/** The lines found, each direction on its own. */
public class BusLineResult {
    private final List<BusLineItem> busLines;

    BusLineResult(List<BusLineItem> busLines) {
        this.busLines = busLines;
    }

    public List<BusLineItem> getBusLines() {
        return busLines;
    }
}
