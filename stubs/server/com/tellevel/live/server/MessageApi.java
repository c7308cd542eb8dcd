package com.tellevel.live.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages: a chat peer's info by IM id, gifts (the list, and buying one for another user: the
 * buyer pays, the receiver's income grows), the call log, and asking customer service (the seed's
 * customerService account).
 */
class MessageApi {

    static void register(ApiServer server) {
        server.route("/api/user/imInfo", request -> {
            request.store.me(request);
            String imId = request.require("imId");
            JSONObject service = request.store.seed.getJSONObject("customerService");
            if (imId.equals(service.getString("imId"))) {
                return imInfo(server, service);
            }
            for (JSONObject user : request.store.users.values()) {
                if (imId.equals(user.getString("imId"))) {
                    return imInfo(server, user);
                }
            }
            throw new ApiServer.ApiError(1004, "用户不存在");
        });
        server.route("/api/user/askCustomer", request -> {
            request.store.me(request);
            return imInfo(server, request.store.seed.getJSONObject("customerService"));
        });
        server.route("/api/gift/list", request -> {
            request.store.me(request);
            JSONArray gifts = new JSONArray();
            for (Object o : request.store.array("gifts")) {
                JSONObject gift = new JSONObject(true);
                gift.putAll((JSONObject) o);
                gift.put("picUrl", located(server, gift.getString("picUrl")));
                gifts.add(gift);
            }
            return gifts;
        });
        server.route("/api/gift/buy", request -> {
            JSONObject me = request.store.me(request);
            JSONObject receiver = request.store.other(request, "tuserId");
            JSONObject gift = gift(request.store, request.require("giftId"));
            request.store.deduct(me, gift.getIntValue("price"));
            request.store.earn(receiver, gift.getIntValue("price"));
            return request.store.view(me, me);
        });
        server.route("/api/sns/callLog", request -> {
            String myId = request.store.me(request).getString("userId");
            boolean made = request.getInt("type", 0) == 0;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject call : request.store.calls) {
                if (myId.equals(call.getString(made ? "caller" : "callee"))) {
                    JSONObject peer = request.store.user(call.getString(made ? "callee" : "caller"));
                    JSONObject entry = new JSONObject(true);
                    entry.put("userId", peer.get("userId"));
                    entry.put("nick", peer.get("nick"));
                    entry.put("face", peer.get("face"));
                    entry.put("price", call.get("price"));
                    entry.put("talkTime", call.get("talkTime"));
                    entry.put("createTime", call.get("createTime"));
                    list.add(entry);
                }
            }
            list.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            return list;
        });
    }

    static JSONObject gift(Store store, String id) throws ApiServer.ApiError {
        for (Object o : store.array("gifts")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        throw new ApiServer.ApiError(1004, "礼物不存在");
    }

    /** A user as a chat row knows it (the app's ChatUserInfo keys). */
    private static JSONObject imInfo(ApiServer server, JSONObject user) {
        JSONObject info = new JSONObject(true);
        info.put("user_id", user.get("userId"));
        info.put("im_id", user.get("imId"));
        info.put("im_nick", user.get("nick"));
        info.put("user_nick", user.get("nick"));
        info.put("user_face", located(server, user.getString("face")));
        info.put("user_sex", user.get("sex"));
        info.put("user_age", user.get("age"));
        return info;
    }

    /** Seeded pictures outside users and media are paths on this server. */
    private static String located(ApiServer server, String url) {
        return url != null && url.startsWith("/files/") ? server.baseUrl() + url : url;
    }
}
