package com.tellevel.live.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Accounts: start-up, visitor sessions.
 */
class UserApi {

    static void register(ApiServer server) {
        server.route("/api/init", request -> new JSONObject());
        server.route("/api/user/visitorLogin", request -> session(request.store, request.store.newUser()));
        server.route("/api/user/authPhone", request -> {
            if (request.store.userByPhone(request.require("phone")) != null) {
                throw new ApiServer.ApiError(1003, "该手机号已注册");
            }
            return new JSONObject();
        });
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
