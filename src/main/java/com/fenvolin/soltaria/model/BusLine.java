package com.fenvolin.soltaria.model;

import java.io.Serializable;

/**
 * The line header of a line detail reply ("lineDetailBaseDto"); also passed to the map page as a
 * Serializable extra.
 */
public class BusLine implements Serializable {
    public String lineId;
    public String lineName;
    public String startStop;
    public String endStop;
    public String earlyHour;
    public String lastHour;
    public String price;
    public String reverseId;
}
