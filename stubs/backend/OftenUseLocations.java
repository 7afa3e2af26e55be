/*
 * Stand-in for the backend's commonly used addresses (oftenUseLocation/*): each logged-in user's
 * addresses, kept under the "oftenUseLocations" key of backend.json by the account's
 * loginAccountId, for the life of the server. A request without a logged-in user is refused with
 * 60001 (Accounts.account); update, delete and setTop refuse an id the user does not have.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import backend.BackendServer.Failure;
import backend.BackendServer.Handler;

public final class OftenUseLocations {
    /** The fields of an address that the server keeps; the rest of a request is its common parameters. */
    private static final String[] FIELDS = {"locationName", "locationDetail", "latitudeInfo", "longitudeInfo", "cityName", "cityCode", "labelText"};

    private OftenUseLocations() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("app/v2/bus/oftenUseLocation/list", OftenUseLocations::list);
        routes.put("app/v2/bus/oftenUseLocation/save", OftenUseLocations::save);
        routes.put("app/v2/bus/oftenUseLocation/update", OftenUseLocations::update);
        routes.put("app/v2/bus/oftenUseLocation/delete", OftenUseLocations::delete);
        routes.put("app/v2/bus/oftenUseLocation/setTop", OftenUseLocations::setTop);
    }

    /** The user's addresses, pinned ones first, each group in the order saved. */
    private static synchronized JsonElement list(JsonObject params) throws Failure {
        JsonArray answer = new JsonArray();
        for (String top : new String[] {"1", "0"}) {
            for (JsonElement address : addresses(params)) {
                if (top.equals(address.getAsJsonObject().get("topStatus").getAsString())) {
                    answer.add(address.deepCopy());
                }
            }
        }
        return answer;
    }

    /** Keeps a new, unpinned address and answers it with its id, one above the highest given. */
    private static synchronized JsonElement save(JsonObject params) throws Failure {
        JsonArray addresses = addresses(params);
        int id = 0;
        for (Map.Entry<String, JsonElement> user : users().entrySet()) {
            for (JsonElement address : user.getValue().getAsJsonArray()) {
                id = Math.max(id, address.getAsJsonObject().get("id").getAsInt());
            }
        }
        JsonObject address = new JsonObject();
        address.addProperty("id", id + 1);
        copyFields(params, address);
        address.addProperty("topStatus", "0");
        addresses.add(address);
        return address.deepCopy();
    }

    private static synchronized JsonElement update(JsonObject params) throws Failure {
        JsonObject address = find(addresses(params), params);
        copyFields(params, address);
        return address.deepCopy();
    }

    private static synchronized JsonElement delete(JsonObject params) throws Failure {
        JsonArray addresses = addresses(params);
        addresses.remove(find(addresses, params));
        return new JsonPrimitive(true);
    }

    /** Pins ("1") or unpins ("0") an address. */
    private static synchronized JsonElement setTop(JsonObject params) throws Failure {
        JsonObject address = find(addresses(params), params);
        String top = params.has("topStatus") ? params.get("topStatus").getAsString() : "";
        if (!top.equals("1") && !top.equals("0")) {
            throw new Failure("400", "置顶状态无效");
        }
        address.addProperty("topStatus", top);
        return new JsonPrimitive(true);
    }

    private static JsonObject users() {
        return BackendServer.data.getAsJsonObject("oftenUseLocations");
    }

    /** The logged-in user's addresses (refused with 60001 when no one is logged in). */
    private static JsonArray addresses(JsonObject params) throws Failure {
        String user = Accounts.account(params).get("loginAccountId").getAsString();
        if (!users().has(user)) {
            users().add(user, new JsonArray());
        }
        return users().getAsJsonArray(user);
    }

    /** The user's address with the request's id; the app sends ids as numbers, maybe with a fraction (1.0). */
    private static JsonObject find(JsonArray addresses, JsonObject params) throws Failure {
        double id = params.has("id") && !params.get("id").isJsonNull() ? params.get("id").getAsDouble() : -1;
        for (JsonElement address : addresses) {
            if (address.getAsJsonObject().get("id").getAsInt() == id) {
                return address.getAsJsonObject();
            }
        }
        throw new Failure("400", "没有这个常用地址");
    }

    private static void copyFields(JsonObject from, JsonObject to) {
        for (String field : FIELDS) {
            if (from.has(field)) {
                to.add(field, from.get(field));
            }
        }
    }
}
