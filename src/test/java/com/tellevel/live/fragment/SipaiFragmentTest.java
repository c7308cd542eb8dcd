/*
 * Tests of the sipai tab's video list against the test server. Each test logs in, opens the tab
 * and finds its fragment by the tag "SipaiFragment". It then reads RecyclerView rows, drives the
 * BGARefreshLayout's paging and the pay dialog, and checks started intents, toasts and balances in
 * server.store. moreVideos must run before openTab so the first load already sees the added
 * records.
 */
package com.tellevel.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.PlayVideoActivity;
import com.tellevel.live.activity.RechargeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.robolectric.Shadows.shadowOf;

public class SipaiFragmentTest extends ServerTest {

    /**
     * Set by openTab; the refresh layout is looked up in it, so openTab must come first.
     */
    private View tab;

    private RecyclerView openTab(String phone) throws Exception {
        MainActivity main = loginAs(phone);
        click(main, R.id.re_sipai);
        tab = main.getSupportFragmentManager().findFragmentByTag("SipaiFragment").getView();
        final RecyclerView list = (RecyclerView) tab.findViewById(R.id.gz_recyclerview_list);
        // At least one laid-out child means the first page has arrived.
        idleUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /** The row at a position, scrolled into view. */
    private static View row(final RecyclerView list, final int position) throws Exception {
        // A RecyclerView binds only the rows near the screen, so the position is scrolled to and
        // its holder awaited before the view is read.
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) throws Exception {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static void tapCover(RecyclerView list, int position) throws Exception {
        row(list, position).findViewById(R.id.layout_found_zr_ls_iv_fm_rl).performClick();
    }

    /** Waits for the pay dialog and presses its positive button ("确定" or "去充值"). */
    private static String answerPayDialog() throws Exception {
        // The dialog shows up only after the app has handled the tap, so the test waits for it.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The caption is read before the click, so tests can tell the pay path (确定) from the
        // recharge path (去充值).
        String button = dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return button;
    }

    private static String played() throws Exception {
        Intent intent = nextStarted();
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        // Tests compare this extra with video ids such as "106" and "103".
        return intent.getStringExtra("host_play_url");
    }

    /** Eight more approved videos and one under review: the approved ones fill a second page of two. */
    private void moreVideos() {
        for (int i = 0; i < 9; i++) {
            JSONObject video = JSONObject.parseObject("{\"userId\":\"10003\",\"type\":2,\"price\":0,\"views\":0}");
            // Ids run from "300" to "308"; all are free and belong to user 10003.
            video.put("id", "30" + i);
            // i from 0 to 7 gives status 2 and i = 8 gives status 1; the status-1 video never
            // shows, as the total of 12 proves.
            video.put("status", i < 8 ? 2 : 1);
            server.store.media.add(video);
        }
    }

    @Test
    public void listsApprovedVideosAndLoadsTheNextPage() throws Exception {
        moreVideos();
        RecyclerView list = openTab("13800000005");
        // The first page holds 10 of the 12 listable videos.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("小雨", text(list, 0, R.id.layout_found_zr_ls_tv_name));
        assertEquals("免费", text(list, 0, R.id.layout_found_zr_ls_tv_price));
        assertEquals("评论12条", text(list, 0, R.id.layout_found_zr_ls_tv_pl));
        assertEquals("10币", text(list, 1, R.id.layout_found_zr_ls_tv_price));

        ((BGARefreshLayout) tab.findViewById(R.id.gz_recyclerview_refresh)).beginLoadingMore();
        // 10 + 2 = 12; the video under review still does not appear.
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
        moreVideos();
        RecyclerView list = openTab("13800000005");
        BGARefreshLayout refresh = (BGARefreshLayout) tab.findViewById(R.id.gz_recyclerview_refresh);
        // The next /api/video/list request fails, and the returned flag turns true once it has.
        AtomicBoolean failed = failNext("/api/video/list");
        refresh.beginLoadingMore();
        idleUntil(failed::get);
        settle();
        // the list, scrolled to its end, may already have asked again by itself
        refresh.beginLoadingMore();
        idleUntil(() -> !refresh.isLoadingMore());
        settle();
        // 12 shows the retried request fetched the second page; a skipped page would leave 10
        // rows.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void paysOnceThenBoughtAndFreeVideosPlayDirectly() throws Exception {
        RecyclerView list = openTab("13800000005");
        tapCover(list, 1);
        // 10005 can afford row 1 (10币), so the dialog offers to pay.
        assertEquals("确定", answerPayDialog());
        // Paying takes 10005's balance to 90 and 10002's income to 100.
        assertEquals("106", played());
        assertEquals(90, server.store.user("10005").getIntValue("balance"));
        assertEquals(100, server.store.user("10002").getIntValue("income"));

        // Kept so that later taps can be shown to raise no new dialog.
        AlertDialog payDialog = ShadowAlertDialog.getLatestAlertDialog();
        // The bought video (row 1) and the free one (row 0) play at once, and the balance stays at
        // 90.
        tapCover(list, 1);
        assertEquals("106", played());
        tapCover(list, 0);
        assertEquals("103", played());
        assertEquals("no new pay dialog", payDialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(90, server.store.user("10005").getIntValue("balance"));
    }

    @Test
    public void tooLittleBalanceLeadsToRecharge() throws Exception {
        // 10001's balance is 0, as asserted below, so the dialog offers recharge instead of
        // payment.
        RecyclerView list = openTab("13800000001");
        tapCover(list, 1);
        assertEquals("去充值", answerPayDialog());
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, server.store.user("10001").getIntValue("balance"));
    }

    @Test
    public void serverRefusesWhenTheBalanceNoLongerCovers() throws Exception {
        RecyclerView list = openTab("13800000005");
        // The balance is lowered after the list has loaded, so the app still offers 确定 and the
        // refusal must come from the server.
        server.store.user("10005").put("balance", 5);
        tapCover(list, 1);
        assertEquals("确定", answerPayDialog());
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // No activity starts, the balance stays at 5 and 10002 gets no income key.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(5, server.store.user("10005").getIntValue("balance"));
        assertFalse(server.store.user("10002").containsKey("income"));
    }
}
