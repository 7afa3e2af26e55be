/*
 * Stand-in for the app's backend (see BackendServer): the live data of the user's favourite
 * lines, over the city/bus model (City) as the line-detail endpoints in BusLive: for each line and
 * stop asked, how many stops the nearest bus coming to that stop is away.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Favorites {
    /** nearBus when the nearest bus is heading to the stop (at it: 0; further: its stops away). */
    private static final int ARRIVING = -1;
    /** nearBus when no bus is coming to the stop. */
    private static final int NOT_DEPARTED = -2;
    /** nearBus for a line, or a stop on it, that the backend does not know. */
    private static final int NO_DATA = -3;

    private Favorites() {
    }

    static void register(Map<String, BackendServer.Handler> routes) {
        routes.put("app/v2/bus/new/favorites", Favorites::favorites);
    }

    /** One answer for each {"l": line id, "s": stop id} of "lines", in the order asked. */
    private static JsonElement favorites(JsonObject params) throws BackendServer.Failure {
        if (!params.has("lines") || !params.get("lines").isJsonArray()) {
            throw new BackendServer.Failure("400", "lines is missing");
        }
        JsonArray answers = new JsonArray();
        for (JsonElement asked : params.getAsJsonArray("lines")) {
            JsonObject favorite = asked.getAsJsonObject();
            answers.add(answer(favorite.has("l") ? favorite.get("l").getAsString() : null,
                    favorite.has("s") ? favorite.get("s").getAsString() : null));
        }
        return answers;
    }

    private static JsonObject answer(String lineId, String stopId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("lineId", lineId);
        answer.addProperty("stopId", stopId);
        City.Line line = lineId == null ? null : City.line(lineId);
        int stop = line == null || stopId == null ? -1 : line.indexOf(stopId);
        if (stop < 0) {
            answer.addProperty("nearBus", NO_DATA);
            return answer;
        }
        answer.addProperty("lineName", line.name);
        answer.addProperty("startStop", line.startStop());
        answer.addProperty("endStop", line.endStop());
        answer.addProperty("price", line.price);
        answer.addProperty("earlyHour", line.earlyHour);
        answer.addProperty("lastHour", line.lastHour);
        answer.addProperty("stopName", line.stops.get(stop).name);
        answer.addProperty("latitude", line.stops.get(stop).lat);
        answer.addProperty("longitude", line.stops.get(stop).lng);
        City.Bus nearest = null;
        for (City.Bus bus : City.buses(line)) {
            if (bus.stopsAway(stop) >= 0 && (nearest == null || bus.distanceTo(stop) < nearest.distanceTo(stop))) {
                nearest = bus;
            }
        }
        int stops = nearest == null ? NOT_DEPARTED : nearest.stopsAway(stop);
        answer.addProperty("nearBus", stops == 0 && !nearest.arrived() ? ARRIVING : stops);
        return answer;
    }
}
