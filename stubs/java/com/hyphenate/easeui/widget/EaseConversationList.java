// Stand-in for EaseUI (com.hyphenate.easeui.widget.EaseConversationList): the list of conversations, each
// with the peer's nickname and face (from setChatUsers, values "nick###face"), the last message, its
// time and the unread count.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.MyEaseUserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EaseConversationList extends ListView {
    private List<EMConversation> conversations = new ArrayList<EMConversation>();
    private Map<String, String> chatUsers = new HashMap<String, String>();

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is shown as it is: refresh after changing it.
     */
    public void init(List<EMConversation> conversationList) {
        conversations = conversationList;
        setAdapter(adapter);
    }

    public void setChatUsers(Map<String, String> chatUsers) {
        this.chatUsers = chatUsers;
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_chat_history, parent, false);
            }
            EMConversation conversation = conversations.get(position);
            String username = conversation.conversationId();
            TextView name = (TextView) convertView.findViewById(R.id.ease_tv_name);
            ImageView avatar = (ImageView) convertView.findViewById(R.id.ease_iv_avatar);
            String info = chatUsers == null ? null : chatUsers.get(username);
            String face = null;
            if (info != null && info.contains("###")) {
                name.setText(info.substring(0, info.indexOf("###")));
                face = info.substring(info.indexOf("###") + 3);
            } else {
                MyEaseUserUtils.setUserNick(username, name);
            }
            if (TextUtils.isEmpty(face)) {
                avatar.setImageResource(R.drawable.ease_default_avatar);
            } else {
                MyEaseUserUtils.setUserAvatar(getContext(), face, avatar);
            }
            EMMessage last = conversation.getLastMessage();
            TextView message = (TextView) convertView.findViewById(R.id.ease_tv_message);
            TextView time = (TextView) convertView.findViewById(R.id.ease_tv_time);
            if (last != null) {
                // A last message whose body is not text shows an empty line in this stub, unlike
                // EaseUI, which shows a digest of any message kind, such as a placeholder for an
                // image or voice message.
                message.setText(last.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
                String pattern = DateUtils.isToday(last.getMsgTime()) ? "HH:mm" : "MM-dd";
                time.setText(new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(last.getMsgTime())));
            } else {
                message.setText("");
                time.setText("");
            }
            TextView unread = (TextView) convertView.findViewById(R.id.ease_tv_unread);
            int count = conversation.getUnreadMsgCount();
            unread.setText(String.valueOf(count));
            unread.setVisibility(count > 0 ? VISIBLE : GONE);
            return convertView;
        }
    };
}
