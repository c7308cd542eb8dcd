// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the contact manager of the in-process IM
// replacement; it keeps the black list (messages from a black-listed user are not delivered).
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashSet;
import java.util.Set;

public class EMContactManager {
    private final Set<String> blackList = new HashSet<String>();
    private EMContactListener contactListener;

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        if (!EMClient.getInstance().isConnected()) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        synchronized (blackList) {
            blackList.add(username);
        }
    }

    boolean isInBlackList(String username) {
        synchronized (blackList) {
            return blackList.contains(username);
        }
    }

    void clear() {
        synchronized (blackList) {
            blackList.clear();
        }
    }
}
