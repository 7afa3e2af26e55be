/*
 * Stand-in for the AMap search SDK (com.amap.api.services), a client of AMap's web service, which
 * can't be reached here: only the members this app calls, answering from the stand-in data file
 * (see core/CityData).
 */
package com.amap.api.services.route;

/** A taxi ride within a plan; this stand-in plans none. */
public class TaxiItem {
    private float duration;
    private String mSname;
    private String mTname;

    /** In seconds. */
    public float getDuration() {
        return duration;
    }

    /** Where the ride starts. */
    public String getmSname() {
        return mSname;
    }

    /** Where the ride ends. */
    public String getmTname() {
        return mTname;
    }
}
