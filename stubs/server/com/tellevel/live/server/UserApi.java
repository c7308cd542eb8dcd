package com.tellevel.live.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Accounts and sessions: start-up, visitor, phone and third-party login, registration, password
 * reset, automatic login, profiles, online heartbeat, sensitive words.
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
        server.route("/api/user/reg", request -> {
            String phone = request.require("phone");
            if (request.store.userByPhone(phone) != null) {
                throw new ApiServer.ApiError(1003, "该手机号已注册");
            }
            JSONObject user = request.store.newUser();
            user.put("phone", phone);
            user.put("password", request.require("pwd"));
            putSex(user, request);
            user.put("invitedBy", request.get("inviteCode"));
            return request.store.view(user, user);
        });
        server.route("/api/user/updatePwd", request -> {
            JSONObject user = request.store.userByPhone(request.require("phone"));
            if (user == null) {
                throw new ApiServer.ApiError(1007, "该手机号未注册");
            }
            user.put("password", request.require("newPwd"));
            JSONObject result = new JSONObject();
            result.put("userId", user.get("userId"));
            return result;
        });
        // userId is the user's id on the platform given by type (2 WeChat, 3 QQ, 4 Weibo, 5 Alipay)
        server.route("/api/user/auth/login", request -> {
            String platformId = request.require("type") + ":" + request.require("userId");
            for (JSONObject user : request.store.users.values()) {
                if (platformId.equals(user.getString("platformId"))) {
                    return request.store.view(user, user);
                }
            }
            JSONObject user = request.store.newUser();
            user.put("platformId", platformId);
            user.put("nick", request.get("nick"));
            String face = request.get("face");
            if (face != null && !face.isEmpty()) {
                user.put("face", face);
            }
            putSex(user, request);
            return request.store.view(user, user);
        });
        server.route("/api/user/index", request -> {
            JSONObject me = request.store.me(request);
            return request.store.view(request.store.other(request, "queryId"), me);
        });
        server.route("/api/user/online/heartbeat", request -> {
            if (request.getInt("type", 2) == 1) {
                return server.callApi.charge(request);
            }
            JSONObject me = request.store.me(request);
            if (me.getIntValue("state") != 2) {   // a user in a call stays busy
                me.put("state", 1);
            }
            return request.store.view(me, me);
        });
        server.route("/keyWord/update", request -> request.store.seed.getJSONObject("keywords"));
    }

    /** Sex 1 male, 0 female; anything else (the app sends -1 when none was chosen) leaves it unset. */
    private static void putSex(JSONObject user, ApiServer.Request request) {
        int sex = request.getInt("sex", -1);
        if (sex == 0 || sex == 1) {
            user.put("sex", sex);
        }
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
