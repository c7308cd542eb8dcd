package com.tellevel.live.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Short videos (the type 2 entries of Store.media): the approved list, pay to watch (a paid video
 * plays only for its author or a buyer; paying deducts the buyer's coins and adds to the author's
 * income), playing (each play by another counts a view and is logged), comments (seeded from the
 * seed's "videoComments"), the author's videos with their views and income, the play logs, and
 * the description. Plays and comments live here: no other area reads them.
 */
class VideoApi {

    /** one per viewer and video: videoId, userId (viewer), price paid, playTime */
    private final List<JSONObject> plays = new ArrayList<>();
    /** uid, videoId, content, time; newest first */
    private final List<JSONObject> comments = new ArrayList<>();

    static void register(ApiServer server) {
        new VideoApi(server);
    }

    private VideoApi(ApiServer server) {
        for (Object o : server.store.array("videoComments")) {
            comments.add((JSONObject) o);
        }
        server.route("/api/video/list", request -> {
            String viewer = request.get("userId");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject video : request.store.media) {
                if (video.getIntValue("type") == 2 && video.getIntValue("status") == 2
                        && (viewer == null || !request.store.blacklist(viewer).contains(video.getString("userId")))) {
                    list.add(bean(request.store, video));
                }
            }
            return MediaApi.page(list, request.getInt("page", 1));
        });
        server.route("/api/video/payState", request -> {
            JSONObject me = request.store.me(request);
            JSONObject result = new JSONObject();
            result.put("isPay", !mayWatch(me, video(request)));
            return result;
        });
        server.route("/api/video/deductBalance", request -> {
            JSONObject me = request.store.me(request);
            JSONObject video = video(request);
            if (!mayWatch(me, video)) {
                int price = video.getIntValue("price");
                request.store.deduct(me, price);
                JSONObject author = request.store.user(video.getString("userId"));
                request.store.earn(author, price);
                play(me, video).put("price", price);
            }
            JSONObject result = new JSONObject();
            result.put("balance", me.getIntValue("balance"));
            return result;
        });
        server.route("/api/video/get", request -> {
            JSONObject me = request.store.me(request);
            JSONObject video = video(request);
            if (!mayWatch(me, video)) {
                throw new ApiServer.ApiError(1011, "请先购买该视频");
            }
            if (!mine(me, video)) {
                video.put("views", video.getIntValue("views") + 1);
                play(me, video).put("playTime", System.currentTimeMillis());
            }
            return bean(request.store, video);
        });
        server.route("/api/video/listComment", request -> {
            String videoId = video(request).getString("id");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject comment : comments) {
                if (comment.getString("videoId").equals(videoId)) {
                    JSONObject row = new JSONObject(true);
                    JSONObject user = request.store.user(comment.getString("uid"));
                    row.put("uid", comment.getString("uid"));
                    row.put("nick", user == null ? null : user.getString("nick"));
                    row.put("face", user == null ? null : user.getString("face"));
                    row.put("content", comment.getString("content"));
                    row.put("time", comment.getLongValue("time"));
                    list.add(row);
                }
            }
            int size = Math.max(request.getInt("pageSize", 10), 1);
            int from = Math.max(request.getInt("page", 1) - 1, 0) * size;
            JSONObject result = new JSONObject(true);
            result.put("total", list.size());
            result.put("video_comments", list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
            return result;
        });
        server.route("/api/video/comment", request -> {
            JSONObject me = request.store.me(request);
            JSONObject comment = new JSONObject(true);
            comment.put("videoId", video(request).getString("id"));
            comment.put("uid", me.getString("userId"));
            comment.put("content", request.require("comment"));
            comment.put("time", System.currentTimeMillis());
            comments.add(0, comment);
            return new JSONObject();
        });
        server.route("/api/video/person", request -> {
            JSONObject me = request.store.me(request);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject video : request.store.media(me.getString("userId"), 2)) {
                int income = 0;
                for (JSONObject play : plays) {
                    income += play.getString("videoId").equals(video.getString("id")) ? play.getIntValue("price") : 0;
                }
                JSONObject row = new JSONObject(true);
                row.put("videoId", video.getLongValue("id"));
                row.put("videoCover", video.getString("cover"));
                row.put("videoViewTimes", video.getIntValue("views"));
                row.put("videoIncome", income);
                list.add(row);
            }
            return list;
        });
        server.route("/api/video/person/details", request -> {
            JSONObject me = request.store.me(request);
            JSONObject video = video(request);
            if (!mine(me, video)) {
                throw new ApiServer.ApiError(1004, "视频不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject play : plays) {
                if (play.getString("videoId").equals(video.getString("id"))) {
                    list.add(row(request.store.user(play.getString("userId")), video, play));
                }
            }
            return list;
        });
        server.route("/api/video/playLog", request -> {
            JSONObject me = request.store.me(request);
            boolean watched = request.getInt("type", 0) == 0;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject play : plays) {
                JSONObject video = find(request.store, play.getString("videoId"));
                if (video == null) {
                    continue;
                }
                if (watched && play.getString("userId").equals(me.getString("userId"))) {
                    list.add(row(request.store.user(video.getString("userId")), video, play));
                } else if (!watched && mine(me, video)) {
                    list.add(row(request.store.user(play.getString("userId")), video, play));
                }
            }
            return list;
        });
        server.route("/api/video/update", request -> {
            JSONObject me = request.store.me(request);
            JSONObject video = video(request);
            if (!mine(me, video)) {
                throw new ApiServer.ApiError(1004, "视频不存在");
            }
            video.put("description", request.require("description"));
            return new JSONObject();
        });
    }

    private static JSONObject find(Store store, String id) {
        for (JSONObject item : store.media) {
            if (item.getIntValue("type") == 2 && item.getString("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static JSONObject video(ApiServer.Request request) throws ApiServer.ApiError {
        JSONObject video = find(request.store, request.require("videoId"));
        if (video == null) {
            throw new ApiServer.ApiError(1004, "视频不存在");
        }
        return video;
    }

    private static boolean mine(JSONObject me, JSONObject video) {
        return video.getString("userId").equals(me.getString("userId"));
    }

    /** Free videos, one's own and bought ones play without paying. */
    private boolean mayWatch(JSONObject me, JSONObject video) {
        if (video.getIntValue("price") <= 0 || mine(me, video)) {
            return true;
        }
        for (JSONObject play : plays) {
            if (play.getString("videoId").equals(video.getString("id")) && play.getString("userId").equals(me.getString("userId"))) {
                return play.getIntValue("price") > 0;
            }
        }
        return false;
    }

    /** The viewer's play of a video, made (and moved first) on each use. */
    private JSONObject play(JSONObject me, JSONObject video) {
        JSONObject play = null;
        for (JSONObject p : plays) {
            if (p.getString("videoId").equals(video.getString("id")) && p.getString("userId").equals(me.getString("userId"))) {
                play = p;
            }
        }
        if (play == null) {
            play = new JSONObject(true);
            play.put("videoId", video.getString("id"));
            play.put("userId", me.getString("userId"));
            play.put("price", 0);
            play.put("playTime", System.currentTimeMillis());
        }
        plays.remove(play);
        plays.add(0, play);
        return play;
    }

    /** A log row (CallBean): the other party, the video's cover, the price paid and the time. */
    private static JSONObject row(JSONObject user, JSONObject video, JSONObject play) {
        JSONObject row = new JSONObject(true);
        row.put("userId", user.getString("userId"));
        row.put("nick", user.getString("nick"));
        row.put("face", user.getString("face"));
        row.put("videoId", video.getLongValue("id"));
        row.put("cover", video.getString("cover"));
        row.put("price", play.getIntValue("price"));
        row.put("playTime", play.getLongValue("playTime"));
        return row;
    }

    /** A video as the app's SPBean, with its author's profile. */
    private JSONObject bean(Store store, JSONObject video) {
        JSONObject author = store.user(video.getString("userId"));
        JSONObject bean = new JSONObject(true);
        for (String key : new String[]{"userId", "nick", "face", "age", "sex", "address"}) {
            bean.put(key, author.get(key));
        }
        int count = 0;
        for (JSONObject comment : comments) {
            count += comment.getString("videoId").equals(video.getString("id")) ? 1 : 0;
        }
        bean.put("price", video.getIntValue("price"));
        bean.put("comments", count);
        bean.put("views", video.getIntValue("views"));
        bean.put("cover", video.getString("cover"));
        bean.put("description", video.getString("description"));
        bean.put("videoId", video.getString("id"));
        bean.put("videoUrl", video.getString("url"));
        return bean;
    }
}
