/*
 * Stand-in for the backend's accounts and sessions (SMS and third-party sign-in are sign-in
 * services: plain). Its data is the "accounts" and "thirdUsers" keys of backend.json; the codes it
 * sends live until the next BackendServer.start().
 *
 * API for the other areas of the stand-in and for runs:
 *  - Accounts.account(params): the account a request is logged in as, from its common parameters
 *    loginAccountId and loginToken; a missing or stale token is refused with 60001, which logs the
 *    app out. Areas keep their own data keyed by the account's "loginAccountId".
 *  - Accounts.smsCode(phone): the last code sent to a phone, which a run reads to log in.
 *
 * Endpoints: the SMS code, the phone login (creating the account on first login, binding a
 * third-party user when the request names one), third-party sign-in, the bound users, unbinding,
 * logging out, the avatar upload (kept and served under files/) and the profile change.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import backend.BackendServer.Failure;
import backend.BackendServer.Handler;

public final class Accounts {
    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("app/common/v2/ext/user/verificationCode/new", Accounts::sendCode);
        routes.put("app/common/v2/ext/user/login/new", Accounts::login);
        routes.put("app/v2/qrcode/user/thridAuth", Accounts::thirdAuth);
        routes.put("app/v2/qrcode/aliapy/auth/sign/params", Accounts::alipaySignParams);
        routes.put("app/v2/user/queryBindList", params -> thirdUsers(account(params)));
        routes.put("app/v2/user/unbindThridUser", Accounts::unbind);
        routes.put("app/v2/user/loginOut", Accounts::logout);
        routes.put("app/v2/common/img/upload", Accounts::upload);
        routes.put("app/common/v2/user/modifyUserInfo", Accounts::modify);
    }

    /** The account the request's loginAccountId and loginToken name; 60001 when the token is not its live one. */
    static synchronized JsonObject account(JsonObject params) throws Failure {
        JsonObject account = find("accounts", "loginAccountId", text(params, "loginAccountId"));
        if (account == null || text(params, "loginToken").isEmpty() || !text(params, "loginToken").equals(text(account, "loginToken"))) {
            throw new Failure("60001", "登录已失效，请重新登录");
        }
        return account;
    }

    /** The last code sent to the phone and not yet used, or null. */
    public static synchronized String smsCode(String phone) {
        return smsCodes().has(phone) ? text(smsCodes(), phone) : null;
    }

    /** The codes sent, by phone: kept beside the data, so a restart forgets them. */
    private static JsonObject smsCodes() {
        if (!BackendServer.data.has("smsCodes")) {
            BackendServer.data.add("smsCodes", new JsonObject());
        }
        return BackendServer.data.getAsJsonObject("smsCodes");
    }

    private static synchronized JsonElement sendCode(JsonObject params) throws Failure {
        String phone = phone(params);
        smsCodes().addProperty(phone, String.format("%06d", RANDOM.nextInt(1_000_000)));
        return new JsonPrimitive("验证码已发送");
    }

    /**
     * Logs in with the phone's code, creating the account on first login. With a userId and
     * channelType it also binds that third-party user to the account (the bind-phone screen).
     */
    private static synchronized JsonElement login(JsonObject params) throws Failure {
        String phone = phone(params);
        if (!text(params, "verifyCode").equals(smsCode(phone))) {
            throw new Failure("C0001", "验证码错误");
        }
        JsonObject account = find("accounts", "loginName", phone);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("loginAccountId", String.valueOf(10001 + BackendServer.data.getAsJsonArray("accounts").size()));
            account.addProperty("loginName", phone);
            account.addProperty("nickName", "");
            BackendServer.data.getAsJsonArray("accounts").add(account);
        }
        if (params.has("userId")) {
            JsonObject third = thirdUser(channel(params), "userId", text(params, "userId"));
            if (third == null) {
                throw new Failure("400", "没有这个第三方账号");
            }
            for (JsonElement bound : BackendServer.data.getAsJsonArray("thirdUsers")) {
                if (bound != third && text(bound.getAsJsonObject(), "channelId").equals(text(third, "channelId"))
                        && text(bound.getAsJsonObject(), "loginAccountId").equals(text(account, "loginAccountId"))) {
                    throw new Failure("C012997", "该手机号已绑定其他账号");
                }
            }
            third.addProperty("loginAccountId", text(account, "loginAccountId"));
        }
        smsCodes().remove(phone);
        return loginInfo(account);
    }

    /** Signs in with a WeChat or Alipay auth code: 1 with a session when its user has an account, 0 (bind a phone) when not, 2 when the account is locked. */
    private static synchronized JsonElement thirdAuth(JsonObject params) throws Failure {
        JsonObject third = thirdUser(channel(params), "authCode", text(params, "authCode"));
        if (third == null) {
            throw new Failure("400", "授权码无效");
        }
        JsonObject account = find("accounts", "loginAccountId", text(third, "loginAccountId"));
        if (account != null && !account.has("locked")) {
            return loginInfo(account);
        }
        JsonObject info = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(entity(third));
        info.add("thirdUserList", list);
        info.addProperty("status", account == null ? 0 : 2);
        return info;
    }

    /** The order string the Alipay SDK's AuthTask takes to ask Alipay for an auth code. */
    private static synchronized JsonElement alipaySignParams(JsonObject params) {
        return new JsonPrimitive("apiname=com.alipay.account.auth&app_id=" + text(BackendServer.data.getAsJsonObject("alipay"), "appId")
                + "&biz_type=openservice&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT&target_id=" + UUID.randomUUID());
    }

    private static synchronized JsonElement unbind(JsonObject params) throws Failure {
        JsonObject account = account(params);
        JsonObject third = thirdUser(channel(params), "userId", text(params, "userId"));
        if (third == null || !text(third, "loginAccountId").equals(text(account, "loginAccountId"))) {
            throw new Failure("400", "没有绑定这个账号");
        }
        third.remove("loginAccountId");
        return new JsonPrimitive(true);
    }

    private static synchronized JsonElement logout(JsonObject params) throws Failure {
        account(params).remove("loginToken");
        return new JsonPrimitive(true);
    }

    /** Keeps the uploaded image and answers its address. A multipart request carries no token, so the account is named by id and phone. */
    private static synchronized JsonElement upload(JsonObject params) throws Failure {
        JsonObject account = find("accounts", "loginAccountId", text(params, "loginAccountId"));
        if (account == null || !text(account, "loginName").equals(text(params, "loginName")) || !params.has("imageFile")) {
            throw new Failure("400", "上传失败");
        }
        String name = "avatar_" + text(account, "loginAccountId") + "_" + UUID.randomUUID() + ".png";
        BackendServer.FILES.put(name, Base64.getDecoder().decode(text(params, "imageFile")));
        return new JsonPrimitive(BackendServer.absolute("files/" + name));
    }

    /** Changes the named profile fields; gender (1, 2 or 3) is always sent. */
    private static synchronized JsonElement modify(JsonObject params) throws Failure {
        JsonObject account = account(params);
        for (String key : new String[] {"avatar", "nickName", "signature"}) {
            if (params.has(key)) {
                account.addProperty(key, text(params, key));
            }
        }
        account.addProperty("gender", String.valueOf(params.get("gender").getAsInt()));
        return new JsonPrimitive(true);
    }

    /** Starts a session: a new token, and the account with its bound users. */
    private static JsonObject loginInfo(JsonObject account) {
        account.addProperty("loginToken", UUID.randomUUID().toString());
        JsonObject loginAccount = account.deepCopy();
        loginAccount.remove("loginToken");
        JsonObject info = new JsonObject();
        info.add("loginAccount", loginAccount);
        info.addProperty("loginToken", text(account, "loginToken"));
        info.add("thirdUserList", thirdUsers(account));
        info.addProperty("status", 1);
        return info;
    }

    private static JsonArray thirdUsers(JsonObject account) {
        JsonArray list = new JsonArray();
        for (JsonElement third : BackendServer.data.getAsJsonArray("thirdUsers")) {
            if (text(third.getAsJsonObject(), "loginAccountId").equals(text(account, "loginAccountId"))) {
                list.add(entity(third.getAsJsonObject()));
            }
        }
        return list;
    }

    private static JsonObject entity(JsonObject third) {
        JsonObject entity = new JsonObject();
        entity.addProperty("userId", text(third, "userId"));
        entity.addProperty("channelId", third.get("channelId").getAsInt());
        entity.addProperty("createTime", text(third, "createTime"));
        return entity;
    }

    /** The request's channelType (1 Alipay, 2 WeChat), sent as text or as a number. */
    private static int channel(JsonObject params) {
        return params.has("channelType") ? params.get("channelType").getAsInt() : 0;
    }

    private static JsonObject thirdUser(int channel, String key, String value) {
        for (JsonElement third : BackendServer.data.getAsJsonArray("thirdUsers")) {
            if (third.getAsJsonObject().get("channelId").getAsInt() == channel && text(third.getAsJsonObject(), key).equals(value)) {
                return third.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject find(String list, String key, String value) {
        for (JsonElement item : BackendServer.data.getAsJsonArray(list)) {
            if (!value.isEmpty() && text(item.getAsJsonObject(), key).equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static String phone(JsonObject params) throws Failure {
        String phone = text(params, "loginName");
        if (!phone.matches("1\\d{10}")) {
            throw new Failure("400", "手机号格式不正确");
        }
        return phone;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value instanceof JsonNull ? "" : value.getAsString();
    }
}
