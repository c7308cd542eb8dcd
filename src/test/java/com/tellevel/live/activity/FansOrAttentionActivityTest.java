/*
 * Opens FansOrAttentionActivity with type attention or fans for user 10005 and reads names from
 * its rows; the follows are written straight into the server store before login. One test checks
 * both lists and that tapping a fan opens that user's profile. The other seeds twelve follows to
 * get a second page, makes refresh and load-more fail by removing the user, and after restoring
 * her checks that the next load-more appends the remaining two.
 */
package com.tellevel.live.activity;

import static com.tellevel.live.fragment.FindMainFragmentTest.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.ServerTest;

import org.junit.Test;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class FansOrAttentionActivityTest extends ServerTest {

    /**
     * Each call starts a new screen and waits for the exact count, so callers can read any row
     * from 0 to count-1.
     */
    private RecyclerView list(String type, int count) throws Exception {
        FansOrAttentionActivity screen = start(FansOrAttentionActivity.class, new Intent().putExtra("type", type));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    private static String name(RecyclerView list, int position) throws Exception {
        return ((TextView) row(list, position).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void listsWhomIFollowAndMyFans() throws Exception {
        // 10005 follows 10002 and then 10001, and the list shows them in that order; 10003 follows
        // 10005 and so is her only fan.
        server.store.follows("10005").add("10002");
        server.store.follows("10005").add("10001");
        server.store.follows("10003").add("10005");
        loginAs("13800000005");

        RecyclerView attention = list("attention", 2);
        assertEquals("晴天", name(attention, 0));
        assertEquals("小雨", name(attention, 1));
        RecyclerView fans = list("fans", 1);
        assertEquals("夏沫", name(fans, 0));
        row(fans, 0).performClick();
        assertEquals("10003", nextStarted().getStringExtra("host_user_id"));
    }

    @Test
    public void aFailedRefreshOrLoadMoreStopsItsIndicatorAndKeepsThePage() throws Exception {
        // Twelve new follows with a page of ten mean the first load shows 10 and one load-more
        // brings the total to 12.
        for (int i = 0; i < 12; i++) {
            server.store.follows("10005").add(server.store.newUser().getString("userId"));
        }
        loginAs("13800000005");
        RecyclerView attention = list("attention", 10);
        // Found from the root view because list() returns only the RecyclerView.
        BGARefreshLayout refresh = (BGARefreshLayout) attention.getRootView().findViewById(R.id.refresh_layout);
        JSONObject me = server.store.users.remove("10005");   // the server now answers with an error code

        refresh.beginRefreshing();
        idleUntil(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        refresh.beginLoadingMore();
        // The failed load-more must leave the layout no longer loading before the next one is
        // begun.
        idleUntil(() -> !refresh.isLoadingMore());

        server.store.users.put("10005", me);
        refresh.beginLoadingMore();
        // 12 means the first page of 10 was kept and the 2 remaining rows were appended after it.
        idleUntil(() -> attention.getAdapter().getItemCount() == 12);
    }
}
