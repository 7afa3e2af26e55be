/*
 * Stand-in for the app's backend (see BackendServer): the city/bus model that its bus-live
 * endpoints share, read afresh at each BackendServer.start() from the one city data set
 * stubs/data/zigong.json (its lines and stops through CityData, as the AMap stand-in reads them;
 * the keys below are the backend's own). It offers:
 * - lines both ways: each direction of a data-file line is a backend line of its own, id
 *   "<data id>-up" from its first terminal and "<data id>-down" back, reverseId naming the other;
 *   with the line's "earlyHour", "lastHour" and "price". line(id), line(dataId, reversed),
 *   lines(), and lineOf(encrypted): an id the app RSA-encrypted, refused unless it decrypts and
 *   names a line.
 * - buses placed between stops, from the file's "buses": {"id" (the plate the app shows), "no",
 *   "line" (data id), "reversed", "at", "subLine"}, where "at" counts the stops run from the
 *   direction's first terminal (0: at it; 2.5: half way from the 3rd stop to the 4th). A bus
 *   tells its order() (the 1-based number of the stop it is at or heading to), arrived(), its
 *   position, stopsAway(stop) and distanceTo(stop) along the route. buses(line), buses().
 * - move(busId, stops): a test or a run moves a bus on along its line (back when negative).
 */
package backend;

import com.amap.api.services.core.CityData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class City {

    /** One direction of a line: its stops from its first terminal on. */
    public static final class Line {
        public final String id;
        public final String reverseId;
        public final String dataId;
        public final boolean reversed;
        public final String name;
        public final String earlyHour;
        public final String lastHour;
        public final String price;
        public final List<CityData.Stop> stops;

        Line(CityData.Line line, JsonObject raw, boolean reversed) {
            id = line.id + (reversed ? "-down" : "-up");
            reverseId = line.id + (reversed ? "-up" : "-down");
            dataId = line.id;
            this.reversed = reversed;
            name = line.name;
            earlyHour = raw.get("earlyHour").getAsString();
            lastHour = raw.get("lastHour").getAsString();
            price = raw.get("price").getAsString();
            stops = line.stops(reversed);
        }

        public String startStop() {
            return stops.get(0).name;
        }

        public String endStop() {
            return stops.get(stops.size() - 1).name;
        }

        /** The index of a stop on this direction, or -1. */
        public int indexOf(String stopId) {
            for (int i = 0; i < stops.size(); i++) {
                if (stops.get(i).id.equals(stopId)) {
                    return i;
                }
            }
            return -1;
        }

        /** Metres along the route from one stop to a later one (0 when it is not later). */
        public double routeDistance(int from, int to) {
            double metres = 0;
            for (int i = from; i < to; i++) {
                metres += distance(stops.get(i), stops.get(i + 1));
            }
            return metres;
        }
    }

    /** A bus on one direction of a line. */
    public static final class Bus {
        public final String id;
        public final String no;
        public final boolean subLine;
        public final Line line;
        double at;

        Bus(JsonObject raw) {
            id = raw.get("id").getAsString();
            no = raw.get("no").getAsString();
            subLine = raw.has("subLine") && raw.get("subLine").getAsBoolean();
            line = line(raw.get("line").getAsString(), raw.get("reversed").getAsBoolean());
            at = raw.get("at").getAsDouble();
        }

        public boolean arrived() {
            return Math.abs(at - Math.rint(at)) < 1e-6;
        }

        /** The 1-based number of the stop the bus is at, or else of the one it is heading to. */
        public int order() {
            return arrived() ? (int) Math.rint(at) + 1 : (int) Math.floor(at) + 2;
        }

        public double lat() {
            return between(line.stops.get(last()).lat, line.stops.get(order() - 1).lat);
        }

        public double lng() {
            return between(line.stops.get(last()).lng, line.stops.get(order() - 1).lng);
        }

        /** Stops from the bus to a stop (0 at or heading to it, negative once passed). */
        public int stopsAway(int stop) {
            return stop + 1 - order();
        }

        /** Metres along the route from the bus to a stop ahead of it, or -1 once it is passed. */
        public double distanceTo(int stop) {
            if (stopsAway(stop) < 0) {
                return -1;
            }
            int next = order() - 1;
            double toNext = arrived() ? 0 : CityData.distance(lat(), lng(), line.stops.get(next).lat, line.stops.get(next).lng);
            return toNext + line.routeDistance(next, stop);
        }

        /** The stop the bus is at or last left. */
        private int last() {
            return (int) Math.floor(at + 1e-6);
        }

        private double between(double from, double to) {
            double part = at - Math.floor(at + 1e-6);
            return from + (to - from) * Math.max(0, part);
        }
    }

    private static final Map<String, Line> LINES = new LinkedHashMap<>();
    private static final Map<String, Bus> BUSES = new LinkedHashMap<>();

    private City() {
    }

    /** Reads the lines and puts the buses back where the data file places them. */
    static synchronized void load() throws IOException {
        JsonObject raw;
        try (InputStream in = City.class.getResourceAsStream(CityData.PATH)) {
            raw = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        LINES.clear();
        BUSES.clear();
        List<CityData.Line> lines = CityData.get().lines;
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = raw.getAsJsonArray("lines").get(i).getAsJsonObject();
            for (boolean reversed : new boolean[] {false, true}) {
                Line direction = new Line(lines.get(i), line, reversed);
                LINES.put(direction.id, direction);
            }
        }
        for (JsonElement bus : raw.getAsJsonArray("buses")) {
            Bus placed = new Bus(bus.getAsJsonObject());
            BUSES.put(placed.id, placed);
        }
    }

    public static synchronized List<Line> lines() {
        return new ArrayList<>(LINES.values());
    }

    /** A line by its backend id, or null. */
    public static synchronized Line line(String id) {
        return LINES.get(id);
    }

    /** A direction of a data-file line, by the line's id in the data file, or null. */
    public static synchronized Line line(String dataId, boolean reversed) {
        return LINES.get(dataId + (reversed ? "-down" : "-up"));
    }

    /** The line an encrypted id names; refused when it does not decrypt or names no line. */
    static Line lineOf(JsonObject params, String key) throws BackendServer.Failure {
        if (!params.has(key)) {
            throw new BackendServer.Failure("400", key + " is missing");
        }
        String id;
        try {
            id = BackendServer.decrypt(params.get(key).getAsString());
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new BackendServer.Failure("400", key + " does not decrypt");
        }
        Line line = line(id);
        if (line == null) {
            throw new BackendServer.Failure("404", "no such line: " + id);
        }
        return line;
    }

    public static synchronized List<Bus> buses() {
        return new ArrayList<>(BUSES.values());
    }

    /** The buses on a line, in no given order. */
    public static synchronized List<Bus> buses(Line line) {
        List<Bus> on = new ArrayList<>();
        for (Bus bus : BUSES.values()) {
            if (bus.line == line) {
                on.add(bus);
            }
        }
        return on;
    }

    /** Moves a bus that many stops on along its line (back when negative), within its terminals. */
    public static synchronized void move(String busId, double stops) {
        Bus bus = BUSES.get(busId);
        bus.at = Math.max(0, Math.min(bus.line.stops.size() - 1, bus.at + stops));
    }

    public static double distance(CityData.Stop a, CityData.Stop b) {
        return CityData.distance(a.lat, a.lng, b.lat, b.lng);
    }
}
