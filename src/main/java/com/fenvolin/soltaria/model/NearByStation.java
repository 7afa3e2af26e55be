package com.fenvolin.soltaria.model;

import java.util.List;

/**
 * One station of the nearby-stations reply.
 */
public class NearByStation {
    public String stationId;
    public String stationName;
    public double latitude;
    public double longitude;
    public List<StationLineInfo> stationLines;
}
