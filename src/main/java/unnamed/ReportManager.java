/*
 * Builds request bodies from base() plus fields for each call, serialises them with Gson, and
 * sends them either as a JSON POST to BuildConfig.SERVER_URL plus a path or as an
 * ApiRequestPostReq through a lazily created ApiClient RPC proxy. call chooses between the two for
 * each request by AppConfig's gateway flag. requestConfig, requestRegister, getWxUserInfo and
 * wxBind always use plain HTTP, and requestRegisterGateway always uses the gateway. Every path
 * ends in an ApiResult that holds either the response text or an ApiException built by failed.
 */
package unnamed;

import com.alipay.mobile.framework.service.RpcFactory;
import com.google.gson.JsonParser;
import com.my.app.BuildConfig;
import com.my.app.sdk.api.ApiClient;
import com.my.app.sdk.api.request.ApiRequestPostReq;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The backend client. Requests block (callers run them on worker threads) except the event
 * reports, which are sent off the calling thread. A failed request comes back as the reply's
 * exception, never as a throw. With the gateway enabled, the calls ApiClient has go through it.
 */
public class ReportManager {
    private static final String TAG = "ReportManager";
    /**
     * Milliseconds, applied to both the connect timeout and the read timeout of each HTTP POST, so
     * a stalled server fails the request after about 10 seconds in that phase.
     */
    private static final int TIMEOUT = 10000;
    private static volatile ReportManager instance;
    /**
     * Gateway proxy, created on first gateway use and reused after that; its creation is guarded
     * by the lock on this instance in gateway.
     */
    private ApiClient apiClient;

    /**
     * One ApiClient operation, so a request can name the gateway call it goes through.
     */
    private interface GatewayCall {
        String call(ApiClient client, ApiRequestPostReq request);
    }

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public ApiResponse<String> requestConfig() {
        return post("/config", toJson(base()));
    }

    public ApiResponse<String> requestRegister() {
        return post("/register", toJson(base()));
    }

    public ApiResponse<String> requestRegisterGateway() {
        // Goes through the gateway even when AppConfig's gateway flag is off, because it calls
        // gateway directly and not call.
        return gateway(new GatewayCall() {
            @Override
            public String call(ApiClient client, ApiRequestPostReq request) {
                return client.apiRegisterPost(request);
            }
        }, toJson(base()));
    }

    public ApiResult<String> requestTx(Map<String, Object> params) {
        Map<String, Object> body = base();
        // putAll runs after base(), so a caller key such as userId replaces the base value of the
        // same name.
        body.putAll(params);
        return call("/withdraw", new GatewayCall() {
            @Override
            public String call(ApiClient client, ApiRequestPostReq request) {
                return client.apiWithdrawPost(request);
            }
        }, body);
    }

    /**
     * Same request as requestTx; the caller hands the reply to the script as is.
     */
    public ApiResult<String> requestTxRaw(Map<String, Object> params) {
        return requestTx(params);
    }

    public ApiResult<String> updateLevel(int level) {
        Map<String, Object> body = base();
        body.put("level", level);
        return call("/level", new GatewayCall() {
            @Override
            public String call(ApiClient client, ApiRequestPostReq request) {
                return client.apiUpgradePost(request);
            }
        }, body);
    }

    public ApiResult<String> wxLogin(String code) {
        Map<String, Object> body = base();
        body.put("code", code);
        return call("/wx/login", new GatewayCall() {
            @Override
            public String call(ApiClient client, ApiRequestPostReq request) {
                return client.apiWxloginPost(request);
            }
        }, body);
    }

    public ApiResult<String> getWxUserInfo(String token, String openid) {
        Map<String, Object> body = new HashMap<>();
        body.put("access_token", token);
        body.put("openid", openid);
        // Carries no base fields: the body holds only the WeChat token and openid, sent over HTTP.
        return post("/wx/userinfo", toJson(body));
    }

    public ApiResult<String> wxBind(String json) {
        return post("/wx/bind", json);
    }

    public void report(String event, String extra, String kind, String ecpm, String platform, String unitId, int biddingType) {
        // Returns at once; the event goes out on a pool thread through sendAdEvent.
        sendAdEvent(adEvent(event, extra, kind, ecpm, platform, unitId, biddingType));
    }

    public void report(String event, String extra, String kind, String ecpm, String platform, String unitId, int biddingType, long loadTime, int rewardType) {
        Map<String, Object> params = adEvent(event, extra, kind, ecpm, platform, unitId, biddingType);
        params.put("load_time", loadTime);
        params.put("reward_type", rewardType);
        sendAdEvent(params);
    }

    private Map<String, Object> adEvent(String event, String extra, String kind, String ecpm, String platform, String unitId, int biddingType) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("extra", extra);
        params.put("kind", kind);
        params.put("ecpm", ecpm);
        params.put("platform", platform);
        params.put("unit_id", unitId);
        params.put("bidding_type", biddingType);
        return params;
    }

    void sendAdEvent(Map<String, Object> params) {
        send("/ad/event", new GatewayCall() {
            @Override
            public String call(ApiClient client, ApiRequestPostReq request) {
                return client.apiAdeventPost(request);
            }
        }, params);
    }

    void sendTaskEvent(Map<String, Object> params) {
        send("/task/event", new GatewayCall() {
            @Override
            public String call(ApiClient client, ApiRequestPostReq request) {
                return client.apiTaskeventPost(request);
            }
        }, params);
    }

    private void send(String path, GatewayCall gatewayCall, Map<String, Object> params) {
        // Runs on the cached pool so the caller never waits on the network. The result is used
        // only for logging, so a failed report is not retried.
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // base() is read on the worker thread when the task runs, so it reflects AppConfig
                // at send time, not at the moment report was called.
                Map<String, Object> body = base();
                body.putAll(params);
                ApiResult<String> result = call(path, gatewayCall, body);
                if (result.getError() != null) {
                    LogUtil.d(TAG, path + " 上报失败:" + result.getError().getMessage());
                }
            }
        });
    }

    /**
     * What every request carries: who and what the device is.
     */
    private Map<String, Object> base() {
        AppConfig config = AppConfig.getInstance();
        Map<String, Object> body = new HashMap<>();
        body.put("userId", config.getUserId());
        body.put("deviceId", config.getDeviceId());
        body.put("token", config.getAliyunDeviceToken());
        body.put("oaid", config.getOaid());
        body.put("channel", config.getChannelId());
        body.put("pkg", AppInfo.getInstance().getPackageName());
        body.put("vn", AppInfo.getInstance().getVersionName());
        // Parsed so that the device info is embedded as a nested JSON object, not a quoted string,
        // when Gson serialises the map.
        body.put("device", JsonParser.parseString(config.getDeviceInfoJson()));
        return body;
    }

    private ApiResult<String> call(String path, GatewayCall gatewayCall, Map<String, Object> body) {
        // The flag is read on every request, so switching it takes effect on the next call.
        if (AppConfig.getInstance().isGatewayEnabled()) {
            return gateway(gatewayCall, toJson(body));
        }
        return post(path, toJson(body));
    }

    private ApiResult<String> gateway(GatewayCall gatewayCall, String json) {
        try {
            // Only the lazy creation is locked. The call itself runs outside the lock, so
            // concurrent gateway requests share one proxy without waiting for each other.
            synchronized (this) {
                if (apiClient == null) {
                    apiClient = RpcFactory.getRpcProxy(ApiClient.class, BuildConfig.GATEWAY_URL);
                }
            }
            ApiRequestPostReq request = new ApiRequestPostReq();
            request.ts = System.currentTimeMillis();
            request._requestBody = json;
            // Any exception from the proxy call, including a failure to create the proxy, is
            // turned into a failed result by the catch below.
            return new ApiResult<>(gatewayCall.call(apiClient, request), null);
        } catch (Exception e) {
            return failed(e);
        }
    }

    private ApiResult<String> post(String path, String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(BuildConfig.SERVER_URL + path).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any status outside 2xx, for example 404, becomes a failed result with the message
            // "HTTP 404", and the body is not read.
            if (code < 200 || code >= 300) {
                return failed(new IOException("HTTP " + code));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                // Collects 4096-byte chunks until read returns -1 at end of stream, then decodes
                // the whole buffer as UTF-8, so a multibyte character split across two chunks
                // still decodes correctly.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                return new ApiResult<>(buffer.toString("UTF-8"), null);
            }
        } catch (Exception e) {
            return failed(e);
        } finally {
            // Runs on success and on failure alike, releasing the connection even when a step
            // above threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private ApiResult<String> failed(Exception e) {
        LogUtil.d(TAG, "请求失败:" + e);
        // Falls back to toString when the message is null, so an exception with no message still
        // yields text: its class name.
        return new ApiResult<>(null, new ApiException(e.getMessage() != null ? e.getMessage() : e.toString(), e));
    }

    private String toJson(Map<String, Object> body) {
        return GsonUtil.getInstance().getGson().toJson(body);
    }
}
