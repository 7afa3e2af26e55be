package com.fenvolin.soltaria.model;

import java.util.List;

/**
 * Reply of the station detail query: the station and the lines stopping there.
 */
public class StationDetail {
    public StationBaseInfo station;
    public List<StationLineInfo> lines;
}
