/*
 * One line of the keyword search reply, as SearchResponse lists it.
 */
package com.fenvolin.soltaria.model;

public class SearchedLine {
    public String lineId;
    public String lineNum;
    public String startStation;
    public String endStation;
}
