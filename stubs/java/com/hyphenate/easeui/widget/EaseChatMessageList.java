// Stand-in for EaseUI (com.hyphenate.easeui.widget.EaseChatMessageList): the messages of one
// conversation, own ones on the right, the peer's on the left, each with its avatar.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.MyEaseUserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists one conversation's messages as read from the chat manager; the list is a snapshot until
 * refresh or refreshSelectLast reads it again, and init must come first to set the peer, both
 * faces and the helper and to attach the adapter. Sent messages align to the end with my face,
 * received ones to the start with the peer's, and an empty face gives the default avatar. A bubble
 * shows the text of a text body, plus the gift picture when the gift-path attribute names an
 * existing file, and bubble and avatar clicks go to the helper.
 */
public class EaseChatMessageList extends ListView {
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private String toChatUsername;
    private String myFace;
    private String oppositeFace;
    private EaseChatFragment.EaseChatFragmentHelper helper;

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(String toChatUsername, String myFace, String oppositeFace, EaseChatFragment.EaseChatFragmentHelper helper) {
        this.toChatUsername = toChatUsername;
        this.myFace = myFace;
        this.oppositeFace = oppositeFace;
        this.helper = helper;
        setAdapter(adapter);
        refresh();
    }

    public void setOppositeFace(String oppositeFace) {
        this.oppositeFace = oppositeFace;
        refresh();
    }

    /**
     * Reads the conversation's messages again.
     */
    public void refresh() {
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
    }

    public void refreshSelectLast() {
        refresh();
        if (!messages.isEmpty()) setSelection(messages.size() - 1);
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_message, parent, false);
            }
            final EMMessage message = messages.get(position);
            boolean mine = message.direct() == EMMessage.Direct.SEND;
            ((LinearLayout) convertView).setGravity(mine ? Gravity.END : Gravity.START);
            ImageView avatar = (ImageView) convertView.findViewById(mine ? R.id.ease_iv_avatar_right : R.id.ease_iv_avatar_left);
            convertView.findViewById(mine ? R.id.ease_iv_avatar_left : R.id.ease_iv_avatar_right).setVisibility(GONE);
            avatar.setVisibility(VISIBLE);
            String face = mine ? myFace : oppositeFace;
            if (TextUtils.isEmpty(face)) {
                avatar.setImageResource(R.drawable.ease_default_avatar);
            } else {
                MyEaseUserUtils.setUserAvatar(getContext(), face, avatar);
            }
            TextView bubble = (TextView) convertView.findViewById(R.id.ease_tv_chatcontent);
            bubble.setText(message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
            bubble.setBackgroundResource(mine ? R.color.ease_bubble_send : R.color.ease_bubble_receive);
            // a gift carries the picture it was bought with
            ImageView gift = (ImageView) convertView.findViewById(R.id.ease_iv_gift);
            String giftPath = message.getStringAttribute(EaseChatFragment.ATTR_GIFT_PATH, "");
            if (giftPath.length() > 0 && new File(giftPath).exists()) {
                gift.setImageBitmap(BitmapFactory.decodeFile(giftPath));
                gift.setVisibility(VISIBLE);
            } else {
                gift.setVisibility(GONE);
            }
            bubble.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (helper != null) helper.onMessageBubbleClick(message);
                }
            });
            bubble.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (helper != null) helper.onMessageBubbleLongClick(v, message);
                    return true;
                }
            });
            avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (helper != null) helper.onAvatarClick(message.getFrom());
                }
            });
            avatar.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (helper != null) helper.onAvatarLongClick(message.getFrom());
                    return true;
                }
            });
            return convertView;
        }
    };
}
