/*
 * Wraps one AMap BusPath with the values a route list shows, and its steps as RenteVoStepInfo.
 * setOriginalData copies the path's duration and walk distance, so it must run before those are
 * read. A later setDuration overrides the copied duration, while walkDistance has no setter. The
 * stop count and fastest flag are set from outside. Each step keeps its own BusStep and exposes
 * that step's walk.
 */
package com.fenvolin.ralnoto.model;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusWalkItem;

import java.util.List;

/**
 * One planned bus route: the AMap path it was built from and its steps. Duration and walk
 * distance start as the path's own values.
 */
public class RenteVoInfo {
    private BusPath originalData;
    private long duration;
    private int walkDistance;
    private int totalBusStopCount;
    private boolean isFastest;
    private List<RenteVoStepInfo> steps;

    public BusPath getOriginalData() {
        return originalData;
    }

    public void setOriginalData(BusPath originalData) {
        this.originalData = originalData;
        // Passing null throws a NullPointerException here.
        this.duration = originalData.getDuration();
        // The fractional distance is truncated toward zero, so 1234.9 m becomes 1234.
        this.walkDistance = (int) originalData.getWalkDistance();
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Overrides the value copied from the path; calling setOriginalData again resets it.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWalkDistance() {
        return walkDistance;
    }

    public int getTotalBusStopCount() {
        return totalBusStopCount;
    }

    /**
     * Nothing here derives it from the steps; it stays 0 until set.
     */
    public void setTotalBusStopCount(int totalBusStopCount) {
        this.totalBusStopCount = totalBusStopCount;
    }

    public boolean isFastest() {
        return isFastest;
    }

    public void setFastest(boolean fastest) {
        isFastest = fastest;
    }

    public List<RenteVoStepInfo> getSteps() {
        return steps;
    }

    public void setSteps(List<RenteVoStepInfo> steps) {
        this.steps = steps;
    }

    /**
     * One step of a route. Step types are 1 bus, 2 rail-type bus line, 3 railway, 4 taxi and 5
     * anything else; the walk before the ride belongs to the step.
     */
    public static class RenteVoStepInfo {
        private BusStep originalData;
        private int stepType;
        private String stepName;
        private String depName;
        private String arrName;
        private boolean first;
        private boolean last;

        public BusStep getOriginalData() {
            return originalData;
        }

        public void setOriginalData(BusStep originalData) {
            this.originalData = originalData;
        }

        /**
         * Null if no BusStep was set; otherwise the BusStep's own walk.
         */
        public RouteBusWalkItem getWalk() {
            return originalData == null ? null : originalData.getWalk();
        }

        public int getStepType() {
            return stepType;
        }

        /**
         * Values outside 1..5 are stored unchanged, since nothing here checks them.
         */
        public void setStepType(int stepType) {
            this.stepType = stepType;
        }

        public String getStepName() {
            return stepName;
        }

        public void setStepName(String stepName) {
            this.stepName = stepName;
        }

        public String getDepName() {
            return depName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public String getArrName() {
            return arrName;
        }

        public void setArrName(String arrName) {
            this.arrName = arrName;
        }

        public boolean isFirst() {
            return first;
        }

        /**
         * first and last are set by whoever builds the step list; nothing here keeps them
         * consistent with that list.
         */
        public void setFirst(boolean first) {
            this.first = first;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
