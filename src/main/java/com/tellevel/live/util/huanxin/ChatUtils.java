/*
 * Static helpers over the Hyphenate client's chat manager: reading the unread total capped for
 * display, removing one message, removing one conversation, or removing every conversation.
 */
package com.tellevel.live.util.huanxin;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信 会话与消息工具类
 */
public class ChatUtils {

    /**
     * 未读消息总数，最多 99
     */
    public static int getUnReadMessageCount() {
        int count = EMClient.getInstance().chatManager().getUnreadMessageCount();
        // Caps the value for a badge: 150 unread returns 99, while 7 stays 7.
        return count > 99 ? 99 : count;
    }

    public static void deleteMessage(String conversationId, String msgId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        // A conversation id with no conversation is skipped rather than failing.
        if (conversation != null) {
            conversation.removeMessage(msgId);
        }
    }

    public static void deleteConversation(String conversationId, boolean deleteMessages) {
        EMClient.getInstance().chatManager().deleteConversation(conversationId, deleteMessages);
    }

    public static void deleteAllConversation(boolean deleteMessages) {
        // The ids are copied into a new list first, so the loop walks a snapshot taken before any
        // deletion rather than the map itself.
        List<String> ids = new ArrayList<String>(EMClient.getInstance().chatManager().getAllConversations().keySet());
        for (String id : ids) {
            deleteConversation(id, deleteMessages);
        }
    }
}
