package com.tellevel.live.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's photos (type 1) and videos (type 2): the paged list and deleting one's own.
 */
class MediaApi {

    static final int PAGE_SIZE = 10;

    static void register(ApiServer server) {
        server.route("/api/user/getPhotoVideoList", request -> {
            JSONObject me = request.store.me(request);
            JSONObject owner = request.store.other(request, "queryId");
            boolean own = owner == me;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject item : request.store.media(owner.getString("userId"), request.getInt("type", 1))) {
                if (own || item.getIntValue("status") == 2) {
                    list.add(item);
                }
            }
            return page(list, request.getInt("page", 1));
        });
        server.route("/api/user/delPhotoVideo", request -> {
            JSONObject me = request.store.me(request);
            String id = request.require("id");
            for (JSONObject item : request.store.media) {
                if (item.getString("id").equals(id) && item.getString("userId").equals(me.getString("userId"))) {
                    request.store.media.remove(item);
                    return new JSONObject();
                }
            }
            throw new ApiServer.ApiError(1004, "资源不存在");
        });
    }

    /** Page `page` (from 1) of a list. */
    static <T> List<T> page(List<T> list, int page) {
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size())));
    }
}
