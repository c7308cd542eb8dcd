/*
 * Covers the host profile screen as user 10005 sees it: open() starts HostActivity for a host id
 * and waits until its userinfo field is filled from the server. Tests check the profile itself,
 * the full-screen photo pager, reviews paged in when the scroll view reaches the bottom, follow
 * toggling, and the report flow through BlacklistActivity and its result. They also check the chat
 * and call buttons. The last three tests replace server routes with server.route, either wrapping
 * the normal handler from served() or returning replies that cannot be used, to drive the failure
 * paths.
 */
package com.tellevel.live.activity;

import static com.tellevel.live.fragment.FindMainFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.bean.EvaluateBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.server.ApiServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

public class HostActivityTest extends ServerTest {

    private HostActivity open(String userId) throws Exception {
        loginAs("13800000005");
        HostActivity host = start(HostActivity.class, new Intent().putExtra("host_user_id", userId));
        // userinfo is set once the profile reply has been read, so the view reads after this see
        // the host's data.
        idleUntil(() -> host.userinfo != null);
        return host;
    }

    private static String text(HostActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheHostWithPhotosVideosAndReviews() throws Exception {
        HostActivity host = open("10001");
        RecyclerView photos = (RecyclerView) host.findViewById(R.id.layout_host_photo_view_list);
        RecyclerView videos = (RecyclerView) host.findViewById(R.id.layout_host_video_view_list);
        // The photo list, the video list and the review count load separately, so all three are
        // waited on together.
        idleUntil(() -> photos.getAdapter().getItemCount() == 2 && videos.getAdapter().getItemCount() == 1
                && "(2)".equals(text(host, R.id.tv_comments_count)));
        assertEquals("小雨", text(host, R.id.tv_nick));
        assertEquals("30币/分钟", text(host, R.id.activity_host_scroll_pice));
        // Her two ratings give 100% good, as 2 of 2.
        assertEquals("from its two ratings", "好评率 100%", text(host, R.id.tv_appraise));
        ListView reviews = (ListView) host.findViewById(R.id.lv_comments);
        assertEquals("newest first", "声音好听，很会聊天", ((EvaluateBean) reviews.getAdapter().getItem(0)).getText());
        assertEquals(View.GONE, host.findViewById(R.id.tv_no_comment).getVisibility());

        // Tapping photo 1 opens a full-screen pager at that same index; back then removes the
        // pager instead of closing the activity.
        row(photos, 1).performClick();
        ViewPager pager = (ViewPager) host.findViewById(R.id.view_pager);
        assertEquals("full screen", 1, pager.getCurrentItem());
        host.onBackPressed();
        assertFalse(host.isFinishing());
        assertNull(host.findViewById(R.id.view_pager));
    }

    /** Ten more reviews of host 10002, one page beyond her seeded one. */
    private void addReviews() {
        // create_time counts down from one base, so each later review is older and 第9条 is the
        // oldest. With 10002's one seeded review that makes 11: a first page of 10 and 1 on page
        // 2.
        for (int i = 0; i < 10; i++) {
            JSONObject review = new JSONObject();
            review.put("tuserId", "10002");
            review.put("userId", "10005");
            review.put("nick", "阿杰");
            review.put("text", "第" + i + "条");
            review.put("create_time", 1500000000000L - i);
            review.put("start", 3);
            server.store.comments.add(review);
        }
    }

    @Test
    public void reviewsPageWhenScrolledToTheBottom() throws Exception {
        addReviews();
        HostActivity host = open("10002");
        ListView reviews = (ListView) host.findViewById(R.id.lv_comments);
        // At least 10 waits for the first page; a second page arriving early would pass too.
        idleUntil(() -> reviews.getAdapter().getCount() >= 10);
        assertEquals("(11)", text(host, R.id.tv_comments_count));

        ScrollView scroll = (ScrollView) host.findViewById(R.id.scroll_view);
        // A large y is clamped to the bottom, and reaching the bottom asks for the next page.
        scroll.scrollTo(0, 100000);
        idleUntil(() -> reviews.getAdapter().getCount() == 11);
        assertEquals("第9条", ((EvaluateBean) reviews.getAdapter().getItem(10)).getText());
        // Scrolling up and back down after the last page shows the all-shown label instead of
        // asking again.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        assertEquals("已显示全部", text(host, R.id.load_more));
    }

    @Test
    public void followButtonTogglesAndStaysOnFailure() throws Exception {
        HostActivity host = open("10001");
        // Each click flips the follow through the server, and the server store reflects it.
        click(host, R.id.activity_host_gz_rl);
        idleUntil(() -> "已关注".equals(text(host, R.id.activity_host_gz_tv)));
        assertTrue(server.store.follows("10005").contains("10001"));
        click(host, R.id.activity_host_gz_rl);
        idleUntil(() -> "关注".equals(text(host, R.id.activity_host_gz_tv)));
        assertFalse(server.store.follows("10005").contains("10001"));

        // With the host removed, the next follow call fails, and the label must stay 关注.
        server.store.users.remove("10001");
        click(host, R.id.activity_host_gz_rl);
        idleUntil(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注", text(host, R.id.activity_host_gz_tv));
    }

    @Test
    public void reportNeedsAReasonThenClosesTheProfile() throws Exception {
        HostActivity host = open("10003");
        click(host, R.id.iv_menu);
        // The report item in the menu dialog starts the report screen for a result; the test then
        // starts that screen itself with the same intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_lahei_jubao).performClick();
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("10003", intent.getStringExtra("host_user_id"));
        BlacklistActivity report = start(BlacklistActivity.class, intent);

        click(report, R.id.more);
        idleUntil(() -> "请选择举报原因".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());
        click(report, R.id.layout_black_list_reason_2);
        type(report, R.id.layout_black_list_ev, "骚扰");
        click(report, R.id.more);
        idleUntil(report::isFinishing);
        // The report screen finishes with result code 1 after a report, and passing that result
        // back makes the profile finish.
        assertEquals(1, shadowOf(report).getResultCode());

        shadowOf(host).receiveResult(intent, 1, null);
        assertTrue(host.isFinishing());
    }

    @Test
    public void chatAndCallButtonsOpenTheirScreens() throws Exception {
        HostActivity host = open("10002");
        click(host, R.id.ly_gowechat);
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("im10002", ((UserDo) chat.getSerializableExtra("waiting_bean")).getImId());
        click(host, R.id.img_hostcall);
        Intent call = nextStarted();
        assertEquals(WaitingActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("10002", ((UserDo) call.getSerializableExtra("waiting_bean")).getUserId());
    }

    @Test
    public void aReviewPageThatFailsIsAskedForAgain() throws Exception {
        addReviews();
        // the first request for page 2 (the user's, or one the list's own scroll sends) waits
        // until the user has scrolled on into the loader, then gets an error code
        ApiServer.Endpoint served = served("/api/user/userComments");
        CountDownLatch scrolledOn = new CountDownLatch(1);
        server.route("/api/user/userComments", request -> {
            // Only the first page-2 request is held and then failed; once the latch is at zero,
            // later page-2 requests reach the normal handler.
            if (request.getInt("page", 1) == 2 && scrolledOn.getCount() > 0) {
                try {
                    scrolledOn.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                throw new ApiServer.ApiError(1001, "服务器繁忙");
            }
            return served.handle(request);
        });
        HostActivity host = open("10002");
        ListView reviews = (ListView) host.findViewById(R.id.lv_comments);
        idleUntil(() -> reviews.getAdapter().getCount() == 10 && "(11)".equals(text(host, R.id.tv_comments_count)));
        // Lets any scroll-driven work from the first page finish before the test scrolls.
        settle();

        ScrollView scroll = (ScrollView) host.findViewById(R.id.scroll_view);
        // The first scroll to the bottom sends the page-2 request, and the loader shows while that
        // request waits on the latch.
        scroll.scrollTo(0, 100000);
        settle();
        assertEquals(View.VISIBLE, host.findViewById(R.id.load_more).getVisibility());
        // Scrolling again while the request is held, then releasing it, makes the error reply
        // arrive after the user is already at the loader.
        scroll.scrollTo(0, 100000);
        scrolledOn.countDown();
        settle();
        assertEquals("the loader goes with the failed page", View.GONE, host.findViewById(R.id.load_more).getVisibility());

        // Going up and back down must ask for page 2 again; this time it passes, giving 11
        // reviews.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        idleUntil(() -> reviews.getAdapter().getCount() == 11);
        assertEquals("第9条", ((EvaluateBean) reviews.getAdapter().getItem(10)).getText());
    }

    @Test
    public void aProfileReplyWithoutAProfileShowsTheFailure() throws Exception {
        loginAs("13800000005");
        // The empty reply holds no profile, so the screen toasts the failure, userinfo stays null
        // and the screen stays open.
        server.route("/api/user/index", request -> "");
        HostActivity host = start(HostActivity.class, new Intent().putExtra("host_user_id", "10001"));
        idleUntil(() -> "加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertNull(host.userinfo);
        assertFalse(host.isFinishing());
    }

    @Test
    public void reviewsThatCannotBeReadLeaveTheProfileUp() throws Exception {
        JSONObject unreadable = new JSONObject();
        unreadable.put("total", 1);
        // A comments list that holds a bare number cannot be read as reviews; the total still
        // shows as (1) while the no-comment view stays visible.
        unreadable.put("comments", Collections.singletonList(1));
        server.route("/api/user/userComments", request -> unreadable);
        HostActivity host = open("10001");
        idleUntil(() -> "(1)".equals(text(host, R.id.tv_comments_count)));
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_no_comment).getVisibility());
    }
}
