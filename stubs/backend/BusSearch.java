/*
 * Stand-in for the app's backend (see BackendServer): the bus-live keyword search over the
 * city/bus model (City): the line directions whose number or a terminal contains the keyword, and
 * the stations whose name does, ignoring case, in the data file's order.
 */
package backend;

import com.amap.api.services.core.CityData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

final class BusSearch {
    private BusSearch() {
    }

    static void register(Map<String, BackendServer.Handler> routes) {
        routes.put("app/v2/bus/new/search", BusSearch::search);
    }

    private static JsonElement search(JsonObject params) throws BackendServer.Failure {
        if (!params.has("keyword")) {
            throw new BackendServer.Failure("400", "keyword is missing");
        }
        String keyword = params.get("keyword").getAsString().trim().toUpperCase(Locale.ROOT);
        JsonArray lines = new JsonArray();
        JsonArray stations = new JsonArray();
        if (!keyword.isEmpty()) {
            for (City.Line line : City.lines()) {
                if (matches(line.name, keyword) || matches(line.startStop(), keyword) || matches(line.endStop(), keyword)) {
                    JsonObject json = new JsonObject();
                    json.addProperty("lineId", line.id);
                    json.addProperty("lineNum", line.name);
                    json.addProperty("startStation", line.startStop());
                    json.addProperty("endStation", line.endStop());
                    lines.add(json);
                }
            }
            for (CityData.Stop stop : CityData.get().allStops()) {
                if (matches(stop.name, keyword)) {
                    JsonObject json = new JsonObject();
                    json.addProperty("stationId", stop.id);
                    json.addProperty("stationName", stop.name);
                    json.addProperty("latitude", stop.lat);
                    json.addProperty("longitude", stop.lng);
                    stations.add(json);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("searchedLineList", lines);
        answer.add("searchedStationList", stations);
        return answer;
    }

    private static boolean matches(String name, String keyword) {
        return name.toUpperCase(Locale.ROOT).contains(keyword);
    }
}
