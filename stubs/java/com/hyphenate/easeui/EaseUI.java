// Stand-in for EaseUI (com.hyphenate.easeui.EaseUI), the chat UI kit of the Hyphenate IM SDK: the
// kit's set-up and the user profile provider its views ask for nicknames (the app sets none).
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public static EaseUI getInstance() {
        return instance;
    }

    /**
     * The IM replacement is started by EMClient.init; the kit itself has nothing more to set up.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        return true;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return null;
    }
}
