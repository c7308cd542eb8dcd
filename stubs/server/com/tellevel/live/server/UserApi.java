package com.tellevel.live.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Accounts and sessions: start-up, visitor and phone login, automatic login, profiles, online
 * heartbeat, sensitive words.
 */
class UserApi {

    static void register(ApiServer server) {
        server.route("/api/init", request -> new JSONObject());
        server.route("/api/user/visitorLogin", request -> session(request.store, request.store.newUser()));
        server.route("/api/user/autoLogin", request -> session(request.store, request.store.me(request)));
        server.route("/api/user/authPhone", request -> {
            if (request.store.userByPhone(request.require("phone")) != null) {
                throw new ApiServer.ApiError(1003, "该手机号已注册");
            }
            return new JSONObject();
        });
        server.route("/api/user/login", request -> {
            JSONObject user = request.store.userByPhone(request.require("phone"));
            if (user == null) {
                throw new ApiServer.ApiError(1007, "该手机号未注册");
            }
            if (!request.require("pwd").equals(user.getString("password"))) {
                throw new ApiServer.ApiError(1008, "密码错误");
            }
            return request.store.view(user, user);
        });
        server.route("/api/user/index", request -> {
            JSONObject me = request.store.me(request);
            return request.store.view(request.store.other(request, "queryId"), me);
        });
        server.route("/api/user/online/heartbeat", request -> {
            JSONObject me = request.store.me(request);
            me.put("state", 1);
            return request.store.view(me, me);
        });
        server.route("/keyWord/update", request -> request.store.seed.getJSONObject("keywords"));
    }

    /** A session reply (TagDo): the user's id, token and IM account, and the tab tags. */
    static JSONObject session(Store store, JSONObject user) {
        JSONObject result = new JSONObject(true);
        result.put("userId", user.get("userId"));
        result.put("token", user.get("token"));
        result.put("imId", user.get("imId"));
        result.put("imPwd", user.get("imPwd"));
        result.put("topTag", store.array("topTag"));
        result.put("bottomTag", store.array("bottomTag"));
        return result;
    }
}
