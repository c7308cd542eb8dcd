/*
 * Each test logs in and waits for the IM client to connect and for the database version check to
 * reach 2. It then opens ChatActivity with a UserDo for the peer, built the way the profile page
 * builds it, and keeps the activity in the shared chat field that every helper reads. Messages are
 * checked both in the list view and in the IM conversation, which is keyed by the userId argument
 * of the embedded chat fragment. Purchases are checked in the server store. The gift tests find
 * the grid by walking chat.gridPager after the panel opens.
 */
package com.tellevel.live.activity;

import static com.tellevel.live.fragment.MessageFragmentTest.receive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.PropertiesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat with a peer: text sent through the IM replacement (sensitive words starred), a message
 * arriving, long-press copy and delete, gifts bought and sent, and the video call from the chat.
 */
public class ChatActivityTest extends ServerTest {

    /**
     * Set by chatWith; all the helpers below read it, so chatWith must run first in each test.
     */
    private ChatActivity chat;

    /** The user with `phone` logs in and opens the chat with host `peerId`, as the profile page does. */
    private void chatWith(String phone, String peerId) throws Exception {
        loginAs(phone);
        // Both conditions must hold before the chat opens; otherwise the screen could start before
        // the IM login and the database setup are done.
        idleUntil(() -> EMClient.getInstance().isConnected() && PropertiesUtil.getInstance().getDBversion() == 2);
        UserDo peer = new UserDo();
        peer.setUserId(peerId);
        // The IM id is "im" plus the user id, e.g. 10001 becomes im10001, the address that sent
        // messages are checked against.
        peer.setImId("im" + peerId);
        peer.setNick(server.store.user(peerId).getString("nick"));
        chat = start(ChatActivity.class, new Intent().putExtra("waiting_bean", peer));
    }

    private ListView messages() {
        return (ListView) chat.findViewById(R.id.ease_message_list);
    }

    private EMConversation conversation() {
        // Looks up the conversation by the id the activity handed to its chat fragment, so the
        // test reads the same conversation the screen writes. It can be null before any message
        // exists, and the gift tests allow for that.
        return EMClient.getInstance().chatManager().getConversation(chat.easeChatFragment.getArguments().getString("userId"));
    }

    private static String text(EMMessage message) {
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    /** Long-presses the message bubble at `position` and picks menu item `item` (0 copy, 1 delete). */
    private void longPress(int position, int item) throws Exception {
        // Waits until the row at that position is laid out, because getChildAt only counts views
        // that are attached.
        idleUntil(() -> messages().getChildCount() > position);
        messages().getChildAt(position).findViewById(R.id.ease_tv_chatcontent).performLongClick();
        // The menu is a popup window, so its items are reached through the application's latest
        // popup, and the order of the children gives the item index.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(item).performClick();
    }

    /** In the open gift panel, waits for the gifts and picks the one at `index`. */
    private void pickGift(int index) throws Exception {
        // The grid appears only some time after the panel opens, so the wait guards both the
        // lookup and the click.
        idleUntil(() -> find(chat.gridPager, GridView.class) != null);
        GridView grid = (GridView) find(chat.gridPager, GridView.class);
        // Builds the item view for that index and clicks it through the grid, which runs the
        // grid's item listener as a tap would; index is also passed as the item id.
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
    }

    /**
     * Depth-first search that checks the view itself before its children in order and returns the
     * first match of that type, or null if there is none, e.g. before the gift panel is built.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void textIsSentWithSensitiveWordsStarredAndArrivingMessagesShow() throws Exception {
        chatWith("13800000005", "10001");
        type(chat, R.id.ease_et_sendmessage, "你是笨蛋吗");
        click(chat, R.id.ease_btn_send);
        // Read right after the click with no wait, so the sent message must already be in the
        // conversation when the click returns.
        EMMessage sent = conversation().getLastMessage();
        // Each character of the sensitive word becomes a star, so the two-character word turns
        // into **.
        assertEquals("你是**吗", text(sent));
        assertEquals("im10001", sent.getTo());
        assertEquals(1, messages().getCount());

        receive("im10001", "在的");
        idleUntil(() -> messages().getCount() == 2);
        // An unread count of 0 shows that the open chat marks arriving messages as read.
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMessageCount());
    }

    @Test
    public void longPressCopiesTextAndDeletesMessage() throws Exception {
        chatWith("13800000005", "10001");
        receive("im10001", "第一条");
        receive("im10001", "第二条");
        idleUntil(() -> messages().getCount() == 2);

        // Copying position 1, the second message, puts its text on the clipboard.
        longPress(1, 0);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第二条", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Deleting position 0 removes the first message from both the list and the stored
        // conversation, which leaves the second one as the last.
        longPress(0, 1);
        assertEquals(1, messages().getCount());
        assertEquals(1, conversation().getAllMessages().size());
        assertEquals("第二条", text(conversation().getLastMessage()));
    }

    @Test
    public void giftIsBoughtForThePeerAndSentAsAMessage() throws Exception {
        chatWith("13800000005", "10001");
        click(chat, R.id.ease_btn_gift);
        // The gift at index 2 carries gift id 3; buying it takes user 10005's balance from 100,
        // the value the recharge test sees untouched, down to 50.
        pickGift(2);
        click(chat, R.id.ease_tv_give);
        // The gift message goes out only after the purchase reply, so this waits for the
        // conversation and its last message to exist.
        idleUntil(() -> conversation() != null && conversation().getLastMessage() != null);

        assertEquals("[礼物]香水", text(conversation().getLastMessage()));
        assertEquals("3", conversation().getLastMessage().getStringAttribute("gift_id", ""));
        assertEquals(50, server.store.user("10005").getIntValue("balance"));
        assertEquals(500, server.store.user("10001").getIntValue("income"));
        assertEquals("( 余额： 50 )", ((TextView) chat.findViewById(R.id.ease_tv_balance)).getText().toString());
    }

    @Test
    public void theGiftMessageIsTheGiftBoughtThoughAnotherIsPickedMeanwhile() throws Exception {
        chatWith("13800000005", "10001");
        click(chat, R.id.ease_btn_gift);
        pickGift(2);
        // performClick returns true when a click listener ran. The purchase is then in flight
        // while index 0 is picked, and the message must still name the gift that was bought.
        assertTrue(chat.findViewById(R.id.ease_tv_give).performClick());
        GridView grid = (GridView) find(chat.gridPager, GridView.class);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idleUntil(() -> conversation() != null && conversation().getLastMessage() != null);

        assertEquals("[礼物]香水", text(conversation().getLastMessage()));
        assertEquals("3", conversation().getLastMessage().getStringAttribute("gift_id", ""));
        assertEquals(50, server.store.user("10005").getIntValue("balance"));
    }

    /** The colour a page dot shows. */
    private static int dotColor(View dot) {
        // Takes the dot's current drawable as a GradientDrawable and reads its solid colour.
        return ((GradientDrawable) ((ImageView) dot).getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void theGiftPagesShowADotForEachPageWithTheShownOneLit() throws Exception {
        // Seven more gifts, ids 5 to 11, push the list onto a second grid page; the test expects
        // exactly two pages and two dots.
        for (int id = 5; id <= 11; id++) {
            // The true argument makes fastjson keep the fields in the order they were put.
            JSONObject gift = new JSONObject(true);
            gift.put("id", id);
            gift.put("name", "礼物" + id);
            gift.put("price", 10);
            gift.put("picUrl", "/files/gift1.png");
            server.store.array("gifts").add(gift);
        }
        chatWith("13800000005", "10001");
        click(chat, R.id.ease_btn_gift);
        idleUntil(() -> find(chat.gridPager, ViewPager.class) != null);
        ViewPager pages = (ViewPager) find(chat.gridPager, ViewPager.class);
        // The dot row is the second child of the pager's parent.
        ViewGroup dots = (ViewGroup) ((ViewGroup) pages.getParent()).getChildAt(1);
        assertEquals(2, dots.getChildCount());
        assertEquals(Color.WHITE, dotColor(dots.getChildAt(0)));
        assertEquals(Color.GRAY, dotColor(dots.getChildAt(1)));

        // Switching to page 1 makes its dot white and the first one gray.
        pages.setCurrentItem(1);
        assertEquals(Color.GRAY, dotColor(dots.getChildAt(0)));
        assertEquals(Color.WHITE, dotColor(dots.getChildAt(1)));
    }

    @Test
    public void giftWithTooLittleBalanceLeadsToRecharge() throws Exception {
        chatWith("13800000005", "10001");
        click(chat, R.id.ease_btn_gift);
        // With nothing picked, give only toasts and buys nothing.
        click(chat, R.id.ease_tv_give);
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());

        // The gift at index 3 costs more than the balance, so nothing is bought, the balance stays
        // 100 and the recharge screen opens.
        pickGift(3);
        click(chat, R.id.ease_tv_give);
        Intent next = nextStarted();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertEquals(100, server.store.user("10005").getIntValue("balance"));
        // The conversation may not exist at all because nothing was sent, hence the null check.
        assertTrue(conversation() == null || conversation().getAllMessages().isEmpty());
    }

    @Test
    public void videoButtonCallsThePeerAtTheirPrice() throws Exception {
        // The intent carries host 10002's price of 50; waiting_type 0 is what the video button
        // sends.
        chatWith("13800000005", "10002");
        click(chat, R.id.ease_btn_video);
        Intent next = nextStarted();
        assertEquals(WaitingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("waiting_type", -1));
        assertEquals(50, (int) ((UserDo) next.getSerializableExtra("waiting_bean")).getPrice());
    }

    @Test
    public void videoButtonWithBalanceBelowThePriceLeadsToRecharge() throws Exception {
        // User 10001's balance is below 10002's price, so the button goes to recharge instead of
        // calling.
        chatWith("13800000001", "10002");
        click(chat, R.id.ease_btn_video);
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("您的金币不足，请充值!", ShadowToast.getTextOfLatestToast());
    }
}
