// Stands in for the app's backend (the hosts behind Api, ApiUser and ApiFile): an HTTP server on a free
// 127.0.0.1 port with its state in memory, seeded from /seed.json. Endpoints are "METHOD /path" keys
// registered by the *Handlers classes in the static block below.
package com.belrono.mall.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class StubServer {

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** One request: query and form parameters merged, plus the raw body. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String contentType;
        public final byte[] body;

        Call(String method, String path, Map<String, String> params, String contentType, byte[] body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.contentType = contentType;
            this.body = body;
        }

        public String p(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The user the accessToken belongs to; without one the request gets the not-logged-in answer. */
        public JsonObject user() {
            JsonObject user = TOKENS.get(p("accessToken"));
            if (user == null) {
                throw new NotLoggedIn();
            }
            return user;
        }
    }

    /** An answer that is not JSON (a stored file). */
    public static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        public Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final class NotLoggedIn extends RuntimeException {
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    static final Map<String, JsonObject> TOKENS = new HashMap<>();
    /** All state: the seed's tables (users, stores, services, goods, help...), changed by the requests. */
    public static final JsonObject DB = new JsonParser().parse(new InputStreamReader(
            StubServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    static String base;

    static {
        AccountHandlers.register();
        FileHandlers.register();
        StoreHandlers.register();
        SettingsHandlers.register();
        LuoboHandlers.register();
        BannerHandlers.register();
        AuctionHandlers.register();
        MallHandlers.register();
        WalletHandlers.register();
        CommunityHandlers.register();
        HomeHandlers.register();
    }

    /** Starts the server once and points the app at it (System property mall.server); returns its URL. */
    public static synchronized String start() {
        if (base == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", StubServer::serve);
                server.setExecutor(Executors.newSingleThreadExecutor(r -> {
                    Thread thread = new Thread(r, "stub-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
                base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.out.println("[stub-server] " + base);
        }
        System.setProperty("mall.server", base);
        return base;
    }

    /** Adds an endpoint, e.g. on("GET /store/list", c -> ok(...)), and returns the one it replaces. A key ending in "/" also answers one level below it. */
    public static Handler on(String methodAndPath, Handler handler) {
        return ROUTES.put(methodAndPath, handler);
    }

    /** BaseBean answer: {"retCode":0,"errorMsg":"","data":data}. */
    public static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("retCode", 0);
        answer.addProperty("errorMsg", "");
        answer.add("data", GSON.toJsonTree(data));
        return answer;
    }

    /** BaseBean failure the caller shows: {"retCode":1,"errorMsg":message}. */
    public static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("retCode", 1);
        answer.addProperty("errorMsg", message);
        return answer;
    }

    /** The payment parameters an order hands to the Alipay and WeChat stand-ins, which never pay. */
    public static JsonObject payParams(String orderSn, String amount) {
        JsonObject pay = new JsonObject();
        pay.addProperty("alipayInfo", "out_trade_no=" + orderSn + "&total_amount=" + amount);
        pay.addProperty("appid", "wx-stand-in");
        pay.addProperty("partnerid", "stand-in");
        pay.addProperty("prepayid", "prepay-" + orderSn);
        pay.addProperty("noncestr", orderSn);
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("sign", "stand-in");
        return pay;
    }

    public static JsonArray table(String name) {
        if (!DB.has(name)) {
            DB.add(name, new JsonArray());
        }
        return DB.getAsJsonArray(name);
    }

    /** The first row of the table whose field equals value, else null. */
    public static JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** One more than the largest numeric id in the table. */
    public static int newId(String table) {
        int max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, row.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    /** A new accessToken for the user. */
    static String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, user);
        return token;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, type, body);
        String key = call.method + " " + call.path;
        Handler handler = ROUTES.containsKey(key) ? ROUTES.get(key) : ROUTES.get(key.substring(0, key.lastIndexOf('/') + 1));
        int status = 200;
        Object answer;
        synchronized (DB) {
            try {
                if (handler == null) {
                    status = 404;
                    answer = fail("接口不存在: " + call.path);
                } else {
                    answer = handler.handle(call);
                }
            } catch (NotLoggedIn e) {
                status = 401;
                answer = GSON.fromJson("{\"retCode\":401,\"errorMsg\":\"请先登录\",\"succ\":false,\"msg\":\"请先登录\"}", JsonObject.class);
            } catch (Exception e) {
                status = 500;
                answer = fail("服务器错误: " + e);
            }
        }
        byte[] out;
        if (answer instanceof Raw) {
            status = ((Raw) answer).status;
            type = ((Raw) answer).type;
            out = ((Raw) answer).bytes;
        } else {
            type = "application/json;charset=UTF-8";
            out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[stub-server] " + key + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static void parse(String encoded, Map<String, String> params) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
