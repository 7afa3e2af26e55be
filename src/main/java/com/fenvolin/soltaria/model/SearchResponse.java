package com.fenvolin.soltaria.model;

import java.util.List;

/**
 * Reply of the keyword search: matching lines and stations.
 */
public class SearchResponse {
    public List<SearchedLine> searchedLineList;
    public List<SearchedStation> searchedStationList;
}
