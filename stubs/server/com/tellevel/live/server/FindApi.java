package com.tellevel.live.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Discovery: the Find lists (recommended, new, followed), recommendations, follow, search, black
 * list, reports, a user's reviews, fans and followed lists. Hosts are the verified users (auth);
 * whoever the requester has black-listed is left out of every list.
 */
class FindApi {

    static void register(ApiServer server) {
        // how many batches of recommendations each user has been shown ("换一批" moves on)
        final Map<String, Integer> batches = new HashMap<>();
        final List<JSONObject> complaints = new ArrayList<>();

        server.route("/api/user/find", request -> {
            Store store = request.store;
            JSONObject me = store.me(request);
            int type = request.getInt("type", 0);
            List<JSONObject> list = new ArrayList<>();
            if (type == 2) {
                for (String id : store.follows(me.getString("userId"))) {
                    list.add(store.user(id));
                }
            } else {
                list.addAll(hosts(store));
                String key = type == 0 ? "hotValue" : "createTime";
                list.sort(Comparator.comparingLong((JSONObject u) -> u.getLongValue(key)).reversed());
            }
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject user : MediaApi.page(visible(store, me, list), request.getInt("page", 1))) {
                views.add(store.view(user, me));
            }
            JSONObject result = new JSONObject(true);
            result.put("showType", store.array("findShowType").getIntValue(type));
            result.put("banner", type == 0 ? store.array("banner") : Collections.emptyList());
            result.put("recharge", type == 0 ? store.array("rechargeNews") : Collections.emptyList());
            result.put("list", views);
            return result;
        });
        // type 1: hosts one does not follow yet (the daily dialog); 2: hosts online now (while calling)
        server.route("/api/user/recommend", request -> {
            Store store = request.store;
            JSONObject me = store.me(request);
            int type = request.getInt("type", 1);
            List<JSONObject> candidates = new ArrayList<>();
            for (JSONObject host : visible(store, me, hosts(store))) {
                boolean fits = type == 2 ? host.getIntValue("state") == 1
                        : !store.follows(me.getString("userId")).contains(host.getString("userId"));
                if (fits && host != me) {
                    candidates.add(host);
                }
            }
            int batch = batches.merge(me.getString("userId") + "/" + type, 1, Integer::sum) - 1;
            int size = 9;
            List<JSONObject> result = new ArrayList<>();
            for (int i = 0; i < Math.min(size, candidates.size()); i++) {
                JSONObject host = candidates.get((batch * size + i) % candidates.size());
                JSONObject bean = new JSONObject(true);
                bean.put("uid", host.get("userId"));
                bean.put("imId", host.get("imId"));
                bean.put("name", host.get("nick"));
                bean.put("face", host.get("face"));
                bean.put("cover", host.get("cover") != null ? host.get("cover") : host.get("face"));
                result.add(bean);
            }
            return result;
        });
        // tuserId: one id or several joined by ";"; cType 1 follows, 0 unfollows
        server.route("/api/user/follow", request -> {
            Store store = request.store;
            JSONObject me = store.me(request);
            List<String> ids = new ArrayList<>();
            for (String id : request.require("tuserId").split(";")) {
                if (store.user(id) == null) {
                    throw new ApiServer.ApiError(1004, "用户不存在");
                }
                if (id.equals(me.getString("userId"))) {
                    throw new ApiServer.ApiError(1011, "不能关注自己");
                }
                ids.add(id);
            }
            Set<String> follows = store.follows(me.getString("userId"));
            if (request.getInt("cType", 1) == 1) {
                follows.addAll(ids);
            } else {
                follows.removeAll(ids);
            }
            return new JSONObject();
        });
        server.route("/api/user/search", request -> {
            Store store = request.store;
            JSONObject me = store.me(request);
            String keyword = request.require("keyword").trim();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject user : visible(store, me, new ArrayList<>(store.users.values()))) {
                String nick = user.getString("nick");
                // visitors, who have no nick yet, are not found
                if (!keyword.isEmpty() && nick != null && (keyword.equals(user.getString("userId")) || nick.contains(keyword))) {
                    found.add(store.view(user, me));
                }
            }
            return found;
        });
        // type 1 black-lists tuserId, 0 takes them off the list
        server.route("/api/user/blacklist", request -> {
            Store store = request.store;
            JSONObject me = store.me(request);
            JSONObject other = store.other(request, "tuserId");
            if (other == me) {
                throw new ApiServer.ApiError(1011, "不能拉黑自己");
            }
            if (request.getInt("type", 1) == 1) {
                store.blacklist(me.getString("userId")).add(other.getString("userId"));
            } else {
                store.blacklist(me.getString("userId")).remove(other.getString("userId"));
            }
            return new JSONObject();
        });
        server.route("/api/user/complaint", request -> {
            JSONObject me = request.store.me(request);
            JSONObject other = request.store.other(request, "tuserId");
            String reason = request.get("reason");
            if (reason == null || reason.isEmpty()) {
                throw new ApiServer.ApiError(1012, "请选择举报原因");
            }
            JSONObject complaint = new JSONObject(true);
            complaint.put("userId", me.get("userId"));
            complaint.put("tuserId", other.get("userId"));
            complaint.put("reason", reason);
            complaint.put("remarks", request.get("remarks"));
            complaint.put("time", System.currentTimeMillis());
            complaints.add(complaint);
            return new JSONObject();
        });
        // the reviews a user (queryId) received, newest first, `count` a page
        server.route("/api/user/userComments", request -> {
            Store store = request.store;
            store.me(request);
            String userId = store.other(request, "queryId").getString("userId");
            List<JSONObject> comments = store.reviewsOf(userId);
            comments.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("create_time")).reversed());
            int count = Math.max(request.getInt("count", 10), 1);
            int from = Math.min((Math.max(request.getInt("page", 1), 1) - 1) * count, comments.size());
            JSONObject result = new JSONObject(true);
            result.put("total", comments.size());
            result.put("comments", comments.subList(from, Math.min(from + count, comments.size())));
            return result;
        });
        server.route("/api/user/fans/list", request -> {
            Store store = request.store;
            JSONObject me = store.me(request);
            String myId = me.getString("userId");
            List<JSONObject> fans = new ArrayList<>();
            for (JSONObject user : store.users.values()) {
                if (store.follows(user.getString("userId")).contains(myId)) {
                    fans.add(user);
                }
            }
            return people("fans", visible(store, me, fans), request.getInt("page", 1));
        });
        server.route("/api/user/attention/list", request -> {
            Store store = request.store;
            JSONObject me = store.me(request);
            List<JSONObject> followed = new ArrayList<>();
            for (String id : store.follows(me.getString("userId"))) {
                followed.add(store.user(id));
            }
            return people("attention", visible(store, me, followed), request.getInt("page", 1));
        });
    }

    static List<JSONObject> hosts(Store store) {
        List<JSONObject> hosts = new ArrayList<>();
        for (JSONObject user : store.users.values()) {
            if (user.getBooleanValue("auth")) {
                hosts.add(user);
            }
        }
        return hosts;
    }

    /** The users of a list that the viewer has not black-listed. */
    static List<JSONObject> visible(Store store, JSONObject viewer, List<JSONObject> users) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject user : users) {
            if (!store.blacklist(viewer.getString("userId")).contains(user.getString("userId"))) {
                list.add(user);
            }
        }
        return list;
    }

    /** A page of fans or followed users in the keys the app reads there. */
    static JSONObject people(String key, List<JSONObject> users, int page) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject user : MediaApi.page(users, page)) {
            JSONObject item = new JSONObject(true);
            item.put("user_id", user.get("userId"));
            item.put("user_nick", user.get("nick"));
            item.put("user_face", user.get("face"));
            item.put("user_sign", user.get("sign"));
            list.add(item);
        }
        JSONObject result = new JSONObject(true);
        result.put(key, list);
        return result;
    }
}
