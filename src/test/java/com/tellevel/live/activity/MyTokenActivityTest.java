/*
 * Checks the uploader's video list and buyer list. Another user first pays for and views a video
 * over plain HTTP. The owner then logs in, sees the video's figures in the list, and opens the
 * detail screen listing that buyer.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.server.ApiServer;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MyTokenActivityTest extends ServerTest {

    /** What another user's app does: a request to the server as user `userId` about a video. */
    static void as(ApiServer server, String userId, String path, String videoId) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("userId=" + userId + "&token=t" + userId + "&videoId=" + videoId).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            assertEquals(true, new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("{\"ok\":true"));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMyVideosWithViewsAndIncomeAndWhoPaid() throws Exception {
        as(server, "10005", "/api/video/deductBalance", "106");
        as(server, "10005", "/api/video/get", "106");
        loginAs("13800000002");
        MyTokenActivity mine = start(MyTokenActivity.class);
        RecyclerView videos = (RecyclerView) mine.findViewById(R.id.layout_my_taken_view_list);
        // The row is read by child index, so the test waits for exactly one laid-out row first.
        idleUntil(() -> videos.getChildCount() == 1);
        assertEquals("4", text(videos.getChildAt(0), R.id.layout_token_play_item_tv_time));
        assertEquals("10", text(videos.getChildAt(0), R.id.layout_token_play_item_tv_price));

        videos.getChildAt(0).performClick();
        TokenDetailActivity detail = follow(TokenDetailActivity.class);
        RecyclerView buyers = (RecyclerView) detail.findViewById(R.id.layout_my_taken_view_list);
        // Only the one payer is expected, so exactly one buyer row.
        idleUntil(() -> buyers.getChildCount() == 1);
        assertEquals("阿杰", text(buyers.getChildAt(0), R.id.layout_token_played_item_tv_name));
        assertEquals("10", text(buyers.getChildAt(0), R.id.layout_token_play_item_tv_time));
    }
}
