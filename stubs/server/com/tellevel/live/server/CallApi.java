package com.tellevel.live.server;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Video calls: the state the caller reports (2 dialing, 1 answered, 0 hung up), the per-minute
 * charge (the heartbeat's type 1, which UserApi hands here), the paid look at the peer's WeChat
 * id, and the rating after a call. An ended call becomes a call-log entry (Store.calls), a rating
 * a review (Store.comments).
 */
class CallApi {

    /** what seeing another's WeChat id costs */
    static final int WX_PRICE = 300;
    /** calls by randomUid: caller, callee, price (coins charged so far), createTime, answered (time), ended, rated */
    private final Map<String, JSONObject> calls = new HashMap<>();
    /** "viewer:owner" for each WeChat id paid for */
    private final Set<String> wxPaid = new HashSet<>();

    CallApi(ApiServer server) {
        server.route("/api/liveVideo/upload", this::state);
        server.route("/api/user/check/wx/state", request -> {
            JSONObject me = request.store.me(request);
            JSONObject owner = request.store.other(request, "queryId");
            JSONObject result = new JSONObject();
            result.put("isPay", owner != me && !wxPaid.contains(me.getString("userId") + ":" + owner.getString("userId")));
            return result;
        });
        server.route("/api/user/check/wx/deduct", request -> {
            JSONObject me = request.store.me(request);
            JSONObject owner = request.store.other(request, "tuserId");
            if (owner.getString("wxId") == null || owner.getString("wxId").isEmpty()) {
                throw new ApiServer.ApiError(1004, "对方未设置微信号");
            }
            String key = me.getString("userId") + ":" + owner.getString("userId");
            if (!wxPaid.contains(key)) {
                request.store.deduct(me, WX_PRICE);
                request.store.earn(owner, WX_PRICE);
                wxPaid.add(key);
            }
            JSONObject result = new JSONObject();
            result.put("userId", me.getString("userId"));
            result.put("balance", me.getIntValue("balance"));
            return result;
        });
        server.route("/api/user/report/evaluate", this::evaluate);
    }

    /** A party's report of a call's state (type): the caller opens the call with 2 (or 1). */
    private Object state(ApiServer.Request request) throws ApiServer.ApiError {
        JSONObject me = request.store.me(request);
        JSONObject peer = request.store.other(request, "tuserId");
        int state = request.getInt("type", -1);
        if (state < 0 || state > 2) {
            throw new ApiServer.ApiError(1001, "状态错误");
        }
        long now = System.currentTimeMillis();
        JSONObject call = calls.get(request.require("randomUid"));
        if (call == null && state != 0) {
            call = new JSONObject(true);
            call.put("caller", me.getString("userId"));
            call.put("callee", peer.getString("userId"));
            call.put("price", 0);
            call.put("createTime", now);
            calls.put(request.get("randomUid"), call);
        }
        if (call == null || !party(call, me) || !party(call, peer)) {
            throw new ApiServer.ApiError(1004, "通话不存在");
        }
        if (call.containsKey("ended")) {
            return new JSONObject();
        }
        if (state == 1 && !call.containsKey("answered")) {
            call.put("answered", now);
            me.put("state", 2);
            peer.put("state", 2);
        } else if (state == 0) {
            call.put("ended", true);
            long answered = call.getLongValue("answered");
            JSONObject log = new JSONObject(true);
            log.put("caller", call.get("caller"));
            log.put("callee", call.get("callee"));
            log.put("price", call.get("price"));
            log.put("talkTime", answered == 0 ? 0 : (now - answered + 59999) / 60000);
            log.put("createTime", call.get("createTime"));
            request.store.calls.add(0, log);
            if (answered != 0) {
                me.put("state", 1);
                peer.put("state", 1);
            }
        }
        return new JSONObject();
    }

    private static boolean party(JSONObject call, JSONObject user) {
        String id = user.getString("userId");
        return id.equals(call.getString("caller")) || id.equals(call.getString("callee"));
    }

    /** A minute of a call (heartbeat type 1, from its caller): the callee's price goes from the caller to the callee. */
    JSONObject charge(ApiServer.Request request) throws ApiServer.ApiError {
        JSONObject me = request.store.me(request);
        JSONObject call = calls.get(request.require("randomUid"));
        if (call == null || call.containsKey("ended") || !me.getString("userId").equals(call.getString("caller"))
                || !call.getString("callee").equals(request.get("tuserId"))) {
            throw new ApiServer.ApiError(1004, "通话不存在");
        }
        JSONObject host = request.store.user(call.getString("callee"));
        int price = host.getIntValue("price");
        request.store.deduct(me, price);
        request.store.earn(host, price);
        call.put("price", call.getIntValue("price") + price);
        return request.store.view(me, me);
    }

    /** The caller rates the callee once per call: a review with the caller's face and the stars. */
    private Object evaluate(ApiServer.Request request) throws ApiServer.ApiError {
        JSONObject me = request.store.me(request);
        JSONObject target = request.store.other(request, "tuserId");
        JSONObject call = calls.get(request.require("randomUid"));
        if (call == null || !me.getString("userId").equals(call.getString("caller"))
                || !target.getString("userId").equals(call.getString("callee"))) {
            throw new ApiServer.ApiError(1004, "通话不存在");
        }
        if (call.containsKey("rated")) {
            throw new ApiServer.ApiError(1005, "已评价");
        }
        JSONObject review = new JSONObject(true);
        review.put("userId", me.getString("userId"));
        for (String key : new String[]{"nick", "face", "age", "sex", "address"}) {
            review.put(key, me.get(key));
        }
        review.put("text", request.get("content") == null ? "" : request.get("content"));
        review.put("create_time", System.currentTimeMillis());
        review.put("start", Math.max(1, Math.min(5, request.getInt("star", 5))));
        review.put("tags", request.get("tags"));
        review.put("tuserId", target.getString("userId"));
        request.store.comments.add(0, review);
        call.put("rated", true);
        return new JSONObject();
    }
}
