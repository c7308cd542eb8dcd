package com.tellevel.live.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The server replacement's in-memory state, seeded from seed.json beside this class. Users (hosts
 * among them) are JSON objects keyed by userId with the app's UserDo keys plus `phone` and
 * `password`; `media` holds photos (type 1) and videos (type 2) with the app's PicBean keys plus
 * `userId`, `type`, `description`, `views`; `files` holds what the upload server stored. The other
 * seed sections (tags, gifts, tiers, ...) are read as they are.
 */
public class Store {

    public final JSONObject seed;
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    public final List<JSONObject> media = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** whom each user follows, and whom each user has black-listed */
    public final Map<String, Set<String>> follows = new HashMap<>();
    public final Map<String, Set<String>> blacklist = new HashMap<>();
    /** ID verification per user: state 1 none / 2 pending / 3 passed / 4 failed, font_img, back_img */
    public final Map<String, JSONObject> auth = new HashMap<>();
    /** reviews: EvaluateBean keys (userId, nick, face, age, sex, address, text, create_time, start) plus tuserId, who was rated */
    public final List<JSONObject> comments = new ArrayList<>();
    /** recharge orders by orderId: userId, price (fen), type, state 1 unpaid (billing never pays) / 2 paid / 3 failed */
    public final Map<String, JSONObject> orders = new HashMap<>();
    /** ended calls: caller, callee (userIds), price (the coins the call cost), talkTime (minutes), createTime (ms) */
    public final List<JSONObject> calls = new ArrayList<>();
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
        for (Object o : seed.getJSONArray("media")) {
            media.add((JSONObject) o);
        }
        for (Object o : seed.getJSONArray("comments")) {
            comments.add((JSONObject) o);
        }
        for (Object o : seed.getJSONArray("calls")) {
            calls.add((JSONObject) o);
        }
        int hue = 0;
        for (Object name : seed.getJSONArray("files")) {
            files.put((String) name, placeholder(Color.getHSBColor((hue++ * 0.17f) % 1f, 0.5f, 0.9f)));
        }
    }

    /** A small one-colour PNG standing in for a seeded picture. */
    private static byte[] placeholder(Color color) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Seeded file URLs are paths on this server: they get its address once it runs. */
    void locate(String baseUrl) {
        List<JSONObject> items = new ArrayList<>(users.values());
        items.addAll(media);
        items.addAll(comments);
        for (Object banner : array("banner")) {
            items.add((JSONObject) banner);
        }
        for (JSONObject item : items) {
            for (String key : new String[]{"face", "url", "cover", "picUrl"}) {
                String value = item.getString(key);
                if (value != null && value.startsWith("/files/")) {
                    item.put(key, baseUrl + value);
                }
            }
        }
    }

    public String nextId() {
        return String.valueOf(nextId++);
    }

    /** A new account with its own id, IM account and token. */
    public JSONObject newUser() {
        String id = nextId();
        JSONObject user = new JSONObject(true);
        user.put("userId", id);
        user.put("imId", "im" + id);
        user.put("imPwd", UUID.randomUUID().toString().substring(0, 8));
        user.put("token", UUID.randomUUID().toString());
        user.put("balance", 0);
        user.put("state", 1);
        user.put("auth", false);
        user.put("attention", false);
        user.put("createTime", System.currentTimeMillis());
        user.put("hotValue", 0);
        user.put("favorable_rate", 100);
        users.put(id, user);
        return user;
    }

    public JSONObject user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    /** The user a request comes from: its userId and token must match an account. */
    public JSONObject me(ApiServer.Request request) throws ApiServer.ApiError {
        JSONObject user = user(request.get("userId"));
        if (user == null || !user.getString("token").equals(request.get("token"))) {
            throw new ApiServer.ApiError(1002, "登录已失效，请重新登录");
        }
        return user;
    }

    /** The user the request names with `key` (queryId, tuserId ...). */
    public JSONObject other(ApiServer.Request request, String key) throws ApiServer.ApiError {
        JSONObject user = user(request.get(key));
        if (user == null) {
            throw new ApiServer.ApiError(1004, "用户不存在");
        }
        return user;
    }

    public Set<String> follows(String userId) {
        return follows.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    public Set<String> blacklist(String userId) {
        return blacklist.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    /**
     * A user as another sees it (UserDo keys): no password or phone, no secrets but one's own. The
     * WeChat id stays: the call screen keeps it under its pay overlay until 10044 says it is paid.
     */
    public JSONObject view(JSONObject user, JSONObject viewer) {
        JSONObject view = new JSONObject(true);
        view.putAll(user);
        view.remove("password");
        view.remove("phone");
        // no cover chosen yet reads as an empty one (the album compares it with each photo)
        view.putIfAbsent("cover", "");
        boolean self = viewer != null && viewer.getString("userId").equals(user.getString("userId"));
        if (!self) {
            view.remove("token");
            view.remove("imPwd");
            view.remove("balance");
        }
        view.put("attention", viewer != null && follows(viewer.getString("userId")).contains(user.getString("userId")));
        int fans = 0;
        for (Set<String> set : follows.values()) {
            fans += set.contains(user.getString("userId")) ? 1 : 0;
        }
        view.put("fans", fans);
        view.put("follow", follows(user.getString("userId")).size());
        // 好评率: the share of the user's ratings with 4 or 5 stars; no ratings keep the stored value
        List<JSONObject> reviews = reviewsOf(user.getString("userId"));
        int good = 0;
        for (JSONObject review : reviews) {
            good += review.getIntValue("start") >= 4 ? 1 : 0;
        }
        if (!reviews.isEmpty()) {
            view.put("favorable_rate", Math.round(good * 100f / reviews.size()));
        }
        return view;
    }

    /** The reviews a user received (tuserId), in stored order. */
    public List<JSONObject> reviewsOf(String userId) {
        List<JSONObject> reviews = new ArrayList<>();
        for (JSONObject comment : comments) {
            if (userId.equals(comment.getString("tuserId"))) {
                reviews.add(comment);
            }
        }
        return reviews;
    }

    public JSONObject userByPhone(String phone) {
        for (JSONObject user : users.values()) {
            if (phone.equals(user.getString("phone"))) {
                return user;
            }
        }
        return null;
    }

    /** Takes coins from a balance, or fails with "余额不足" (code 1010) when there are too few. */
    public void deduct(JSONObject user, int coins) throws ApiServer.ApiError {
        int balance = user.getIntValue("balance");
        if (balance < coins) {
            throw new ApiServer.ApiError(1010, "余额不足，请充值");
        }
        user.put("balance", balance - coins);
    }

    /** Coins others pay a user become income in fen (the recharge tiers sell 10 coins a yuan). */
    public void earn(JSONObject user, int coins) {
        user.put("income", user.getIntValue("income") + coins * 10);
    }

    public List<JSONObject> media(String userId, int type) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : media) {
            if (item.getString("userId").equals(userId) && item.getIntValue("type") == type) {
                list.add(item);
            }
        }
        return list;
    }

    /** What the upload server's callback does with a file by its x:type. */
    void uploaded(String userId, int type, String url) {
        JSONObject user = user(userId);
        if (user == null) {
            return;
        }
        if (type == 1 || type == 2) {
            JSONObject item = new JSONObject(true);
            item.put("id", nextId());
            item.put("userId", userId);
            item.put("type", type);
            item.put("url", url);
            item.put("cover", url);
            item.put("price", 0);
            item.put("status", 1);
            item.put("views", 0);
            item.put("description", "");
            media.add(0, item);
        } else if (type == 3) {
            user.put("face", url);
        } else if (type == 4 || type == 5) {
            JSONObject state = auth.computeIfAbsent(userId, k -> new JSONObject());
            state.put(type == 4 ? "font_img" : "back_img", url);
        }
    }

    public JSONArray array(String key) {
        return seed.getJSONArray(key);
    }
}
