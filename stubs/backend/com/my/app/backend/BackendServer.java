// Stand-in for the app's backend server (and the RPC gateway in front of it), for tests and the start
// command: signs devices up, serves the encrypted config, withdrawals, level updates, WeChat
// login/bind/user info and the two agreement pages, and records ad and task events. It listens on
// 127.0.0.1 at the port of BuildConfig.SERVER_URL; gateway calls arrive at /gateway with the
// operation in the "Operation-Type" header and the request JSON in "_requestBody".
package com.my.app.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.my.app.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.CryptoUtil;

public class BackendServer {
    /** Config reply InReview. */
    public volatile boolean review;
    /** Config reply RealName and the register reply's anti-addiction Control. */
    public volatile boolean realName;
    /** Register UserState 1, WeChat login Unwelcome 1, WeChat bind code -1. */
    public volatile boolean banned;
    /** Each ad event's JSON body as received (ReportManager.report and AdEventTracker). */
    public final List<Map<String, Object>> adEvents = new CopyOnWriteArrayList<>();
    /** Each task event's JSON body as received (EventTracker). */
    public final List<Map<String, Object>> taskEvents = new CopyOnWriteArrayList<>();
    /** Each withdrawal's JSON body as received, with the path or gateway operation under "operation". */
    public final List<Map<String, Object>> withdrawals = new CopyOnWriteArrayList<>();

    private record User(String id, long registerTime) {
    }

    /** Signed-up devices by device token, so the same device keeps its id. */
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger(100000);
    private HttpServer server;

    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        int port = URI.create(BuildConfig.SERVER_URL).getPort();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/user_agreement.html") || path.equals("/privacy_policy.html")) {
                type = "text/html; charset=utf-8";
                reply = "<html><body>" + (path.startsWith("/user") ? "用户协议" : "隐私政策") + "（测试服务）</body></html>";
            } else {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject request = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                String operation = path;
                if (path.equals("/gateway")) {
                    operation = exchange.getRequestHeaders().getFirst("Operation-Type");
                    request = JsonParser.parseString(request.get("_requestBody").getAsString()).getAsJsonObject();
                }
                reply = answer(String.valueOf(operation), request);
                if (reply == null) {
                    status = 404;
                    reply = "{\"msg\":\"no such operation: " + operation + "\"}";
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = json("msg", String.valueOf(e.getMessage())).toString();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply for one operation (a path, or a gateway operation type); null when unknown. */
    private String answer(String operation, JsonObject request) {
        switch (operation) {
            case "/register":
            case "com.yuchi.register": {
                String token = text(request, "token");
                if (token.isEmpty()) {
                    throw new IllegalArgumentException("缺少设备token");
                }
                User user = users.computeIfAbsent(token, t -> new User(String.valueOf(lastId.incrementAndGet()), System.currentTimeMillis()));
                int userState = banned ? 1 : 0;
                if (operation.equals("/register")) {
                    JsonObject reply = json("deviceId", UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8)).toString());
                    reply.addProperty("registerTime", user.registerTime());
                    reply.addProperty("phoneId", user.id());
                    reply.addProperty("code", 0);
                    reply.addProperty("userState", userState);
                    reply.addProperty("Control", realName);
                    return reply.toString();
                }
                JsonObject reply = json("UserId", user.id());
                reply.addProperty("UserState", userState);
                reply.addProperty("RegisterTime", user.registerTime());
                reply.addProperty("Control", realName);
                return reply.toString();
            }
            case "/config": {
                JsonObject config = new JsonObject();
                config.addProperty("InReview", review ? 1 : 0);
                config.addProperty("SkipAdWarning", 0);
                config.addProperty("SkipAdTxt", "跳过广告将无法获得奖励");
                config.addProperty("RealName", realName ? 1 : 0);
                return CryptoUtil.encrypt(config.toString(), CryptoUtil.DEFAULT_KEY);
            }
            case "/withdraw":
            case "com.yuchi.withdraw": {
                Map<String, Object> received = toMap(request);
                received.put("operation", operation);
                withdrawals.add(received);
                String wid = text(request, "wid");
                String openid = text(request, "openid");
                boolean ok = !wid.isEmpty() && !openid.isEmpty();
                JsonObject reply = json("Code", ok ? 0 : 1);
                reply.addProperty("Msg", ok ? "提现成功" : openid.isEmpty() ? "请先登录微信" : "缺少提现档位");
                return reply.toString();
            }
            case "/level":
            case "com.yuchi.upgrade": {
                JsonObject level = json("UserId", text(request, "userId"));
                level.addProperty("Level", request.get("level").getAsInt());
                return json("data", CryptoUtil.encrypt(level.toString(), CryptoUtil.DEFAULT_KEY)).toString();
            }
            case "/wx/login":
            case "com.yuchi.wxlogin": {
                String suffix = wechatSuffix(text(request, "code"));
                JsonObject login = json("Unwelcome", banned ? 1 : 0);
                login.addProperty("Msg", banned ? "账号异常，已被封禁" : "");
                login.addProperty("Access_token", "at" + suffix);
                login.addProperty("Openid", "o" + suffix);
                JsonObject reply = json("code", 0);
                reply.addProperty("data", CryptoUtil.encrypt(login.toString(), CryptoUtil.DEFAULT_KEY));
                return reply.toString();
            }
            case "/wx/bind": {
                // CC2Adapter encrypts the bind parameters with "YOUR_16_BYTE_KEY", the protocol's key.
                JsonObject params = JsonParser.parseString(CryptoUtil.decrypt(text(request, "param"), CryptoUtil.DEFAULT_KEY)).getAsJsonObject();
                String suffix = wechatSuffix(text(params, "code"));
                if (banned) {
                    JsonObject reply = json("code", -1);
                    reply.addProperty("msg", "账号异常，已被封禁");
                    return reply.toString();
                }
                JsonObject token = json("access_token", "at" + suffix);
                token.addProperty("expires_in", 7200);
                token.addProperty("refresh_token", "rt" + suffix);
                token.addProperty("openid", "o" + suffix);
                token.addProperty("scope", "snsapi_userinfo");
                token.addProperty("unionid", "u" + suffix);
                JsonObject reply = json("code", 0);
                reply.addProperty("data", CryptoUtil.encrypt(token.toString(), CryptoUtil.DEFAULT_KEY));
                return reply.toString();
            }
            case "/wx/userinfo": {
                String token = text(request, "access_token");
                String openid = text(request, "openid");
                if (!token.startsWith("at") || !openid.startsWith("o") || !token.substring(2).equals(openid.substring(1))) {
                    throw new IllegalArgumentException("access_token与openid不匹配");
                }
                JsonObject reply = json("openid", openid);
                reply.addProperty("nickname", "微信用户" + openid.substring(openid.length() - 4));
                reply.addProperty("headimgurl", BuildConfig.SERVER_URL + "/headimg/" + openid + ".png");
                return reply.toString();
            }
            case "/ad/event":
            case "com.yuchi.adevent":
                adEvents.add(toMap(request));
                return json("code", 0).toString();
            case "/task/event":
            case "com.yuchi.taskevent":
                taskEvents.add(toMap(request));
                return json("code", 0).toString();
            default:
                return null;
        }
    }

    /** The part of the WeChat tokens and openid derived from the login code. */
    private static String wechatSuffix(String code) {
        if (code.isEmpty()) {
            throw new IllegalArgumentException("缺少code");
        }
        return UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 16);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject json(String key, Object value) {
        JsonObject object = new JsonObject();
        object.add(key, new Gson().toJsonTree(value));
        return object;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> toMap(JsonObject object) {
        return new Gson().fromJson(object, Map.class);
    }
}
