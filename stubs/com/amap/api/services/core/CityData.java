/*
 * Stand-in for the AMap search SDK (com.amap.api.services), a client of AMap's web service, which
 * can't be reached here: only the members this app calls, answering from the stand-in data file
 * (see core/CityData).
 */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's own data: the city's bus lines with their stops, and its places, read once from
 * the JSON file {@link #PATH} on the class path (stubs/data/zigong.json), which the backend stand-in
 * shares; keys not listed here are left to it. Shape:
 * <pre>
 * { "city": "自贡市", "province": "四川省",
 *   "lines": [ { "id": "...", "amapIds": [ "forward id", "reversed id" ], "name": "1路", "type": "普通公交",
 *                "stops": [ { "id": "...", "name": "...", "lat": 29.35, "lng": 104.77 }, ... ] } ],
 *   "pois":  [ { "id": "...", "name": "...", "address": "...", "district": "自流井区",
 *                "lat": 29.34, "lng": 104.77 } ] }
 * </pre>
 * A line's stops run from its first to its last terminal; the buses also run the other way. A stop
 * on several lines has the same id, name and coordinates on each.
 */
public final class CityData {
    public static final String PATH = "/data/zigong.json";
    /** AMap's result code for success. */
    public static final int CODE_SUCCESS = 1000;
    /** The result code when the data file can't be read. */
    public static final int CODE_ERROR = 1900;
    private static final double EARTH_RADIUS = 6371008.8;

    private static CityData instance;

    public String city;
    public String cityCode;
    public String province;
    public List<Line> lines = new ArrayList<>();
    public List<Poi> pois = new ArrayList<>();

    public static final class Line {
        public String id;
        /** AMap's own ids of the line, from its first terminal and back. */
        public List<String> amapIds = new ArrayList<>();
        public String name;
        public String type;
        public List<Stop> stops = new ArrayList<>();

        /** The stops in the direction of travel; reversed runs from the last terminal back. */
        public List<Stop> stops(boolean reversed) {
            List<Stop> list = new ArrayList<>(stops);
            if (reversed) {
                Collections.reverse(list);
            }
            return list;
        }

        /** The name with its direction, as "1路(first terminal--last terminal)". */
        public String title(boolean reversed) {
            List<Stop> list = stops(reversed);
            return name + "(" + list.get(0).name + "--" + list.get(list.size() - 1).name + ")";
        }

        /** AMap's id of the line in one direction. */
        public String amapId(boolean reversed) {
            return amapIds.get(reversed ? 1 : 0);
        }

        public String typeName() {
            return type == null ? "普通公交" : type;
        }
    }

    public static final class Stop {
        public String id;
        public String name;
        public double lat;
        public double lng;

        public LatLonPoint point() {
            return new LatLonPoint(lat, lng);
        }
    }

    public static final class Poi {
        public String id;
        public String name;
        public String address;
        public String district;
        public double lat;
        public double lng;
    }

    /** The data, read from the class path on first use; throws if the file is missing or bad. */
    public static synchronized CityData get() {
        if (instance == null) {
            try (InputStream in = CityData.class.getResourceAsStream(PATH)) {
                if (in == null) {
                    throw new IllegalStateException("missing data file " + PATH);
                }
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    instance = new Gson().fromJson(reader, CityData.class);
                }
            } catch (IOException e) {
                throw new IllegalStateException("can't read " + PATH, e);
            }
        }
        return instance;
    }

    /** Every stop once, by id, in the order the lines list them. */
    public List<Stop> allStops() {
        Map<String, Stop> byId = new LinkedHashMap<>();
        for (Line line : lines) {
            for (Stop stop : line.stops) {
                if (!byId.containsKey(stop.id)) {
                    byId.put(stop.id, stop);
                }
            }
        }
        return new ArrayList<>(byId.values());
    }

    /** The names of the lines stopping at a stop, as "1路;2路". */
    public String linesAt(Stop stop) {
        StringBuilder names = new StringBuilder();
        for (Line line : lines) {
            for (Stop s : line.stops) {
                if (s.id.equals(stop.id)) {
                    if (names.length() > 0) {
                        names.append(';');
                    }
                    names.append(line.name);
                    break;
                }
            }
        }
        return names.toString();
    }

    /** The place nearest to a point, or null when there are none. */
    public Poi nearestPoi(double lat, double lng) {
        Poi nearest = null;
        double best = Double.MAX_VALUE;
        for (Poi poi : pois) {
            double d = distance(lat, lng, poi.lat, poi.lng);
            if (d < best) {
                best = d;
                nearest = poi;
            }
        }
        return nearest;
    }

    public PoiItem poiItem(Poi poi) {
        PoiItem item = new PoiItem(poi.id, new LatLonPoint(poi.lat, poi.lng), poi.name, poi.address);
        item.adName = poi.district;
        item.cityName = city;
        item.cityCode = cityCode;
        return item;
    }

    /** A stop as a place: named "name(公交站)", with the lines stopping there as its address. */
    public PoiItem stopItem(Stop stop) {
        PoiItem item = new PoiItem(stop.id, stop.point(), stop.name + "(公交站)", linesAt(stop));
        Poi near = nearestPoi(stop.lat, stop.lng);
        item.adName = near == null ? null : near.district;
        item.cityName = city;
        item.cityCode = cityCode;
        return item;
    }

    /** The great-circle distance between two points in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dLat = p2 - p1;
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static double distance(LatLonPoint a, Stop b) {
        return distance(a.getLatitude(), a.getLongitude(), b.lat, b.lng);
    }

    /** Runs an answer on the main thread, as the SDK hands its asynchronous results over. */
    public static void onMainThread(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
