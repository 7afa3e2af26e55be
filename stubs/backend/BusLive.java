/*
 * Stand-in for the app's backend (see BackendServer): the endpoints of a line's live page, over
 * the city/bus model (City): the line with its stops and buses, the buses coming to a stop, the
 * line's points for the map, and the line notices of backend.json's "lineNotices".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class BusLive {
    /** Notices a page of getMessageList holds. */
    private static final int PAGE_SIZE = 10;
    /** getMessageList's programTypeId for line notices. */
    private static final String LINE_NOTICES = "140";

    private BusLive() {
    }

    static void register(Map<String, BackendServer.Handler> routes) {
        routes.put("app/v2/bus/new/line", BusLive::line);
        routes.put("app/v2/bus/new/detailStopNoData", BusLive::comingBuses);
        routes.put("linePoint/getByRid", BusLive::points);
        routes.put("app/common/v2/user/getMessageList", BusLive::notices);
    }

    /** The line lineCode names: its header, its stops and its buses (sub-line buses apart). */
    private static JsonElement line(JsonObject params) throws BackendServer.Failure {
        City.Line line = City.lineOf(params, "lineCode");
        JsonObject header = new JsonObject();
        header.addProperty("lineId", line.id);
        header.addProperty("lineName", line.name);
        header.addProperty("startStop", line.startStop());
        header.addProperty("endStop", line.endStop());
        header.addProperty("earlyHour", line.earlyHour);
        header.addProperty("lastHour", line.lastHour);
        header.addProperty("price", line.price);
        header.addProperty("reverseId", line.reverseId);
        JsonArray stops = new JsonArray();
        for (int i = 0; i < line.stops.size(); i++) {
            JsonObject stop = new JsonObject();
            stop.addProperty("stopId", line.stops.get(i).id);
            stop.addProperty("stopName", line.stops.get(i).name);
            stop.addProperty("stopNo", i + 1);
            stop.addProperty("latitude", String.valueOf(line.stops.get(i).lat));
            stop.addProperty("longitude", String.valueOf(line.stops.get(i).lng));
            stops.add(stop);
        }
        JsonArray buses = new JsonArray();
        JsonArray subLineBuses = new JsonArray();
        for (City.Bus bus : City.buses(line)) {
            JsonObject json = new JsonObject();
            json.addProperty("busId", bus.id);
            json.addProperty("busNo", bus.no);
            json.addProperty("busType", "1");
            json.addProperty("busOrder", bus.order());
            json.addProperty("arrived", bus.arrived() ? 1 : 0);
            json.addProperty("latitude", bus.lat());
            json.addProperty("longitude", bus.lng());
            json.addProperty("subLine", bus.subLine);
            (bus.subLine ? subLineBuses : buses).add(json);
        }
        JsonObject answer = new JsonObject();
        answer.add("lineDetailBaseDto", header);
        answer.add("stopDetailList", stops);
        answer.add("lineBusDtoList", buses);
        answer.add("subLineBusList", subLineBuses);
        return answer;
    }

    /**
     * The buses coming to stop stopNo of the line lineId names, nearest first: each with its
     * order and the metres along the route from the stop it is at or heading to on to the asked
     * stop (the app adds the way to that stop itself). Sub-line buses are listed apart.
     */
    private static JsonElement comingBuses(JsonObject params) throws BackendServer.Failure {
        City.Line line = City.lineOf(params, "lineId");
        int stop;
        try {
            stop = Integer.parseInt(params.get("stopNo").getAsString()) - 1;
        } catch (RuntimeException e) {
            throw new BackendServer.Failure("400", "stopNo is missing or not a number");
        }
        if (stop < 0 || stop >= line.stops.size()) {
            throw new BackendServer.Failure("400", "no stop " + (stop + 1) + " on " + line.id);
        }
        List<City.Bus> coming = new ArrayList<>();
        for (City.Bus bus : City.buses(line)) {
            if (bus.stopsAway(stop) >= 0) {
                coming.add(bus);
            }
        }
        coming.sort(Comparator.comparingDouble(bus -> bus.distanceTo(stop)));
        JsonArray buses = new JsonArray();
        JsonArray subLineBuses = new JsonArray();
        for (City.Bus bus : coming) {
            JsonObject json = new JsonObject();
            json.addProperty("busId", bus.id);
            json.addProperty("busType", "1");
            json.addProperty("busOrder", String.valueOf(bus.order()));
            json.addProperty("arrived", bus.arrived() ? "1" : "0");
            json.addProperty("latitude", String.valueOf(bus.lat()));
            json.addProperty("longitude", String.valueOf(bus.lng()));
            json.addProperty("distance", String.valueOf(Math.round(line.routeDistance(bus.order() - 1, stop))));
            (bus.subLine ? subLineBuses : buses).add(json);
        }
        JsonObject answer = new JsonObject();
        answer.add("lineDetailDto", buses);
        answer.add("subLineBusList", subLineBuses);
        return answer;
    }

    /** The points of the line rid names (its plain id), one a stop (type 1), in order. */
    private static JsonElement points(JsonObject params) throws BackendServer.Failure {
        City.Line line = params.has("rid") ? City.line(params.get("rid").getAsString()) : null;
        if (line == null) {
            throw new BackendServer.Failure("404", "no such line");
        }
        JsonArray points = new JsonArray();
        for (int i = 0; i < line.stops.size(); i++) {
            JsonObject point = new JsonObject();
            point.addProperty("lat", line.stops.get(i).lat);
            point.addProperty("lng", line.stops.get(i).lng);
            point.addProperty("order", i + 1);
            point.addProperty("stopName", line.stops.get(i).name);
            point.addProperty("type", 1);
            points.add(point);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("rid", line.id);
        answer.addProperty("lineName", line.name);
        answer.addProperty("cityCode", com.amap.api.services.core.CityData.get().cityCode);
        answer.addProperty("enable", true);
        answer.add("points", points);
        return answer;
    }

    /** A page of the notices of the line lineName names, newest first; none of another type. */
    private static JsonElement notices(JsonObject params) throws BackendServer.Failure {
        if (!params.has("programTypeId") || !params.has("page")) {
            throw new BackendServer.Failure("400", "programTypeId or page is missing");
        }
        List<JsonObject> found = new ArrayList<>();
        if (LINE_NOTICES.equals(params.get("programTypeId").getAsString())) {
            for (JsonElement notice : BackendServer.data.getAsJsonArray("lineNotices")) {
                JsonObject copy = notice.getAsJsonObject().deepCopy();
                if (params.has("lineName") && copy.get("lineName").equals(params.get("lineName"))) {
                    copy.addProperty("detailUrl", BackendServer.absolute(copy.get("detailUrl").getAsString()));
                    found.add(copy);
                }
            }
        }
        found.sort(Comparator.comparingLong((JsonObject notice) -> notice.get("createTime").getAsLong()).reversed());
        int from = (params.get("page").getAsInt() - 1) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(found.size(), from + PAGE_SIZE); i++) {
            page.add(found.get(i));
        }
        return page;
    }
}
