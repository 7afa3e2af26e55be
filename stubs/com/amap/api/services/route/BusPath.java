/*
 * Stand-in for the AMap search SDK (com.amap.api.services), a client of AMap's web service, which
 * can't be reached here: only the members this app calls, answering from the stand-in data file
 * (see core/CityData).
 */
package com.amap.api.services.route;

import java.util.List;

/** One plan from start to end: its steps and totals. */
public class BusPath {
    private final List<BusStep> steps;
    private final long duration;
    private final float distance;
    private final float walkDistance;

    BusPath(List<BusStep> steps, long duration, float distance, float walkDistance) {
        this.steps = steps;
        this.duration = duration;
        this.distance = distance;
        this.walkDistance = walkDistance;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    /** In seconds. */
    public long getDuration() {
        return duration;
    }

    /** In metres, walks and rides together. */
    public float getDistance() {
        return distance;
    }

    /** In metres. */
    public float getWalkDistance() {
        return walkDistance;
    }
}
