// Stand-in for the gateway RPC framework's proxy factory: each call of an interface method annotated
// with @OperationType is POSTed as JSON (its single argument) to the gateway URL, with the operation
// in the "Operation-Type" header; the reply body comes back as the String result. A connection
// error or a non-2xx reply throws RuntimeException, as the framework's RpcException would.
package com.alipay.mobile.framework.service;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class RpcFactory {

    public static <T> T getRpcProxy(Class<T> type, String gatewayUrl) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(gatewayUrl, args);
            }
            String operation = method.getAnnotation(OperationType.class).value();
            String body = new Gson().toJson(args == null ? null : args[0]);
            try {
                return post(gatewayUrl, operation, body);
            } catch (IOException e) {
                throw new RuntimeException("RPC " + operation + " failed: " + e, e);
            }
        }));
    }

    private static String post(String url, String operation, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Operation-Type", operation);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new RuntimeException("RPC " + operation + " failed: HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
