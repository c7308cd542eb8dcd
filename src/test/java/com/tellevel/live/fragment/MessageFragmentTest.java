/*
 * Tests of the message tab against the test server from ServerTest. Each test logs a user in by
 * phone and drives the tab's views directly: clicks, adapter getView, the long-click listener and
 * the popup menu. It then checks the rows, the unread badge, the started intents, the toasts and
 * the IM chat manager's conversations. receive feeds peer messages in, and
 * openTabWithThreeConversations builds the fixture most tests share. The helpers row, name, badge,
 * tap and deleteRow read main and list, so a test must set these fields first.
 */
package com.tellevel.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.activity.CallLogActivity;
import com.tellevel.live.activity.ChatActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.TakenLogActivity;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.ChatUserDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The message tab: conversations from the IM replacement with the peers' nick and face, the unread
 * badge, opening, deleting and clearing conversations, customer service, and the log entries.
 */
public class MessageFragmentTest extends ServerTest {

    /**
     * IM id of the customer service account; the tests expect its row pinned at position 0,
     * refused by delete, and mapped by ChatUserDao to user 10000.
     */
    static final String SERVICE = "1505723209128164";

    /** A text from a peer, delivered as the IM service does. */
    public static void receive(String fromImId, String text) throws Exception {
        // the IM's message times are the app's clock: each message a little later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(fromImId);
        message.addBody(new EMTextMessageBody(text));
        // The message goes straight into the chat manager's receive path, which keys conversations
        // by fromImId, as getConversation("im10002") in the deletion test relies on.
        EMClient.getInstance().chatManager().receiveMessageFromPeer(message);
    }

    /**
     * Both fields are set by openTabWithThreeConversations, or main by a test itself, before any
     * helper runs.
     */
    private MainActivity main;
    private ListView list;

    /** 10005 logs in, gets messages from 10001, customer service and 10002, and opens the tab. */
    private void openTabWithThreeConversations() throws Exception {
        main = loginAs("13800000005");
        // Messages are received only once the IM client reports connected after login.
        idleUntil(() -> EMClient.getInstance().isConnected());
        // Order matters: 10001 first, service second, 10002 last. So the expected list is service
        // at 0 (pinned despite not being newest), 晴天 (10002, newest) at 1 and 小雨 (10001, oldest)
        // at 2.
        receive("im10001", "在吗");
        receive(SERVICE, "欢迎咨询");
        receive("im10002", "你好");
        click(main, R.id.re_message);
        list = (ListView) main.messageFragment.getView().findViewById(R.id.messagefragment_list);
        // The wait checks the nicks as well as the count, because the rows get their names from
        // peer profiles that are fetched after the list reloads.
        idleUntil(() -> list.getCount() == 3 && "小雨".equals(name(2)) && "晴天".equals(name(1)) && "在线客服".equals(name(0)));
    }

    /** Taps a view of the message tab (the other tabs have views with the same ids). */
    private void tap(int id) {
        // performClick returns true only when the view has a click listener, so a view without one
        // fails the test here.
        assertTrue(main.messageFragment.getView().findViewById(id).performClick());
    }

    private View row(int position) {
        // A null convertView makes the adapter build a fresh row each time, so reading a row does
        // not depend on what the ListView has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.ease_tv_name)).getText().toString();
    }

    private String badge() {
        TextView badge = (TextView) main.findViewById(R.id.unread_service_number);
        // A hidden badge reads as "", which the clearing test expects once nothing is unread.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** Long-presses a row and picks 删除 in the menu that pops up. */
    private void deleteRow(int position) {
        // The listener is called directly, with position passed as both position and id, instead
        // of through a touch event.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first child of the popup's content is taken to be the 删除 entry; reordering the menu
        // would make this press another item.
        menu.getChildAt(0).performClick();
    }

    @Test
    public void conversationsNewestFirstWithServicePinnedShowPeersAndUnreadBadge() throws Exception {
        openTabWithThreeConversations();
        assertEquals("在线客服", name(0));
        assertEquals("晴天", name(1));
        assertEquals("你好", ((TextView) row(1).findViewById(R.id.ease_tv_message)).getText().toString());
        // Three received messages, one per conversation and none read, give 3.
        assertEquals("3", badge());
        // Receiving also stored the peer in ChatUserDao, mapping im10001 to user 10001.
        assertEquals("10001", new ChatUserDao(main).getUser("im10001").getUser_id());
    }

    @Test
    public void openingAConversationStartsItsChatWithThePeer() throws Exception {
        openTabWithThreeConversations();
        // Row 1 is 晴天 (im10002), so the chat must carry that peer's user id, IM id and nick in
        // "waiting_bean".
        list.performItemClick(row(1), 1, 1);
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        UserDo peer = (UserDo) chat.getSerializableExtra("waiting_bean");
        assertEquals("10002", peer.getUserId());
        assertEquals("im10002", peer.getImId());
        assertEquals("晴天", peer.getNick());
    }

    @Test
    public void deletingRemovesAConversationButNotCustomerService() throws Exception {
        openTabWithThreeConversations();
        // Row 1 is 晴天; removing it moves 小雨 up to row 1 and drops its one unread message from the
        // badge, 3 to 2.
        deleteRow(1);
        idleUntil(() -> list.getCount() == 2);
        assertNull(EMClient.getInstance().chatManager().getConversation("im10002"));
        assertEquals("小雨", name(1));
        assertEquals("2", badge());

        deleteRow(0);
        // The toast is read only after pending work has run.
        settle();
        assertEquals("客服账号，不可删除", ShadowToast.getTextOfLatestToast());
        // The count stays at 2 and the conversation remains in the chat manager.
        assertEquals(2, list.getCount());
        assertNotNull(EMClient.getInstance().chatManager().getConversation(SERVICE));
    }

    @Test
    public void clearingEmptiesTheListAndTheBadge() throws Exception {
        openTabWithThreeConversations();
        settle();   // the peers' profiles asked for by each reload answered before the clearing
        tap(R.id.more);
        // Confirms the clear dialog that the more button opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getVisibility() == View.GONE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, main.messageFragment.getView().findViewById(R.id.fragment_message_iv_no_msg).getVisibility());
        // With nothing unread the badge is hidden, which badge() reports as "".
        assertEquals("", badge());
        assertEquals(0, EMClient.getInstance().chatManager().getAllConversations().size());
    }

    @Test
    public void customerServiceOpensItsChatAndAsksOnceAMinute() throws Exception {
        main = loginAs("13800000005");
        // This test opens the tab without waiting for the IM connection or receiving any messages.
        click(main, R.id.re_message);
        tap(R.id.rl_kefu);
        assertEquals("已联系客服，请在下方列表进行详细咨询", ShadowToast.getTextOfLatestToast());
        Intent chat = nextStarted();
        assertEquals(SERVICE, ((UserDo) chat.getSerializableExtra("waiting_bean")).getImId());
        // Starting the chat is what stores customer service in ChatUserDao, as user 10000.
        start(ChatActivity.class, chat);
        idleUntil(() -> new ChatUserDao(main).getUser(SERVICE) != null);
        assertEquals("10000", new ChatUserDao(main).getUser(SERVICE).getUser_id());

        // The reset makes the null at the end show that the second tap raised no toast at all.
        ShadowToast.reset();
        // No looper time passes between the two taps, so the second tap falls inside the minute:
        // it still starts the service chat but must not toast again.
        tap(R.id.rl_kefu);
        assertEquals(SERVICE, ((UserDo) nextStarted().getSerializableExtra("waiting_bean")).getImId());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logEntriesOpenTheCallLogAndTheTakenLog() throws Exception {
        main = loginAs("13800000005");
        click(main, R.id.re_message);
        // th_rl leads to the call log and sp_rl to the taken log.
        tap(R.id.fragment_message_th_rl);
        assertEquals(CallLogActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(R.id.fragment_message_sp_rl);
        assertEquals(TakenLogActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
