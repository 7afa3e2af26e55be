/*
 * Stand-in for the backend's home-tab endpoints (app.api2.CommonApi, part of the backend stand-in):
 * the home config, the mini-program list, the newest accounts and the carbon credits (ranking and the
 * monthly history of the logged-in account), worked out from backend.json's "homeConfig",
 * "customConfig" and "integral" (records keyed by the account's id as userId; credit() adds one, as
 * a ride does) and Accounts' "accounts". The news and the open-screen ad are config blocks
 * (getCommonMsgList).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Home {
    private Home() {
    }

    static void register(Map<String, BackendServer.Handler> routes) {
        routes.put("app/common/v2/user/getHomeConfig", Home::homeConfig);
        routes.put("app/common/v2/user/getCustomConfig", params -> withAbsoluteUrls(data().getAsJsonArray("customConfig"), "detailUrl"));
        routes.put("app/common/v2/user/getNewUser", Home::newUsers);
        routes.put("app/v2/integral/rank", Home::rank);
        routes.put("app/v2/integral/details", Home::details);
    }

    private static JsonObject data() {
        return BackendServer.data;
    }

    /** Each block list of the home config, its images made absolute; the weather as it is. */
    private static JsonElement homeConfig(JsonObject params) {
        synchronized (BackendServer.class) {
            JsonObject answer = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : data().getAsJsonObject("homeConfig").entrySet()) {
                answer.add(entry.getKey(), entry.getValue().isJsonArray()
                        ? withAbsoluteUrls(entry.getValue().getAsJsonArray(), "bannerImageUrl") : entry.getValue());
            }
            return answer;
        }
    }

    static JsonArray withAbsoluteUrls(JsonArray items, String key) {
        JsonArray answer = new JsonArray();
        for (JsonElement item : items) {
            JsonObject copy = item.getAsJsonObject().deepCopy();
            makeAbsolute(copy, key);
            answer.add(copy);
        }
        return answer;
    }

    /** Makes the item's non-empty URL under the key absolute. */
    static void makeAbsolute(JsonObject item, String key) {
        if (item.has(key) && !item.get(key).getAsString().isEmpty()) {
            item.addProperty(key, BackendServer.absolute(item.get(key).getAsString()));
        }
    }

    /** The ten accounts made last, newest first. */
    private static JsonElement newUsers(JsonObject params) {
        synchronized (BackendServer.class) {
            JsonArray accounts = data().getAsJsonArray("accounts");
            JsonArray answer = new JsonArray();
            for (int i = accounts.size() - 1; i >= 0 && answer.size() < 10; i--) {
                JsonObject user = new JsonObject();
                user.add("loginName", accounts.get(i).getAsJsonObject().get("loginName"));
                user.add("nickName", accounts.get(i).getAsJsonObject().get("nickName"));
                answer.add(user);
            }
            return answer;
        }
    }

    /**
     * The caller's integral and the rankings of the current week (from Monday), month and year, each
     * summed from the records of that period by user, highest first, ranked from 1, with the masked
     * phone of the user's account.
     */
    private static JsonElement rank(JsonObject params) throws BackendServer.Failure {
        synchronized (BackendServer.class) {
            String user = Accounts.account(params).get("loginAccountId").getAsString();
            JsonArray records = data().getAsJsonObject("integral").getAsJsonArray("records");
            int mine = 0;
            for (JsonElement record : records) {
                if (user.equals(record.getAsJsonObject().get("userId").getAsString())) {
                    mine += record.getAsJsonObject().get("integral").getAsInt();
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("myIntegral", mine);
            LocalDate today = LocalDate.now();
            LocalDate[] starts = {today.with(DayOfWeek.MONDAY), today.withDayOfMonth(1), today.withDayOfYear(1)};
            String[] lists = {"weekList", "monthList", "yearList"};
            for (int i = 0; i < lists.length; i++) {
                Map<String, Integer> sums = new LinkedHashMap<>();
                for (JsonElement record : records) {
                    JsonObject row = record.getAsJsonObject();
                    LocalDate day = LocalDate.parse(row.get("createTime").getAsString().substring(0, 10));
                    if (!day.isBefore(starts[i]) && !day.isAfter(today)) {
                        sums.merge(row.get("userId").getAsString(), row.get("integral").getAsInt(), Integer::sum);
                    }
                }
                JsonArray ranked = new JsonArray();
                sums.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(sum -> {
                    JsonObject account = Accounts.find("accounts", "loginAccountId", sum.getKey());
                    JsonObject entry = new JsonObject();
                    entry.addProperty("mobile", account == null ? "" : account.get("loginName").getAsString().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    entry.addProperty("integral", sum.getValue());
                    entry.addProperty("rank", ranked.size() + 1);
                    ranked.add(entry);
                });
                answer.add(lists[i], ranked);
            }
            return answer;
        }
    }

    /** The backend's record of a ride's credit to the account at createTime (yyyy-MM-dd HH:mm:ss). */
    public static void credit(String userId, int integral, String createTime) {
        synchronized (BackendServer.class) {
            JsonArray records = data().getAsJsonObject("integral").getAsJsonArray("records");
            JsonObject record = new JsonObject();
            record.addProperty("id", records.size() + 1);
            record.addProperty("userId", userId);
            record.addProperty("integral", integral);
            record.addProperty("type", "乘车出行");
            record.addProperty("secondType", "公交乘车");
            record.addProperty("createTime", createTime);
            records.add(record);
        }
    }

    /** The caller's records of the month `date` (yyyy-MM), newest first, page `current` of `size`. */
    private static JsonElement details(JsonObject params) throws BackendServer.Failure {
        synchronized (BackendServer.class) {
            String user = Accounts.account(params).get("loginAccountId").getAsString();
            for (String key : new String[]{"date", "current", "size"}) {
                if (!params.has(key)) {
                    throw new BackendServer.Failure("400", key + " is missing");
                }
            }
            String month = params.get("date").getAsString();
            int current = params.get("current").getAsInt();
            int size = params.get("size").getAsInt();
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement record : data().getAsJsonObject("integral").getAsJsonArray("records")) {
                JsonObject row = record.getAsJsonObject();
                if (user.equals(row.get("userId").getAsString()) && row.get("createTime").getAsString().startsWith(month + "-")) {
                    records.add(row);
                }
            }
            records.sort(Comparator.comparing((JsonObject row) -> row.get("createTime").getAsString()).reversed());
            JsonArray page = new JsonArray();
            records.stream().skip((long) (current - 1) * size).limit(size).forEach(page::add);
            JsonObject answer = new JsonObject();
            answer.addProperty("current", current);
            answer.addProperty("size", size);
            answer.addProperty("total", records.size());
            answer.addProperty("pages", (records.size() + size - 1) / size);
            answer.add("records", page);
            return answer;
        }
    }
}
