package com.tellevel.live.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The replacement of the app's backend (the real one can't be had): an HTTP server on a free
 * local port whose every reply is computed from an in-memory {@link Store}. Replies use the
 * app's envelope {"ok":true,"result":...} or {"ok":false,"code":...,"error":"..."}.
 */
public class ApiServer {

    /** One endpoint: returns the "result" of an ok reply, or throws {@link ApiError}. */
    public interface Endpoint {
        Object handle(Request request) throws ApiError;
    }

    /** An ok:false reply. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String error) {
            super(error);
            this.code = code;
        }
    }

    /** A request's form or query parameters, with the store. */
    public static class Request {
        public final Map<String, String> params;
        public final Store store;

        Request(Map<String, String> params, Store store) {
            this.params = params;
            this.store = store;
        }

        public String get(String key) {
            return params.get(key);
        }

        public int getInt(String key, int def) {
            String value = params.get(key);
            try {
                return value == null || value.isEmpty() ? def : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String require(String key) throws ApiError {
            String value = params.get(key);
            if (value == null || value.isEmpty()) {
                throw new ApiError(1001, "缺少参数" + key);
            }
            return value;
        }
    }

    public final Store store;
    private final Map<String, Endpoint> routes = new HashMap<>();
    /** video calls: UserApi's heartbeat hands its per-minute charge (type 1) here */
    final CallApi callApi;
    /** handlers that read the exchange themselves: by path prefix ending in "/", or "/" alone */
    private final Map<String, com.sun.net.httpserver.HttpHandler> raw = new HashMap<>();
    private HttpServer http;

    public ApiServer(Store store) {
        this.store = store;
        UserApi.register(this);
        MediaApi.register(this);
        FindApi.register(this);
        VideoApi.register(this);
        ProfileApi.register(this);
        MessageApi.register(this);
        callApi = new CallApi(this);
        MoneyApi.register(this);
        new UploadApi(this);
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    void raw(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        raw.put(prefix, handler);
    }

    /** Starts on a free port of this machine and returns the base URL. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        store.locate(baseUrl());
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                String prefix = path.equals("/") ? "/" : path.substring(0, path.indexOf('/', 1) + 1);
                com.sun.net.httpserver.HttpHandler handler = raw.get(prefix);
                if (handler != null) {
                    handler.handle(exchange);
                } else {
                    send(exchange, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            JSONObject reply = new JSONObject(true);
            try {
                Object result;
                synchronized (store) {
                    result = endpoint.handle(new Request(params, store));
                }
                reply.put("ok", true);
                reply.put("result", result);
            } catch (ApiError e) {
                reply.put("ok", false);
                reply.put("code", e.code);
                reply.put("error", e.getMessage());
            }
            send(exchange, 200, "application/json;charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
