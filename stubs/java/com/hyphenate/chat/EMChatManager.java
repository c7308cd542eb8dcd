// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the chat manager of the in-process IM
// replacement. It keeps the conversations, sends (a sent text is stored and reported as delivered to
// the service), counts unread messages and tells the registered EMMessageListeners what arrives.
// receiveMessageFromPeer is the other side: it delivers a peer's message as the service would.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    /**
     * Command messages are passed on but not stored, as in the real service. The message's status
     * callback hears the result.
     */
    public void sendMessage(EMMessage message) {
        EMClient client = EMClient.getInstance();
        EMCallBack callback = message.getMessageStatusCallback();
        if (!client.isConnected()) {
            if (callback != null) callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
            return;
        }
        if (message.getFrom() == null) message.setFrom(client.getCurrentUser());
        if (message.getType() != EMMessage.Type.CMD) {
            getConversation(message.getTo(), EMConversation.EMConversationType.Chat, true).appendMessage(message);
        }
        client.log("send " + message.getType() + " to " + message.getTo() + ": " + message.getBody());
        if (callback != null) callback.onSuccess();
    }

    /**
     * The other side: a message from the peer named in its from reaches this account. A text is
     * stored unread in that peer's conversation; then the registered listeners hear of it. Nothing
     * arrives while logged out or from a black-listed user.
     */
    public void receiveMessageFromPeer(EMMessage message) {
        EMClient client = EMClient.getInstance();
        if (!client.isConnected() || client.contactManager().isInBlackList(message.getFrom())) return;
        message.setDirection(EMMessage.Direct.RECEIVE);
        message.setTo(client.getCurrentUser());
        client.log("receive " + message.getType() + " from " + message.getFrom() + ": " + message.getBody());
        List<EMMessage> received = new ArrayList<EMMessage>();
        received.add(message);
        if (message.getType() == EMMessage.Type.CMD) {
            for (EMMessageListener listener : listeners) {
                listener.onCmdMessageReceived(received);
            }
        } else {
            message.setUnread(true);
            getConversation(message.getFrom(), EMConversation.EMConversationType.Chat, true).appendMessage(message);
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(received);
            }
        }
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /**
     * A copy, in the order the conversations were started.
     */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations);
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation conversation = conversations.remove(id);
        if (conversation != null && deleteMessages) conversation.clearAllMessages();
        return conversation != null;
    }

    public synchronized void markAllConversationsAsRead() {
        for (EMConversation conversation : conversations.values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * The conversations already live in memory for the whole process, so there is nothing to load.
     */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    synchronized void clear() {
        conversations.clear();
    }
}
