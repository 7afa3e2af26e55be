/*
 * Stand-in for the AMap search SDK (com.amap.api.services), a client of AMap's web service, which
 * can't be reached here: only the members this app calls, answering from the stand-in data file
 * (see core/CityData).
 */
package com.amap.api.services.busline;

import com.amap.api.services.core.CityData;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/** A bus line in one direction: its names, its stops and the points of its route. */
public class BusLineItem {
    protected String busLineId;
    protected String busLineName;
    protected String busLineType;
    protected String originatingStation;
    protected String terminalStation;
    private final List<LatLonPoint> directionsCoordinates = new ArrayList<>();
    private final List<BusStationItem> busStations = new ArrayList<>();

    /** The stops from..to (both included) of a line of the data file, in its direction. */
    protected void fill(CityData.Line line, boolean reversed, int from, int to) {
        List<CityData.Stop> stops = line.stops(reversed);
        busLineId = line.amapId(reversed);
        busLineName = line.title(reversed);
        busLineType = line.typeName();
        originatingStation = stops.get(0).name;
        terminalStation = stops.get(stops.size() - 1).name;
        for (int i = from; i <= to; i++) {
            CityData.Stop stop = stops.get(i);
            directionsCoordinates.add(stop.point());
            BusStationItem station = new BusStationItem();
            station.setBusStationName(stop.name);
            station.setLatLonPoint(stop.point());
            busStations.add(station);
        }
    }

    public String getBusLineId() {
        return busLineId;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public String getBusLineType() {
        return busLineType;
    }

    public String getOriginatingStation() {
        return originatingStation;
    }

    public String getTerminalStation() {
        return terminalStation;
    }

    public List<LatLonPoint> getDirectionsCoordinates() {
        return directionsCoordinates;
    }

    public List<BusStationItem> getBusStations() {
        return busStations;
    }
}
