// Stand-in for EaseUI (com.hyphenate.easeui.ui.EaseChatFragment), as this app's modified kit has it: a
// one-to-one chat — the message list, a text input that sends through the IM replacement, and a gift
// panel (gift pages, balance, recharge and give buttons) that the gift button opens.
// Arguments: "userId" (the peer's IM id), "nick", "imface" (the peer), "myface".
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenu;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.GridPager;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

/**
 * Shows a one-to-one chat with the peer whose IM id is in the "userId" argument. onCreateView
 * builds the screen from its arguments: the title and back button, the message list with both
 * faces and the helper, the gift panel views, and an input bar that sends trimmed text or toggles
 * the gift panel. Text and gifts (a "[礼物]name" text with the gift attributes and an optional
 * status callback) pass the helper, go to the chat manager, and then the list is reread. From
 * onResume to onPause the fragment listens for messages; on resume, and on the first arriving
 * message of this peer, the conversation is marked read, and the list is refreshed on the main
 * thread if still resumed.
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {
    public static final String ATTR_GIFT_ID = "gift_id";
    public static final String ATTR_GIFT_NAME = "gift_name";
    public static final String ATTR_GIFT_PRICE = "gift_price";
    public static final String ATTR_GIFT_PATH = "gift_path";

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(View v, EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    public EaseChatMessageList messageList;
    private EaseTitleBar titleBar;
    private View giftPanel;
    private GridPager gridPager;
    private TextView giftGive;
    private TextView recharge;
    private TextView balance;
    private String toChatUsername;
    private EaseChatFragmentHelper chatFragmentHelper;
    private EaseChatPrimaryMenu.ChatViewBtnclickListener chatViewBtnclickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    public void setChatViewBtnclickListener(EaseChatPrimaryMenu.ChatViewBtnclickListener listener) {
        chatViewBtnclickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ease_fragment_chat, container, false);
        Bundle args = getArguments();
        toChatUsername = args.getString("userId");
        titleBar = (EaseTitleBar) view.findViewById(R.id.ease_title_bar);
        titleBar.setTitle(args.getString("nick"));
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        messageList = (EaseChatMessageList) view.findViewById(R.id.ease_message_list);
        messageList.init(toChatUsername, args.getString("myface"), args.getString("imface"), chatFragmentHelper);
        giftPanel = view.findViewById(R.id.ease_gift_panel);
        gridPager = (GridPager) view.findViewById(R.id.ease_grid_pager);
        giftGive = (TextView) view.findViewById(R.id.ease_tv_give);
        recharge = (TextView) view.findViewById(R.id.ease_tv_recharge);
        balance = (TextView) view.findViewById(R.id.ease_tv_balance);
        EaseChatPrimaryMenu inputMenu = (EaseChatPrimaryMenu) view.findViewById(R.id.ease_input_menu);
        inputMenu.setChatViewBtnclickListener(chatViewBtnclickListener);
        inputMenu.setChatPrimaryMenuListener(new EaseChatPrimaryMenu.EaseChatPrimaryMenuListener() {
            @Override
            public void onSendBtnClicked(String content) {
                sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
            }

            @Override
            public void onGiftBtnClicked() {
                giftPanel.setVisibility(giftPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        markReadAndShowLast();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    private void markReadAndShowLast() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) conversation.markAllMessagesAsRead();
        messageList.refreshSelectLast();
    }

    private void sendMessage(EMMessage message) {
        if (chatFragmentHelper != null) chatFragmentHelper.onSetMessageAttributes(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }

    /**
     * Sends a gift message "[礼物]name" to the peer; localPath is the gift's picture.
     */
    public void sendGift(String localPath, String name, String price, String giftId, EMCallBack callBack) {
        EMMessage message = EMMessage.createTxtSendMessage("[礼物]" + name, toChatUsername);
        message.setAttribute(ATTR_GIFT_ID, giftId);
        message.setAttribute(ATTR_GIFT_NAME, name);
        message.setAttribute(ATTR_GIFT_PRICE, price);
        if (localPath != null) message.setAttribute(ATTR_GIFT_PATH, localPath);
        message.setMessageStatusCallback(callBack);
        sendMessage(message);
    }

    public void resetUserinfo(String nick, String face) {
        titleBar.setTitle(nick);
        messageList.setOppositeFace(face);
    }

    public GridPager getGridPager() {
        return gridPager;
    }

    public void setGridPagerAdapter(GridPager.Adapter adapter) {
        gridPager.setAdapter(adapter);
    }

    public TextView getGiftGive() {
        return giftGive;
    }

    public TextView getRecharge() {
        return recharge;
    }

    public TextView getBalance() {
        return balance;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if (toChatUsername.equals(message.conversationId())) {
                // read at once (the listener is registered only while the chat shows), so an
                // unread count taken after this leaves it out
                EMClient.getInstance().chatManager().getConversation(toChatUsername).markAllMessagesAsRead();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isResumed()) messageList.refreshSelectLast();
                    }
                });
                return;
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
    }
}
