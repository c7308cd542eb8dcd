/*
 * Drives the reviews screen for the logged-in host against the test server. open() logs in as host
 * 10001, starts the screen and waits for her two seeded reviews, and both tests start from that
 * state. One test reads a row's comment and checks that tapping the row starts the reviewer's
 * profile. The other takes the host out of the server store so every request fails, checks that
 * both pull-to-refresh and load-more end and toast the failure, then restores her and checks that
 * a refresh lists both reviews again.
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
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class AllEvaluateActivityTest extends ServerTest {

    /** Host 10001's reviews screen with her two reviews listed. */
    private AllEvaluateActivity open() throws Exception {
        loginAs("13800000001");
        AllEvaluateActivity screen = start(AllEvaluateActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_list);
        // Waiting on the adapter count, rather than only on the start, keeps callers from reading
        // rows before the server's reply has been bound to the list.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        return screen;
    }

    @Test
    public void listsMyReviewsAndOpensTheReviewer() throws Exception {
        RecyclerView list = (RecyclerView) open().findViewById(R.id.rv_list);
        assertEquals("还不错", ((TextView) row(list, 1).findViewById(R.id.item_all_evaluate_comment)).getText().toString());
        // Row 1's review was written by user 10005, so the started profile intent carries that id
        // as host_user_id.
        row(list, 1).performClick();
        Intent open = nextStarted();
        assertEquals(HostActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10005", open.getStringExtra("host_user_id"));
    }

    @Test
    public void aFailedRefreshOrLoadMoreStopsItsSpinner() throws Exception {
        AllEvaluateActivity screen = open();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_list);
        BGARefreshLayout refresh = (BGARefreshLayout) screen.findViewById(R.id.rv_list_refresh);
        JSONObject me = server.store.users.remove("10001");   // the server now answers with an error code

        refresh.beginRefreshing();
        idleUntil(() -> "请求失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());
        // Clearing the latest toast makes the next wait need a fresh failure toast from load-more;
        // without it the refresh's toast would satisfy the wait at once.
        ShadowToast.reset();
        refresh.beginLoadingMore();
        idleUntil(() -> "请求失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> !refresh.isLoadingMore());

        // Putting the same object back restores the account, so this refresh succeeds and ends
        // with both reviews listed.
        server.store.users.put("10001", me);
        refresh.beginRefreshing();
        idleUntil(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
