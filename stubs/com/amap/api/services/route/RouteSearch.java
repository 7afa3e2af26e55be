/*
 * Stand-in for the AMap search SDK (com.amap.api.services), a client of AMap's web service, which
 * can't be reached here: only the members this app calls, answering from the stand-in data file
 * (see core/CityData).
 */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.CityData;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Plans bus trips over the lines of the data file: walk to a stop, ride, walk to the end. Each line
 * and direction that serves both ends within a walk gives one plan, boarding and getting off where
 * the trip is quickest; each pair of lines with a change between them gives one too, if it is quicker
 * than every plan without a change.
 */
public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** Mode 2 puts the fewest changes first, 3 the least walking, any other the quickest. */
    public static class BusRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;
        final String city;
        final int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }
    }

    /** The furthest walk to the first stop or from the last one, in metres. */
    private static final double MAX_WALK = 1000;
    /** The furthest walk between two stops to change lines, in metres. */
    private static final double MAX_CHANGE_WALK = 500;
    /** Metres a second. */
    private static final double WALK_SPEED = 1.2;
    private static final double BUS_SPEED = 20 / 3.6;
    /** Seconds waiting for each bus, and spent at each stop passed. */
    private static final int WAIT_TIME = 300;
    private static final int STOP_TIME = 30;
    private static final int MAX_PATHS = 5;

    /** A ride on one line in one direction, from stop board to stop alight. */
    private static final class Leg {
        final CityData.Line line;
        final boolean reversed;
        final List<CityData.Stop> stops;
        final int board;
        final int alight;

        Leg(CityData.Line line, boolean reversed, List<CityData.Stop> stops, int board, int alight) {
            this.line = line;
            this.reversed = reversed;
            this.stops = stops;
            this.board = board;
            this.alight = alight;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread; an unreadable data file gives no plans and an error code. */
    public void calculateBusRouteAsyn(BusRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        List<BusPath> paths = new ArrayList<>();
        int code = CityData.CODE_SUCCESS;
        try {
            paths = plan(CityData.get(), from, to, query.mode);
        } catch (RuntimeException e) {
            code = CityData.CODE_ERROR;
        }
        BusRouteResult result = new BusRouteResult(paths, from, to);
        int resultCode = code;
        CityData.onMainThread(() -> {
            if (listener != null) {
                listener.onBusRouteSearched(result, resultCode);
            }
        });
    }

    private static List<BusPath> plan(CityData data, LatLonPoint from, LatLonPoint to, int mode) {
        List<List<Leg>> directions = new ArrayList<>();
        for (CityData.Line line : data.lines) {
            for (boolean reversed : new boolean[] {false, true}) {
                List<Leg> legs = new ArrayList<>();
                List<CityData.Stop> stops = line.stops(reversed);
                for (int i = 0; i < stops.size(); i++) {
                    for (int j = i + 1; j < stops.size(); j++) {
                        legs.add(new Leg(line, reversed, stops, i, j));
                    }
                }
                directions.add(legs);
            }
        }
        List<List<Leg>> plans = new ArrayList<>();
        long quickestDirect = Long.MAX_VALUE;
        for (List<Leg> legs : directions) {
            List<Leg> best = null;
            for (Leg leg : legs) {
                best = quicker(best, Arrays.asList(leg), from, to);
            }
            if (best != null) {
                plans.add(best);
                quickestDirect = Math.min(quickestDirect, seconds(best, from, to));
            }
        }
        for (List<Leg> firstLegs : directions) {
            for (List<Leg> secondLegs : directions) {
                if (firstLegs.get(0).line == secondLegs.get(0).line) {
                    continue;
                }
                List<Leg> best = null;
                for (Leg first : firstLegs) {
                    for (Leg second : secondLegs) {
                        best = quicker(best, Arrays.asList(first, second), from, to);
                    }
                }
                if (best != null && seconds(best, from, to) < quickestDirect) {
                    plans.add(best);
                }
            }
        }
        List<BusPath> paths = new ArrayList<>();
        for (List<Leg> plan : plans) {
            paths.add(toPath(plan, from, to));
        }
        Comparator<BusPath> quickest = Comparator.comparingLong(BusPath::getDuration);
        if (mode == 2) {
            paths.sort(Comparator.<BusPath>comparingInt(path -> path.getSteps().size()).thenComparing(quickest));
        } else if (mode == 3) {
            paths.sort(Comparator.<BusPath>comparingDouble(BusPath::getWalkDistance).thenComparing(quickest));
        } else {
            paths.sort(quickest);
        }
        return paths.size() > MAX_PATHS ? new ArrayList<>(paths.subList(0, MAX_PATHS)) : paths;
    }

    /** The quicker of best and plan, leaving out plan when one of its walks is too long. */
    private static List<Leg> quicker(List<Leg> best, List<Leg> plan, LatLonPoint from, LatLonPoint to) {
        if (!reaches(plan, from, to)) {
            return best;
        }
        return best == null || seconds(best, from, to) > seconds(plan, from, to) ? plan : best;
    }

    /** Whether each walk of the plan is short enough. */
    private static boolean reaches(List<Leg> plan, LatLonPoint from, LatLonPoint to) {
        Leg first = plan.get(0);
        Leg last = plan.get(plan.size() - 1);
        if (CityData.distance(from, first.stops.get(first.board)) > MAX_WALK
                || CityData.distance(to, last.stops.get(last.alight)) > MAX_WALK) {
            return false;
        }
        for (int i = 1; i < plan.size(); i++) {
            CityData.Stop off = plan.get(i - 1).stops.get(plan.get(i - 1).alight);
            CityData.Stop on = plan.get(i).stops.get(plan.get(i).board);
            if (CityData.distance(off.lat, off.lng, on.lat, on.lng) > MAX_CHANGE_WALK) {
                return false;
            }
        }
        return true;
    }

    private static long seconds(List<Leg> plan, LatLonPoint from, LatLonPoint to) {
        return toPath(plan, from, to).getDuration();
    }

    /** The steps of a plan with their walks, rides and times. */
    private static BusPath toPath(List<Leg> plan, LatLonPoint from, LatLonPoint to) {
        List<BusStep> steps = new ArrayList<>();
        double lat = from.getLatitude();
        double lng = from.getLongitude();
        double walked = 0;
        double ridden = 0;
        double time = 0;
        for (Leg leg : plan) {
            CityData.Stop on = leg.stops.get(leg.board);
            double walk = CityData.distance(lat, lng, on.lat, on.lng);
            double ride = 0;
            for (int i = leg.board; i < leg.alight; i++) {
                CityData.Stop a = leg.stops.get(i);
                CityData.Stop b = leg.stops.get(i + 1);
                ride += CityData.distance(a.lat, a.lng, b.lat, b.lng);
            }
            walked += walk;
            ridden += ride;
            time += walk / WALK_SPEED + WAIT_TIME + ride / BUS_SPEED + (leg.alight - leg.board - 1) * STOP_TIME;
            steps.add(new BusStep(walkItem(walk), new RouteBusLineItem(leg.line, leg.reversed, leg.board, leg.alight)));
            CityData.Stop off = leg.stops.get(leg.alight);
            lat = off.lat;
            lng = off.lng;
        }
        double walk = CityData.distance(lat, lng, to.getLatitude(), to.getLongitude());
        walked += walk;
        time += walk / WALK_SPEED;
        steps.add(new BusStep(walkItem(walk), null));
        return new BusPath(steps, Math.round(time), (float) (walked + ridden), (float) walked);
    }

    private static RouteBusWalkItem walkItem(double metres) {
        return new RouteBusWalkItem((float) metres, Math.round(metres / WALK_SPEED));
    }
}
