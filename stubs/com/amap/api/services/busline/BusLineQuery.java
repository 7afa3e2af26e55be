/*
 * Stand-in for the AMap search SDK (com.amap.api.services), a client of AMap's web service, which
 * can't be reached here: only the members this app calls, answering from the stand-in data file
 * (see core/CityData).
 */
package com.amap.api.services.busline;

/** Asks for the bus lines of a city by name. */
public class BusLineQuery {
    public enum SearchType {
        BY_LINE_NAME
    }

    final String query;
    final SearchType type;
    final String city;
    String extensions = "base";

    public BusLineQuery(String query, SearchType type, String city) {
        this.query = query;
        this.type = type;
        this.city = city;
    }

    /** "all" asks for the stops and route points too; this stand-in always gives them. */
    public void setExtensions(String extensions) {
        this.extensions = extensions;
    }
}
