package com.tellevel.live.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The server replacement's in-memory state, seeded from seed.json beside this class: users
 * (hosts among them) keyed by userId, and the rest of the seed (tags, ...) as it is.
 */
public class Store {

    public final JSONObject seed;
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    private long nextId = 20000;

    public Store() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(ApiServer.readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Object o : seed.getJSONArray("users")) {
            JSONObject user = (JSONObject) o;
            users.put(user.getString("userId"), user);
        }
    }

    /** A new account with its own id, IM account and token. */
    public JSONObject newUser() {
        String id = String.valueOf(nextId++);
        JSONObject user = new JSONObject(true);
        user.put("userId", id);
        user.put("imId", "im" + id);
        user.put("imPwd", UUID.randomUUID().toString().substring(0, 8));
        user.put("token", UUID.randomUUID().toString());
        user.put("balance", 0);
        user.put("state", 1);
        users.put(id, user);
        return user;
    }

    public JSONObject user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public JSONObject userByPhone(String phone) {
        for (JSONObject user : users.values()) {
            if (phone.equals(user.getString("phone"))) {
                return user;
            }
        }
        return null;
    }

    public JSONArray array(String key) {
        return seed.getJSONArray(key);
    }
}
