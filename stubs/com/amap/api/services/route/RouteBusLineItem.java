/*
 * Stand-in for the AMap search SDK (com.amap.api.services), a client of AMap's web service, which
 * can't be reached here: only the members this app calls, answering from the stand-in data file
 * (see core/CityData).
 */
package com.amap.api.services.route;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.CityData;

/** The ride on one bus line within a plan: its stops from boarding to getting off. */
public class RouteBusLineItem extends BusLineItem {
    RouteBusLineItem(CityData.Line line, boolean reversed, int board, int alight) {
        fill(line, reversed, board, alight);
    }

    public BusStationItem getDepartureBusStation() {
        return getBusStations().get(0);
    }

    public BusStationItem getArrivalBusStation() {
        return getBusStations().get(getBusStations().size() - 1);
    }

    /** The stops passed between boarding and getting off. */
    public int getPassStationNum() {
        return getBusStations().size() - 2;
    }
}
