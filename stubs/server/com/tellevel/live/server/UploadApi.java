package com.tellevel.live.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The upload server the Qiniu SDK talks to (its zone points here when server.url is set): upload
 * tokens in Qiniu's format (request 10012), form upload ("/"), block upload for files over 4 MB
 * (/mkblk, /bput, /mkfile), and the app server's callback reply {"ok":true,"result":{"url":...}}.
 * Stored files are served under /files/. What an upload means is decided by its x:type.
 */
class UploadApi {

    private static final String ACCESS_KEY = "local";
    private static final byte[] SECRET = "server-replacement".getBytes(StandardCharsets.UTF_8);
    /** block upload contexts: ctx -> bytes received so far in that block */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();
    private final ApiServer server;

    UploadApi(ApiServer server) {
        this.server = server;
        server.route("/api/sys/upload/token", request -> {
            JSONObject me = request.store.me(request);
            JSONObject result = new JSONObject();
            result.put("token", token(me.getString("userId")));
            return result;
        });
        server.raw("/files/", this::download);
        server.raw("/mkblk/", this::makeBlock);
        server.raw("/bput/", this::putChunk);
        server.raw("/mkfile/", this::makeFile);
        server.raw("/", this::formUpload);
    }

    static String token(String userId) {
        JSONObject policy = new JSONObject(true);
        policy.put("scope", "live");
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        policy.put("endUser", userId);
        String encoded = b64(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + b64(sign(encoded)) + ":" + encoded;
    }

    /** The token's policy when its signature holds and it has not expired, else null. */
    static JSONObject policy(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        // Only the signature made with the fixed key and the deadline are checked here. The
        // policy's scope, which names the bucket in Qiniu, is ignored, and so are any returnBody
        // or callback fields; Qiniu acts on all of them.
        if (parts.length != 3 || !parts[1].equals(b64(sign(parts[2])))) {
            return null;
        }
        JSONObject policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        return policy.getLongValue("deadline") * 1000 < System.currentTimeMillis() ? null : policy;
    }

    private static byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private void formUpload(HttpExchange exchange) throws IOException {
        Map<String, Object> form = Multipart.parse(exchange);
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> e : form.entrySet()) {
            if (e.getValue() instanceof String) {
                params.put(e.getKey(), (String) e.getValue());
            }
        }
        finish(exchange, params.get("token"), (byte[]) form.get("file"), params);
    }

    private void makeBlock(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        String ctx = "ctx" + blocks.size();
        synchronized (blocks) {
            blocks.put(ctx, block);
        }
        chunk(exchange, ctx, block);
    }

    private void putChunk(HttpExchange exchange) throws IOException {
        String ctx = exchange.getRequestURI().getPath().split("/")[2];
        ByteArrayOutputStream block;
        synchronized (blocks) {
            block = blocks.get(ctx);
        }
        if (block == null) {
            reply(exchange, 701, error("invalid ctx"));
            return;
        }
        chunk(exchange, ctx, block);
    }

    private void chunk(HttpExchange exchange, String ctx, ByteArrayOutputStream block) throws IOException {
        if (policy(upToken(exchange)) == null) {
            reply(exchange, 401, error("bad token"));
            return;
        }
        byte[] bytes = ApiServer.readAll(exchange.getRequestBody());
        block.write(bytes);
        CRC32 crc = new CRC32();
        crc.update(bytes);
        JSONObject reply = new JSONObject();
        reply.put("ctx", ctx);
        // Qiniu returns a real checksum of the block here; this stub always leaves it empty.
        reply.put("checksum", "");
        reply.put("crc32", crc.getValue());
        reply.put("offset", block.size());
        reply.put("host", server.baseUrl());
        reply(exchange, 200, reply);
    }

    /** /mkfile/<size>[/key/<b64>][/mimeType/<b64>][/fname/<b64>][/x:name/<b64>...], body: ctx,ctx,... */
    private void makeFile(HttpExchange exchange) throws IOException {
        String[] segments = exchange.getRequestURI().getPath().split("/");
        Map<String, String> params = new HashMap<>();
        for (int i = 3; i + 1 < segments.length; i += 2) {
            params.put(segments[i], new String(Base64.getUrlDecoder().decode(segments[i + 1]), StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (String ctx : new String(ApiServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split(",")) {
            ByteArrayOutputStream block;
            synchronized (blocks) {
                // A ctx this server does not hold is skipped, and the file is built from the
                // remaining blocks; Qiniu would reject the request instead.
                block = blocks.remove(ctx);
            }
            if (block != null) {
                file.write(block.toByteArray());
            }
        }
        finish(exchange, upToken(exchange), file.toByteArray(), params);
    }

    private static String upToken(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null;
    }

    /** Stores the file and answers with the app server's callback body. */
    private void finish(HttpExchange exchange, String token, byte[] file, Map<String, String> params) throws IOException {
        JSONObject policy = policy(token);
        if (policy == null) {
            reply(exchange, 401, error("bad token"));
            return;
        }
        if (file == null || file.length == 0) {
            reply(exchange, 400, error("no file"));
            return;
        }
        String key = params.get("key");
        // Without a key, Qiniu names the file by its content hash and keeps slashes in keys. Here
        // a missing key becomes the current nanosecond time in hex, and every slash becomes an
        // underscore.
        String name = (key != null ? key : Long.toHexString(System.nanoTime())).replace('/', '_');
        String url = server.baseUrl() + "/files/" + name;
        JSONObject result = new JSONObject();
        result.put("url", url);
        String userId = params.containsKey("x:userId") ? params.get("x:userId") : policy.getString("endUser");
        synchronized (server.store) {
            server.store.files.put(name, file);
            server.store.uploaded(userId, parseInt(params.get("x:type")), url);
        }
        JSONObject reply = new JSONObject();
        reply.put("ok", true);
        reply.put("result", result);
        reply(exchange, 200, reply);
    }

    private void download(HttpExchange exchange) throws IOException {
        byte[] file;
        synchronized (server.store) {
            file = server.store.files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        }
        if (file == null) {
            ApiServer.send(exchange, 404, "text/plain", new byte[0]);
        } else {
            ApiServer.send(exchange, 200, "application/octet-stream", file);
        }
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject error(String message) {
        JSONObject error = new JSONObject();
        error.put("error", message);
        return error;
    }

    private static void reply(HttpExchange exchange, int status, JSONObject body) throws IOException {
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        ApiServer.send(exchange, status, "application/json", body.toJSONString().getBytes(StandardCharsets.UTF_8));
    }
}
