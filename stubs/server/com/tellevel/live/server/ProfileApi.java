package com.tellevel.live.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;

/**
 * One's own profile and settings: profile edits, profile and rating tags, ID verification state,
 * the call price list, feedback, the app update check (and the package it offers), invite figures
 * and the About text. Seed sections: userTags, prices, update, aboutUs, invite, feedback (received).
 */
class ProfileApi {

    static void register(final ApiServer server) {
        JSONObject update = server.store.seed.getJSONObject("update");
        String apk = update.getString("url").substring("/files/".length());
        server.store.files.put(apk, ("update package " + update.getString("version")).getBytes(StandardCharsets.UTF_8));

        server.route("/api/user/update", request -> {
            JSONObject me = request.store.me(request);
            JSONObject changes = new JSONObject();
            for (String key : new String[]{"nick", "face", "sign", "wxId", "tag"}) {
                if (request.get(key) != null) {
                    changes.put(key, request.get(key));
                }
            }
            if (changes.containsKey("nick") && changes.getString("nick").trim().isEmpty()) {
                throw new ApiServer.ApiError(1001, "昵称不能为空");
            }
            for (String key : new String[]{"sex", "height"}) {
                if (request.get(key) != null) {
                    changes.put(key, request.getInt(key, 0));
                }
            }
            if (request.get("birthday") != null) {
                long birthday = Long.parseLong(request.get("birthday"));
                changes.put("birthday", birthday);
                changes.put("age", Period.between(Instant.ofEpochMilli(birthday).atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()).getYears());
            }
            if (request.get("invite") != null) {
                changes.put("invite", Boolean.parseBoolean(request.get("invite")));
            }
            if (request.get("price") != null) {
                int price = request.getInt("price", -1);
                if (!priceListed(request.store, price)) {
                    throw new ApiServer.ApiError(1001, "价格不在可选范围内");
                }
                changes.put("price", price);
            }
            if (request.get("cover") != null) {
                changes.put("cover", photoUrl(request.store, me.getString("userId"), request.get("cover")));
            }
            me.putAll(changes);
            return request.store.view(me, me);
        });
        server.route("/api/user/tag/list", request -> {
            request.store.me(request);
            int type = request.getInt("type", 2);
            int sex = request.getInt("sex", -1);
            JSONArray tags = new JSONArray();
            for (Object o : request.store.array("userTags")) {
                JSONObject tag = (JSONObject) o;
                if (tag.getIntValue("type") == type && (sex == -1 || tag.getIntValue("sex") == sex)) {
                    tags.add(tag);
                }
            }
            return tags;
        });
        server.route("/api/user/auth/state", request -> {
            JSONObject me = request.store.me(request);
            JSONObject auth = request.store.auth.get(me.getString("userId"));
            JSONObject result = new JSONObject(true);
            if (auth != null) {
                result.putAll(auth);
            }
            if (me.getBooleanValue("auth")) {
                result.put("state", 3);
            } else if (!result.containsKey("state")) {
                result.put("state", result.containsKey("font_img") && result.containsKey("back_img") ? 2 : 1);
            }
            return result;
        });
        server.route("/api/setting/price/list", request -> {
            request.store.me(request);
            return request.store.array("prices");
        });
        server.route("/api/user/feedback/add", request -> {
            JSONObject me = request.store.me(request);
            JSONObject feedback = new JSONObject(true);
            feedback.put("userId", me.getString("userId"));
            feedback.put("content", request.require("content"));
            feedback.put("phone_model", request.get("phone_model"));
            feedback.put("phone_version", request.get("phone_version"));
            request.store.array("feedback").add(feedback);
            return new JSONObject();
        });
        server.route("/api/sys/android/update", request -> {
            JSONObject latest = request.store.seed.getJSONObject("update");
            if (compareVersions(latest.getString("version"), request.get("version")) <= 0) {
                throw new ApiServer.ApiError(1012, "目前是最新版本");
            }
            JSONObject result = new JSONObject(true);
            result.putAll(latest);
            result.put("url", server.baseUrl() + latest.getString("url"));
            return result;
        });
        server.route("/api/sys/invite", request -> {
            JSONObject me = request.store.me(request);
            int code = Integer.parseInt(me.getString("userId"));
            int count = 0;
            for (JSONObject user : request.store.users.values()) {
                count += String.valueOf(code).equals(user.getString("invitedBy")) ? 1 : 0;
            }
            JSONObject result = new JSONObject(true);
            result.put("inviteCode", code);
            result.put("inviteCount", count);
            result.put("diamond", count * request.store.seed.getJSONObject("invite").getIntValue("reward"));
            return result;
        });
        server.route("/api/sys/aboutUs", request -> {
            JSONObject about = request.store.seed.getJSONObject("aboutUs");
            JSONObject result = new JSONObject(true);
            result.put("picUrl", server.baseUrl() + about.getString("picUrl"));
            result.put("content", about.getString("content"));
            return result;
        });
    }

    static boolean priceListed(Store store, int price) {
        for (Object o : store.array("prices")) {
            if (((JSONObject) o).getIntValue("price") == price) {
                return true;
            }
        }
        return false;
    }

    /** The full URL of one's own photo named by its last path segment (what the album sends). */
    static String photoUrl(Store store, String userId, String name) throws ApiServer.ApiError {
        for (JSONObject photo : store.media(userId, 1)) {
            if (photo.getString("url").endsWith("/" + name)) {
                return photo.getString("url");
            }
        }
        throw new ApiServer.ApiError(1004, "照片不存在");
    }

    /** Compares dotted versions part by part ("1.10" is after "1.9"); a missing version is oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null || b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? parse(x[i]) : 0) - (i < y.length ? parse(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
