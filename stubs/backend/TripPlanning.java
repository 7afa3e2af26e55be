/*
 * Stand-in for the app's backend (see BackendServer): the trip planner's exchange of AMap's bus
 * line ids for the backend's, over the city/bus model (City). AMap names each direction of a line
 * by an id of its own (the "amapIds" of the city data set, first terminal onward and back); the
 * backend answers the id of the same direction among its lines.
 */
package backend;

import com.amap.api.services.core.CityData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class TripPlanning {
    private TripPlanning() {
    }

    static void register(Map<String, BackendServer.Handler> routes) {
        routes.put("app/v2/bus/new/exchangeId", TripPlanning::exchangeId);
    }

    /** {realLineId} of the line and direction that AMap's amapId names; an unknown id is refused. */
    private static JsonElement exchangeId(JsonObject params) throws BackendServer.Failure {
        if (!params.has("amapId")) {
            throw new BackendServer.Failure("400", "amapId is missing");
        }
        String amapId = params.get("amapId").getAsString();
        for (CityData.Line line : CityData.get().lines) {
            int direction = line.amapIds.indexOf(amapId);
            if (direction >= 0) {
                JsonObject answer = new JsonObject();
                answer.addProperty("realLineId", City.line(line.id, direction == 1).id);
                return answer;
            }
        }
        throw new BackendServer.Failure("404", "no such AMap line: " + amapId);
    }
}
