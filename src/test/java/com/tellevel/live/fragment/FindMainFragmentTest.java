/*
 * Tests the discovery fragment inside MainActivity against the test server. It covers the three
 * host lists (zrVideoBeen hottest first, zxVideoBeen newest first, gzVideoBeen followed hosts),
 * paging and refresh, hidden top tabs, the daily recommend dialog, the call button's checks, and
 * blacklisting. Loading is asynchronous, so tests read the fragment's list fields and dialog
 * directly and wait on their sizes before asserting. The helpers row and view fetch views from the
 * fragment's layout, and loaded waits for the first list to fill.
 */
package com.tellevel.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.activity.WaitingActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.bean.UserDo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class FindMainFragmentTest extends ServerTest {

    /**
     * Keeps list order, so the result can be compared with an expected ordering.
     */
    static List<String> nicks(List<UserDo> users) {
        List<String> nicks = new ArrayList<>();
        for (UserDo user : users) {
            nicks.add(user.getNick());
        }
        return nicks;
    }

    /** The item view at a position of a list, scrolled into view. */
    public static View row(RecyclerView list, int position) throws Exception {
        // A RecyclerView binds holders only near the visible window, so the list is scrolled
        // first. findViewHolderForAdapterPosition stays null until layout has run, which is why
        // the code waits. The one-slot array lets the lambda hand the holder out, because lambdas
        // capture only effectively final locals.
        list.scrollToPosition(position);
        final RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        idleUntil(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }

    static <V extends View> V view(MainActivity main, int id) {
        // The cast is unchecked. A wrong view type only fails with ClassCastException where the
        // caller assigns the result.
        return (V) main.findMainFragment.getView().findViewById(id);
    }

    private FindMainFragment loaded(MainActivity main, int hosts) throws Exception {
        FindMainFragment find = main.findMainFragment;
        idleUntil(() -> find.zrVideoBeen.size() == hosts);
        return find;
    }

    @Test
    public void tabsListHostsByTypeWithBannerAndRechargeNotices() throws Exception {
        MainActivity main = loginAs("13800000005");
        // The seeded data has four hosts.
        FindMainFragment find = loaded(main, 4);
        assertEquals("hottest first", Arrays.asList("小雨", "晴天", "夏沫", "安安"), nicks(find.zrVideoBeen));
        assertFalse(((RecyclerView) view(main, R.id.zr_recyclerview_list)).getLayoutManager() instanceof GridLayoutManager);
        ViewGroup banner = view(main, R.id.zr_adv);
        int pictures = 0;
        // Only ViewPager children are counted, since the banner also holds other views. Their
        // adapters together must hold two pictures.
        for (int i = 0; i < banner.getChildCount(); i++) {
            pictures += banner.getChildAt(i) instanceof ViewPager ? ((ViewPager) banner.getChildAt(i)).getAdapter().getCount() : 0;
        }
        assertEquals(2, pictures);
        ViewGroup notices = view(main, R.id.zr_cz);
        assertEquals(2, notices.getChildCount());
        assertEquals("阿杰充值了30元", ((TextView) notices.getChildAt(0)).getText().toString());

        click(main, R.id.find_zx_rl);
        idleUntil(() -> find.zxVideoBeen.size() == 4);
        // The newest tab shows the same four hosts in exactly reverse order, laid out as a grid
        // rather than a list.
        assertEquals("newest first", Arrays.asList("安安", "夏沫", "晴天", "小雨"), nicks(find.zxVideoBeen));
        assertTrue(((RecyclerView) view(main, R.id.zx_recyclerview_list)).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void loadMoreAppendsPagesAndRefreshStartsOver() throws Exception {
        // Eight new hosts with hotValue 600 down to 593 bring the total to 12. The first page
        // holds 10, and loading more adds 2. 新主播7 has the lowest value, 593, so it lands last, at
        // index 11.
        for (int i = 0; i < 8; i++) {
            JSONObject host = server.store.newUser();
            host.put("nick", "新主播" + i);
            host.put("auth", true);
            host.put("hotValue", 600 - i);
            host.put("price", 10);
        }
        MainActivity main = loginAs("13800000005");
        FindMainFragment find = loaded(main, 10);
        BGARefreshLayout refresh = view(main, R.id.zr_recyclerview_refresh);
        refresh.beginLoadingMore();
        idleUntil(() -> find.zrVideoBeen.size() == 12);
        assertEquals("新主播7", find.zrVideoBeen.get(11).getNick());

        refresh.beginLoadingMore();
        // A third page has nothing, so the toast appears and the list stays at 12.
        idleUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, find.zrVideoBeen.size());

        // Refreshing starts over from page 1, so the list drops back to 10.
        refresh.beginRefreshing();
        idleUntil(() -> find.zrVideoBeen.size() == 10);
    }

    @Test
    public void newHostsGridShowsAHostWithNoSexChosen() throws Exception {
        // Removing sex from host 10002 checks that its grid cell still renders. That host is at
        // position 2 in newest-first order.
        server.store.user("10002").remove("sex");
        MainActivity main = loginAs("13800000005");
        FindMainFragment find = loaded(main, 4);
        click(main, R.id.find_zx_rl);
        idleUntil(() -> find.zxVideoBeen.size() == 4);
        RecyclerView grid = view(main, R.id.zx_recyclerview_list);
        assertEquals("晴天", ((TextView) row(grid, 2).findViewById(R.id.layout_found_zx_gl_name)).getText().toString());
    }

    /** The server's top tags: 0 推荐, 1 新人, 2 关注. */
    private void hideTopTab(int position) {
        // The tag's JSON in the store's topTag array is marked invisible before the app fetches
        // it.
        server.store.array("topTag").getJSONObject(position).put("isVisible", false);
    }

    @Test
    public void hiddenTopTabLeavesNoTitleBehind() throws Exception {
        hideTopTab(0);
        MainActivity main = loginAs("13800000005");
        // The hidden tab's container goes GONE and no title is left for it. The remaining two tags
        // move up to tab positions 0 and 1.
        idleUntil(() -> view(main, R.id.find_zr_rl).getVisibility() == View.GONE);
        TabLayout tabs = view(main, R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("新人", tabs.getTabAt(0).getText().toString());
        assertEquals("关注", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void loadMoreOnATabMovedUpByAHiddenTopTabAsksForItsNextPage() throws Exception {
        // Eight new hosts make 12 in the newest list, so its first page is 10. After the first tab
        // is hidden, load more on this list must still fetch its own second page and reach 12.
        for (int i = 0; i < 8; i++) {
            JSONObject host = server.store.newUser();
            host.put("nick", "新主播" + i);
            host.put("auth", true);
            host.put("sex", 0);
        }
        hideTopTab(0);
        MainActivity main = loginAs("13800000005");
        FindMainFragment find = main.findMainFragment;
        idleUntil(() -> find.zxVideoBeen.size() == 10);
        ((BGARefreshLayout) view(main, R.id.zx_recyclerview_refresh)).beginLoadingMore();
        idleUntil(() -> find.zxVideoBeen.size() == 12);
    }

    @Test
    public void dailyRecommendDialogFollowsTheChosenHosts() throws Exception {
        MainActivity main = loginAs("13800000005");
        // The dialog is a field of the fragment; it appears only after the recommendations load.
        Dialog dialog = main.findMainFragment.dialog;
        idleUntil(dialog::isShowing);
        RecyclerView grid = (RecyclerView) dialog.findViewById(R.id.layout_find_recommend_view);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Rows 0 and 2 are selected, and follow-all follows only those two hosts, 10001 and 10003.
        row(grid, 0).performClick();
        row(grid, 2).performClick();
        dialog.findViewById(R.id.layout_find_zr_recommend_all).performClick();
        idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new HashSet<>(Arrays.asList("10001", "10003")), server.store.follows("10005"));

        // Starting MainActivity again the same day must not show the dialog again.
        MainActivity again = start(MainActivity.class);
        settle();
        assertFalse("once a day", again.findMainFragment.dialog.isShowing());
    }

    @Test
    public void followedTabShowsWhomIFollow() throws Exception {
        MainActivity main = loginAs("13800000005");
        FindMainFragment find = loaded(main, 4);
        click(main, R.id.find_gz_rl);
        // Nobody is followed at first, so the empty view shows.
        idleUntil(() -> view(main, R.id.gz_null_data).getVisibility() == View.VISIBLE);

        // The follow is added on the server only. Refreshing the followed list alone picks it up
        // and leaves the other lists as they were.
        server.store.follows("10005").add("10002");
        ((BGARefreshLayout) view(main, R.id.gz_recyclerview_refresh)).beginRefreshing();
        idleUntil(() -> find.gzVideoBeen.size() == 1);
        assertEquals("晴天", find.gzVideoBeen.get(0).getNick());
        assertEquals(View.GONE, view(main, R.id.gz_null_data).getVisibility());
        assertEquals("the other lists keep theirs", 4, find.zrVideoBeen.size());
    }

    @Test
    public void callButtonChecksSelfBusyBalanceAndLogin() throws Exception {
        // With hotValue 900, user 10005 becomes a host who ranks first among five, so row 0 is the
        // caller itself. The balance of 40 sets up the price check below.
        JSONObject me = server.store.user("10005");
        me.put("auth", true);
        me.put("hotValue", 900);
        me.put("balance", 40);
        MainActivity main = loginAs("13800000005");
        loaded(main, 5);
        RecyclerView list = view(main, R.id.zr_recyclerview_list);

        // Calling yourself (row 0) and calling a busy host (row 3) each only show a toast. The
        // null check confirms that no screen was started.
        row(list, 0).findViewById(R.id.layout_found_zr_ls_iv_sp_2).performClick();
        idleUntil(() -> "通信对象异常".equals(ShadowToast.getTextOfLatestToast()));
        row(list, 3).findViewById(R.id.layout_found_zr_ls_iv_sp_2).performClick();
        idleUntil(() -> "正在通话中，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Row 2 costs 50, more than the balance of 40, so the button opens recharge instead of a
        // call.
        row(list, 2).findViewById(R.id.layout_found_zr_ls_iv_sp_2).performClick();
        assertEquals("price 50 over a balance of 40", RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Row 1 is affordable, so the call screen gets that host's bean and waiting_type 0.
        row(list, 1).findViewById(R.id.layout_found_zr_ls_iv_sp_2).performClick();
        Intent call = nextStarted();
        assertEquals(WaitingActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("10001", ((UserDo) call.getSerializableExtra("waiting_bean")).getUserId());
        assertEquals(0, call.getIntExtra("waiting_type", -1));

        // With F.LoginState set to false, the same row shows the login prompt dialog and starts no
        // call.
        F.LoginState = false;
        row(list, 1).findViewById(R.id.layout_found_zr_ls_iv_sp_2).performClick();
        assertEquals("要登录才可以哦", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void blackListedHostLeavesTheListsForGood() throws Exception {
        MainActivity main = loginAs("13800000005");
        FindMainFragment find = loaded(main, 4);
        RecyclerView list = view(main, R.id.zr_recyclerview_list);
        // Tapping row 1's avatar starts HostActivity for host 10002. The test runs that intent
        // itself, waits for the profile, then blacklists through the menu and the confirm dialog.
        row(list, 1).findViewById(R.id.layout_found_zr_ls_iv_icon).performClick();
        Intent open = nextStarted();
        HostActivity host = start(HostActivity.class, open);
        idleUntil(() -> host.userinfo != null);
        click(host, R.id.iv_menu);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_lahei).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_host_lh_dialog_sure_tv).performClick();
        idleUntil(host::isFinishing);
        assertEquals(Collections.singleton("10002"), server.store.blacklist("10005"));

        // Results are not passed between activities on their own here, so the host screen's result
        // code and intent are fed back to main by hand.
        shadowOf(main).receiveResult(open, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
        // The host is dropped from the list in place, without a reload, leaving three rows.
        assertEquals(Arrays.asList("小雨", "夏沫", "安安"), nicks(find.zrVideoBeen));
        assertEquals(3, list.getAdapter().getItemCount());

        // The newest tab, loaded after the blacklist, also leaves that host out.
        click(main, R.id.find_zx_rl);
        idleUntil(() -> find.zxVideoBeen.size() == 3);
        assertFalse(nicks(find.zxVideoBeen).contains("晴天"));
    }
}
