/*
 * Plays both sides of a video call through the shared call manager from calls(). tapCall() opens
 * host 10001's profile for user 10005 and taps call, and answeredCall() then makes the peer accept
 * and builds the call screen under a controller. ringing() instead logs in as the host and
 * delivers an incoming call. Outcomes are read from the store's users, calls and comments and from
 * the current call session, which is null once a call has ended. Per-minute charging is driven by
 * running call.task directly rather than waiting real minutes.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.chat.EMClient;
import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.view.StarBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Video calls: calling a host from the profile, the call screen (per-minute charge, gifts, follow,
 * WeChat id, hang up and rating) and an incoming call. The tests play the other side through the
 * call manager stand-in.
 */
public class VideoCallTest extends ServerTest {

    @Before
    public void grantCameraMicrophoneAndBluetooth() {
        // Runs before each test, so every call path has camera, microphone and Bluetooth granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH);
    }

    /**
     * Reads the EMClient singleton each time, so all helpers and asserts see the same current call
     * session.
     */
    private static EMCallManager calls() {
        return EMClient.getInstance().callManager();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JSONObject user(String id) {
        return server.store.user(id);
    }

    /** User 10005, holding `balance` coins, opens host 10001's profile (30 coins a minute) and taps call. */
    private void tapCall(int balance) throws Exception {
        // The balance is set before login so that the profile and call screens read the new value.
        user("10005").put("balance", balance);
        loginAs("13800000005");
        HostActivity host = start(HostActivity.class, new Intent().putExtra("host_user_id", "10001"));
        // The test waits for the profile to load before tapping, because the call needs the host's
        // data.
        idleUntil(() -> "小雨".equals(text(host, R.id.tv_nick)));
        click(host, R.id.img_hostcall);
    }

    /** The call to host 10001, answered by the host: the call screen, once the first minute is charged. */
    private ActivityController<VideoAcceptActivity> answeredCall(int balance) throws Exception {
        tapCall(balance);
        WaitingActivity waiting = follow(WaitingActivity.class);
        calls().reportCallStateFromPeer(CallState.ACCEPTED, CallError.ERROR_NONE);
        Intent intent = nextStarted();
        assertTrue(waiting.isFinishing());
        ActivityController<VideoAcceptActivity> call = Robolectric.buildActivity(VideoAcceptActivity.class, intent).setup();
        // haspay turns true once the first minute is charged, for example a balance of 70 becomes
        // 40 at 30 coins a minute.
        idleUntil(() -> call.get().haspay);
        return call;
    }

    @Test
    public void callingAHostRingsWithTheCallersInfoAndAnsweringOpensTheCallScreen() throws Exception {
        tapCall(100);
        WaitingActivity waiting = follow(WaitingActivity.class);
        assertEquals("im10001", calls().getCurrentCallSession().getRemoteName());
        // The call's ext is the caller's UserDo as JSON, and its randomUid must equal the waiting
        // screen's.
        UserDo caller = JSON.parseObject(calls().getCurrentCallSession().getExt(), UserDo.class);
        assertEquals("10005", caller.getUserId());
        assertEquals(waiting.randomUid, caller.getRandomUid());
        assertEquals("小雨", text(waiting, R.id.layout_waiting_activity_tv_name));
        idleUntil(() -> !"86556771".equals(waiting.lists.get(0).getUserId()));

        calls().reportCallStateFromPeer(CallState.ACCEPTED, CallError.ERROR_NONE);
        Intent intent = nextStarted();
        assertEquals(VideoAcceptActivity.class.getName(), intent.getComponent().getClassName());
        // waiting_type is 0 for an outgoing call, while ringing() expects 1 for an incoming one.
        // Both users' state becomes 2 during the call.
        assertEquals(0, intent.getIntExtra("waiting_type", -1));
        assertEquals(waiting.randomUid, intent.getStringExtra("randomUid"));
        idleUntil(() -> user("10001").getIntValue("state") == 2 && user("10005").getIntValue("state") == 2);
    }

    @Test
    public void aBalanceBelowTheHostsPriceOpensRechargeInsteadOfCalling() throws Exception {
        // A balance of 20 is below the host's 30, so recharge opens and no call session is
        // created.
        tapCall(20);
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(calls().getCurrentCallSession());
    }

    @Test
    public void anUnansweredCallEndsAfter30SecondsAndOffersOtherHosts() throws Exception {
        tapCall(100);
        WaitingActivity waiting = follow(WaitingActivity.class);
        int logged = server.store.calls.size();
        settle();
        // Thirty seconds of looper time end the unanswered call. Two more let the screen show
        // other hosts and the no-answer toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(calls().getCurrentCallSession());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.layout_moremm).getVisibility());
        assertEquals("电话未接通", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> server.store.calls.size() == logged + 1);
        // get(0) is read as the newest call record, with no talk time.
        JSONObject log = server.store.calls.get(0);
        assertEquals("10005", log.getString("caller"));
        assertEquals("10001", log.getString("callee"));
        assertEquals(0, log.getIntValue("talkTime"));
    }

    @Test
    public void eachMinuteChargesTheHostsPriceAndTheCallEndsWhenTheBalanceRunsOut() throws Exception {
        // Traces the balance: 70 becomes 40 at answer, the first task run leaves 10, and the
        // second run cannot cover 30. The call then ends and recharge opens. The log shows price
        // 60 for two charged minutes, and the host's state goes back to 1.
        VideoAcceptActivity call = answeredCall(70).get();
        int logged = server.store.calls.size();
        assertEquals("剩余40币", text(call, R.id.tv_balance));
        assertEquals(40, user("10005").getIntValue("balance"));
        // call.task is run directly instead of waiting a minute of looper time.
        call.task.run();
        idleUntil(() -> "剩余10币".equals(text(call, R.id.tv_balance)));
        call.task.run();
        assertNull(calls().getCurrentCallSession());
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        idleUntil(() -> call.isFinishing() && server.store.calls.size() == logged + 1);
        assertEquals(60, server.store.calls.get(0).getIntValue("price"));
        assertEquals(10, user("10005").getIntValue("balance"));
        assertEquals(1, user("10001").getIntValue("state"));
    }

    @Test
    public void aChosenGiftIsBoughtAndFliesToTheSentList() throws Exception {
        VideoAcceptActivity call = answeredCall(100).get();
        // Giving with no gift chosen only toasts. The dialog count stays the same, so no confirm
        // dialog was opened.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(call, R.id.tv_give);
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        click(call, R.id.gift);
        // The gift grid loads asynchronously into giftGridPager. find() walks that view tree for
        // the first AdapterView.
        idleUntil(() -> find(call.giftGridPager, AdapterView.class) != null);
        AdapterView<?> grid = find(call.giftGridPager, AdapterView.class);
        JSONObject gift = server.store.array("gifts").getJSONObject(0);
        // getView builds a row for position 0, so the item-click listener receives a real view.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        click(call, R.id.tv_give);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick());
        // 100 minus the 30 charged at answer leaves 70, and the gift's price comes off that. A
        // 10-coin gift, for example, would leave 60.
        int left = 70 - gift.getIntValue("price");
        idleUntil(() -> ("剩余" + left + "币").equals(text(call, R.id.tv_balance)));
        assertEquals(left, user("10005").getIntValue("balance"));
        idleUntil(() -> ((RecyclerView) call.findViewById(R.id.send_gift_list)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void aFailedGiftPurchaseClosesItsProgress() throws Exception {
        VideoAcceptActivity call = answeredCall(100).get();
        // The route is replaced after the call is answered, so only the gift purchase fails.
        server.route("/api/gift/buy", request -> {
            throw new IllegalStateException("server error");
        });
        click(call, R.id.gift);
        idleUntil(() -> find(call.giftGridPager, AdapterView.class) != null);
        AdapterView<?> grid = find(call.giftGridPager, AdapterView.class);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        click(call, R.id.tv_give);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        idleUntil(() -> !progress.isShowing());
        assertEquals(call.getString(R.string.fail_to_handle_2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPeerWithNoPriceSetIsCalledFromTheChatAndTheMinutesRunFree() throws Exception {
        user("10002").remove("price");   // as a new account has none
        loginAs("13800000005");
        // The test waits for the IM connection before the chat screen's video button is used.
        idleUntil(() -> EMClient.getInstance().isConnected());
        UserDo peer = new UserDo();
        peer.setUserId("10002");
        peer.setImId("im10002");
        peer.setNick("晴天");
        ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("waiting_bean", peer));
        click(chat, R.id.ease_btn_video);
        follow(WaitingActivity.class);
        calls().reportCallStateFromPeer(CallState.ACCEPTED, CallError.ERROR_NONE);
        VideoAcceptActivity call = Robolectric.buildActivity(VideoAcceptActivity.class, nextStarted()).setup().get();
        idleUntil(() -> call.haspay);
        // Without a price the call screen shows 未设置收费, and the first minute charges nothing, so
        // the balance stays at 100.
        assertEquals("未设置收费", text(call, R.id.tv_zhibo_price));
        assertEquals(100, user("10005").getIntValue("balance"));
    }

    @Test
    public void followingTheHostDuringTheCall() throws Exception {
        VideoAcceptActivity call = answeredCall(100).get();
        // attention becomes visible only after the follow state loads, and it hides again once the
        // follow is stored.
        idleUntil(() -> call.findViewById(R.id.attention).getVisibility() == View.VISIBLE);
        click(call, R.id.attention);
        idleUntil(() -> call.findViewById(R.id.attention).getVisibility() == View.GONE);
        assertTrue(server.store.follows("10005").contains("10001"));
    }

    @Test
    public void theWechatIdShowsOncePaidFor() throws Exception {
        VideoAcceptActivity call = answeredCall(100).get();
        idleUntil(() -> call.findViewById(R.id.rl_lookWechat).getVisibility() == View.VISIBLE);
        click(call, R.id.videocall_lookWechat_iv);
        // At 70 coins the first tap fails with the low-balance toast. Raising the balance to 370
        // makes the second tap succeed and leave 70, so viewing costs 300.
        idleUntil(() -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, call.findViewById(R.id.rl_lookWechat).getVisibility());

        user("10005").put("balance", 370);
        click(call, R.id.videocall_lookWechat_iv);
        idleUntil(() -> call.findViewById(R.id.rl_wechat_name).getVisibility() == View.VISIBLE);
        assertEquals("微信号：wx_10001", text(call, R.id.rl_wechat_name));
        assertEquals("剩余70币", text(call, R.id.tv_balance));
        assertEquals(70, user("10005").getIntValue("balance"));
    }

    @Test
    public void hangingUpLogsTheCallAndTheRatingIsSentWithItsTags() throws Exception {
        ActivityController<VideoAcceptActivity> controller = answeredCall(100);
        VideoAcceptActivity call = controller.get();
        int logged = server.store.calls.size();
        click(call, R.id.img_hangups);
        idleUntil(() -> call.isFinishing() && server.store.calls.size() == logged + 1);
        // The call is hung up within the first minute, so the log shows price 30 and talkTime 1.
        assertEquals(30, server.store.calls.get(0).getIntValue("price"));
        assertEquals(1, server.store.calls.get(0).getIntValue("talkTime"));
        // Destroying the call screen runs its teardown before the rating screen is followed.
        controller.pause().stop().destroy();

        EvaluateActivity rating = follow(EvaluateActivity.class);
        ViewGroup tags = (ViewGroup) rating.findViewById(R.id.comment_label_list);
        idleUntil(() -> tags.getChildCount() > 0);
        settle();
        assertEquals("the female host's tags only", 3, tags.getChildCount());
        click(rating, R.id.tv_confirm);
        // Confirming with no tag chosen only toasts and sends nothing.
        assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast());
        int comments = server.store.comments.size();
        assertTrue(tags.getChildAt(0).performClick());
        ((StarBar) rating.findViewById(R.id.starBar)).setStarMark(3);
        click(rating, R.id.tv_confirm);
        idleUntil(rating::isFinishing);
        assertEquals(comments + 1, server.store.comments.size());
        JSONObject review = server.store.comments.get(0);
        assertEquals("10001", review.getString("tuserId"));
        assertEquals("10005", review.getString("userId"));
        // The review's start field holds the three stars that were set.
        assertEquals(3, review.getIntValue("start"));
        assertTrue("one tag id", review.getString("tags").matches("\\d+"));
        // 2 of 3 is 66.67 percent, which shows as 67, so the new 3-star rating is counted as not
        // favourable.
        assertEquals("2 of 3 ratings 4★ or more", 67, server.store.view(user("10001"), null).getIntValue("favorable_rate"));
    }

    @Test
    public void theCallClockStopsWithTheCallScreen() throws Exception {
        ActivityController<VideoAcceptActivity> controller = answeredCall(100);
        VideoAcceptActivity call = controller.get();
        click(call, R.id.img_hangups);
        idleUntil(call::isFinishing);
        controller.pause().stop().destroy();
        String shown = text(call, R.id.tv_duration);
        // After destroy, three seconds of looper time must leave the tv_duration text unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, text(call, R.id.tv_duration));
    }

    @Test
    public void hangingUpPutsTheAudioModeBackToNormal() throws Exception {
        VideoAcceptActivity call = answeredCall(100).get();
        AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
        // The call runs in communication audio mode, and hanging up must set the mode back to
        // normal.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        click(call, R.id.img_hangups);
        idleUntil(call::isFinishing);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void confirmingARatingWhoseTagsFailedToLoadAsksForATag() throws Exception {
        // The tag list route fails, so the rating screen opens with no tags to choose from.
        server.route("/api/user/tag/list", request -> {
            throw new IllegalStateException("server error");
        });
        loginAs("13800000005");
        // The host is round-tripped through the store's view JSON into the same UserDo type the
        // call screen passes under zhibo_bean.
        UserDo host = JSON.parseObject(server.store.view(user("10001"), null).toJSONString(), UserDo.class);
        EvaluateActivity rating = start(EvaluateActivity.class, new Intent().putExtra("zhibo_bean", host)
                .putExtra("waiting_type", 0).putExtra("randomUid", "r123"));
        settle();
        click(rating, R.id.tv_confirm);
        assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(rating.isFinishing());
    }

    private static boolean keyguardEnabled() {
        // Reads the enabled flag of a lock from KeyguardManager through Robolectric's shadow.
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        return ((ShadowKeyguardManager.ShadowKeyguardLock) Shadow.extract(keyguard.newKeyguardLock("test"))).isEnabled();
    }

    /** Host 10001 is logged in and user 10005 calls. */
    private WaitingActivity ringing() throws Exception {
        loginAs("13800000001");
        // The ext is 10005's store view plus randomUid r123, delivered as the incoming call's
        // payload.
        JSONObject ext = server.store.view(user("10005"), user("10005"));
        ext.put("randomUid", "r123");
        assertTrue(calls().receiveCallFromPeer("im10005", ext.toJSONString()));
        Intent intent = nextStarted();
        // waiting_type 1 marks an incoming call.
        assertEquals(1, intent.getIntExtra("waiting_type", -1));
        WaitingActivity waiting = start(WaitingActivity.class, intent);
        assertEquals("阿杰", text(waiting, R.id.layout_waiting_activity_tv_name));
        return waiting;
    }

    @Test
    public void anIncomingCallRingsAndAnsweringOpensTheCallScreen() throws Exception {
        WaitingActivity waiting = ringing();
        click(waiting, R.id.layout_waiting_activity_jt_rl_iv_on);
        Intent intent = nextStarted();
        assertEquals(VideoAcceptActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("waiting_type", -1));
        assertEquals("r123", intent.getStringExtra("randomUid"));
        assertEquals("10005", ((UserDo) intent.getSerializableExtra("zhibo_bean")).getUserId());
    }

    @Test
    public void withVideoInvitesOffAnIncomingCallIsRejectedAndNothingOpens() throws Exception {
        loginAs("13800000001");
        // VIDEO_INVITE is off before the call arrives, so the call must be rejected with no
        // session left and no screen started.
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.VIDEO_INVITE, false);
        assertTrue(calls().receiveCallFromPeer("im10005", server.store.view(user("10005"), user("10005")).toJSONString()));
        settle();
        assertNull(calls().getCurrentCallSession());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRingingCallUnlocksTheScreenUntilTheCallerGivesUp() throws Exception {
        WaitingActivity waiting = ringing();
        assertFalse(keyguardEnabled());
        // The caller gives up. Two seconds later the waiting screen must be finishing and the
        // keyguard enabled again.
        calls().reportCallStateFromPeer(CallState.DISCONNECTED, CallError.ERROR_NONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(waiting.isFinishing());
        assertTrue(keyguardEnabled());
    }

    @Test
    public void rejectingAnIncomingCallEndsIt() throws Exception {
        WaitingActivity waiting = ringing();
        click(waiting, R.id.layout_waiting_activity_jt_rl_iv_off);
        assertTrue(waiting.isFinishing());
        assertNull(calls().getCurrentCallSession());
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return (V) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
