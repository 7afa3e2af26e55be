/*
 * Stand-in for the app's backend (see BackendServer): the endpoints of stations and of finding a
 * bus, over the city/bus model (City): a station with the lines that stop there both ways and the
 * buses coming to it, the stations near a point, and the buses whose number matches a text.
 */
package backend;

import com.amap.api.services.core.CityData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Stations {
    /** How far from the point nearyBy looks, in metres. */
    private static final double NEARBY_RADIUS = 1000;
    /** The stops-away code of a direction with no bus coming ("暂未发车"). */
    private static final int NO_BUS_COMING = -2;
    /** The stops-away code of a bus on its way to the station from the stop before it ("即将到站"). */
    private static final int ARRIVING = -1;

    private Stations() {
    }

    static void register(Map<String, BackendServer.Handler> routes) {
        routes.put("app/v2/bus/new/station", Stations::station);
        routes.put("app/v2/bus/new/nearyBy", Stations::nearby);
        routes.put("app/v2/bus/new/customDetailByCarNo", Stations::busesByNumber);
    }

    /** The station destinationId (encrypted) names: its name and place, and its lines. */
    private static JsonElement station(JsonObject params) throws BackendServer.Failure {
        if (!params.has("destinationId")) {
            throw new BackendServer.Failure("400", "destinationId is missing");
        }
        String id;
        try {
            id = BackendServer.decrypt(params.get("destinationId").getAsString());
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new BackendServer.Failure("400", "destinationId does not decrypt");
        }
        for (CityData.Stop stop : CityData.get().allStops()) {
            if (stop.id.equals(id)) {
                JsonObject station = new JsonObject();
                station.addProperty("stationName", stop.name);
                station.addProperty("longitude", stop.lng);
                station.addProperty("latitude", stop.lat);
                JsonObject answer = new JsonObject();
                answer.add("station", station);
                answer.add("lines", lines(stop));
                return answer;
            }
        }
        throw new BackendServer.Failure("404", "no such station: " + id);
    }

    /** The stations within NEARBY_RADIUS of latitude, longitude, nearest first, with their lines. */
    private static JsonElement nearby(JsonObject params) throws BackendServer.Failure {
        double lat;
        double lng;
        try {
            lat = params.get("latitude").getAsDouble();
            lng = params.get("longitude").getAsDouble();
        } catch (RuntimeException e) {
            throw new BackendServer.Failure("400", "latitude or longitude is missing or not a number");
        }
        List<CityData.Stop> near = new ArrayList<>();
        for (CityData.Stop stop : CityData.get().allStops()) {
            if (CityData.distance(lat, lng, stop.lat, stop.lng) <= NEARBY_RADIUS) {
                near.add(stop);
            }
        }
        near.sort(Comparator.comparingDouble(stop -> CityData.distance(lat, lng, stop.lat, stop.lng)));
        JsonArray stations = new JsonArray();
        for (CityData.Stop stop : near) {
            JsonObject station = new JsonObject();
            station.addProperty("stationId", stop.id);
            station.addProperty("stationName", stop.name);
            station.addProperty("latitude", stop.lat);
            station.addProperty("longitude", stop.lng);
            station.add("stationLines", lines(stop));
            stations.add(station);
        }
        return stations;
    }

    /** The buses whose plate (busId) contains the text when like, else equals it, with their lines. */
    private static JsonElement busesByNumber(JsonObject params) throws BackendServer.Failure {
        if (!params.has("busId")) {
            throw new BackendServer.Failure("400", "busId is missing");
        }
        String text = params.get("busId").getAsString();
        boolean like = params.has("like") && params.get("like").getAsBoolean();
        JsonArray found = new JsonArray();
        for (City.Bus bus : City.buses()) {
            if (like ? bus.id.contains(text) : bus.id.equals(text)) {
                JsonObject json = new JsonObject();
                json.addProperty("lineId", bus.line.id);
                json.addProperty("lineName", bus.line.name);
                json.addProperty("busNo", bus.no);
                json.addProperty("busId", bus.id);
                json.addProperty("longitude", bus.lng());
                json.addProperty("latitude", bus.lat());
                found.add(json);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("lineBusDtoList", found);
        return answer;
    }

    /**
     * The lines stopping at a stop, one entry a line: each way it runs on from the stop (up is
     * positive, down negative; none towards a terminal the stop is), its next and last stops, the
     * stops away of the nearest bus coming and the buses coming, nearest first.
     */
    private static JsonArray lines(CityData.Stop stop) {
        JsonArray lines = new JsonArray();
        for (CityData.Line data : CityData.get().lines) {
            JsonObject json = new JsonObject();
            for (boolean reversed : new boolean[] {false, true}) {
                City.Line line = City.line(data.id, reversed);
                int at = line.indexOf(stop.id);
                if (at < 0 || at == line.stops.size() - 1) {
                    continue;
                }
                String way = reversed ? "negative" : "positive";
                json.addProperty("lineName", line.name);
                json.addProperty("earlyHour", line.earlyHour);
                json.addProperty("lastHour", line.lastHour);
                json.addProperty(way + "LineId", line.id);
                json.addProperty(way + "NextStationName", line.stops.get(at + 1).name);
                json.addProperty(way + "EndStationName", line.endStop());
                List<City.Bus> coming = new ArrayList<>();
                for (City.Bus bus : City.buses(line)) {
                    if (bus.stopsAway(at) >= 0) {
                        coming.add(bus);
                    }
                }
                coming.sort(Comparator.comparingDouble(bus -> bus.distanceTo(at)));
                JsonArray buses = new JsonArray();
                for (City.Bus bus : coming) {
                    JsonObject busJson = new JsonObject();
                    busJson.addProperty("arrived", bus.arrived() ? "1" : "0");
                    busJson.addProperty("busId", bus.id);
                    busJson.addProperty("busOrder", String.valueOf(bus.order()));
                    busJson.addProperty("busType", "1");
                    busJson.addProperty("latitude", String.valueOf(bus.lat()));
                    busJson.addProperty("longitude", String.valueOf(bus.lng()));
                    buses.add(busJson);
                }
                json.addProperty(way + "StopsFromCurrentStation", coming.isEmpty() ? NO_BUS_COMING : stopsAway(coming.get(0), at));
                json.add(way + "BusList", buses);
            }
            if (json.has("lineName")) {
                lines.add(json);
            }
        }
        return lines;
    }

    /** The stops-away code of a coming bus: the count, 0 once it is at the station, or ARRIVING. */
    private static int stopsAway(City.Bus bus, int stop) {
        int away = bus.stopsAway(stop);
        return away == 0 && !bus.arrived() ? ARRIVING : away;
    }
}
