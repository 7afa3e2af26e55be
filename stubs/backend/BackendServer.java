/*
 * Stand-in for the app's backend (the server behind AppConfig.baseUrl), which can't be had: a small
 * HTTP server on 127.0.0.1, started in-process by runs and tests. It answers the app's POSTs (JSON
 * maps carrying the common parameters) in the app's envelope {"success", "data", "msg": {"code",
 * "message"}}, working over the data file backend/data/backend.json, and serves the files in
 * backend/data/files/ at files/<name>. It holds an RSA key pair: the app encrypts line and station
 * ids with publicKey() (set it as AppConfig.rsaPublicKey) and decrypt() reads them back.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;

public final class BackendServer {

    /** Answers one endpoint: gets the request's parameters, returns the envelope's data. */
    interface Handler {
        JsonElement handle(JsonObject params) throws Failure;
    }

    /** A refusal, answered as success=false with this code and message. */
    static final class Failure extends Exception {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The endpoints by path, relative to the base URL like the app's Retrofit paths. */
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final KeyPair KEYS;
    private static HttpServer server;
    /** Kept after stop(), so a restart binds the same port and services the app cached still reach it. */
    private static int port;
    static JsonObject data;
    /** Files added while running (uploads), served at files/<name> like those of data/files/. */
    static final Map<String, byte[]> FILES = new HashMap<>();

    static {
        ROUTES.put("app/common/v2/user/updateVersion", BackendServer::checkVersion);
        ROUTES.put("app/common/v2/user/getCommonMsgList", BackendServer::configBlocks);
        Accounts.register(ROUTES);
        Home.register(ROUTES);
        BusSearch.register(ROUTES);
        Payments.register(ROUTES);
        BusLive.register(ROUTES);
        OftenUseLocations.register(ROUTES);
        Favorites.register(ROUTES);
        Stations.register(ROUTES);
        TripPlanning.register(ROUTES);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KEYS = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private BackendServer() {
    }

    /** Starts the server (if it is not running) with a fresh copy of the data file; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            try (InputStream in = BackendServer.class.getResourceAsStream("data/backend.json")) {
                data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            FILES.clear();
            City.load();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", BackendServer::serve);
            server.start();
            port = server.getAddress().getPort();
        }
        return baseUrl();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The public key, Base64 of its X.509 encoding, as the app's RsaUtils reads it. */
    public static String publicKey() {
        return Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
    }

    /** Reads back an id the app encrypted with publicKey(): RSA/ECB/PKCS1Padding, Base64 with line breaks. */
    public static String decrypt(String encrypted) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KEYS.getPrivate());
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    /** Sets the latest version the data file names, until the next start(). */
    public static synchronized void setLatestVersion(int version, String versionName, boolean forceUpdate) {
        JsonObject latest = data.getAsJsonObject("latestVersion");
        latest.addProperty("version", version);
        latest.addProperty("versionName", versionName);
        latest.addProperty("forceUpdate", forceUpdate);
    }

    /**
     * Compares the caller's versionCode with the latest version: state and promptUpdate are 1 when
     * a newer one is out, oldVersionStatus is 1 when the caller is below minVersion, and then or
     * when the data file says so the update is forced.
     */
    private static synchronized JsonElement checkVersion(JsonObject params) throws Failure {
        if (!params.has("versionCode")) {
            throw new Failure("400", "versionCode is missing");
        }
        int current = params.get("versionCode").getAsInt();
        JsonObject latest = data.getAsJsonObject("latestVersion");
        int version = latest.get("version").getAsInt();
        boolean newer = version > current;
        boolean unsupported = current < latest.get("minVersion").getAsInt();
        JsonObject answer = new JsonObject();
        answer.addProperty("version", version);
        answer.addProperty("extVersion", latest.get("versionName").getAsString());
        answer.addProperty("message", latest.get("message").getAsString());
        answer.addProperty("url", absolute(latest.get("url").getAsString()));
        answer.addProperty("state", newer ? 1 : 0);
        answer.addProperty("promptUpdate", newer ? 1 : 0);
        answer.addProperty("forceUpdate", newer && (unsupported || latest.get("forceUpdate").getAsBoolean()) ? 1 : 0);
        answer.addProperty("oldVersionStatus", unsupported ? 1 : 0);
        return answer;
    }

    /**
     * The config blocks of the mode the request's code names (MODE10: the open-screen ad, MODE43: the
     * news); none for an unknown mode. With `page` and `limit` only that page of them.
     */
    private static synchronized JsonElement configBlocks(JsonObject params) throws Failure {
        if (!params.has("code")) {
            throw new Failure("400", "code is missing");
        }
        JsonArray blocks = data.getAsJsonObject("configBlocks").getAsJsonArray(params.get("code").getAsString());
        JsonArray answer = new JsonArray();
        if (blocks != null) {
            int limit = params.has("limit") ? params.get("limit").getAsInt() : blocks.size();
            int from = params.has("page") ? (params.get("page").getAsInt() - 1) * limit : 0;
            for (JsonElement block : blocks.asList().subList(Math.min(from, blocks.size()), Math.min(from + limit, blocks.size()))) {
                JsonObject copy = block.getAsJsonObject().deepCopy();
                if (copy.has("lineId") && !copy.get("lineId").equals(params.get("lineId"))) {
                    continue; // a line's block (MODE50) answers that line only
                }
                if (copy.has("bannerImageUrl")) {
                    copy.addProperty("bannerImageUrl", absolute(copy.get("bannerImageUrl").getAsString()));
                }
                Home.makeAbsolute(copy, "detailUrl");
                answer.add(copy);
            }
        }
        return answer;
    }

    /** The data file names this server's own files relatively (a comma-separated list of them too); other URLs stay as they are. */
    static String absolute(String url) {
        return Arrays.stream(url.split(",")).map(one -> one.contains("://") ? one : baseUrl() + one).collect(Collectors.joining(","));
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("files/")) {
                sendFile(exchange, path.substring("files/".length()));
                return;
            }
            Handler handler = ROUTES.get(path);
            if (handler == null) {
                send(exchange, 404, envelope(false, null, "404", "no such endpoint: " + path));
                return;
            }
            try {
                send(exchange, 200, envelope(true, handler.handle(params(exchange)), "200", "success"));
            } catch (Failure failure) {
                send(exchange, 200, envelope(false, null, failure.code, failure.getMessage()));
            } catch (RuntimeException e) {
                send(exchange, 500, envelope(false, null, "500", String.valueOf(e)));
            }
        } finally {
            exchange.close();
        }
    }

    /** A POST's JSON body, a multipart POST's parts (files as Base64), or a GET's query, as one object. */
    private static JsonObject params(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            JsonObject params = new JsonObject();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] parts = pair.split("=", 2);
                    params.addProperty(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                            parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
                }
            }
            return params;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            return parts(exchange.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9));
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    /** Splits a multipart body on its boundary; the bytes are read as Latin-1 so that each char is one byte. */
    private static JsonObject parts(byte[] body, String boundary) {
        JsonObject params = new JsonObject();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || !part.endsWith("\r\n")) {
                continue;
            }
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            params.addProperty(name.group(1), part.substring(0, split).contains("filename=")
                    ? Base64.getEncoder().encodeToString(content) : new String(content, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static JsonObject envelope(boolean success, JsonElement data, String code, String message) {
        JsonObject msg = new JsonObject();
        msg.addProperty("code", code);
        msg.addProperty("message", message);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("success", success);
        envelope.add("data", data);
        envelope.add("msg", msg);
        return envelope;
    }

    private static void send(HttpExchange exchange, int status, JsonObject envelope) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        write(exchange, status, envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange exchange, String name) throws IOException {
        InputStream in = FILES.containsKey(name) ? new ByteArrayInputStream(FILES.get(name))
                : name.contains("..") ? null : BackendServer.class.getResourceAsStream("data/files/" + name);
        if (in == null) {
            send(exchange, 404, envelope(false, null, "404", "no such file: " + name));
            return;
        }
        try (in) {
            String type = URLConnection.guessContentTypeFromName(name);
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            write(exchange, 200, in.readAllBytes());
        }
    }

    private static void write(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
