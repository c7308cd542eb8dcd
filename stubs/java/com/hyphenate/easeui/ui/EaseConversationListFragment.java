// Stand-in for EaseUI (com.hyphenate.easeui.ui.EaseConversationListFragment): only its item click
// listener type is used (the app lists conversations itself with EaseConversationList).
package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

import com.hyphenate.chat.EMConversation;

public class EaseConversationListFragment extends Fragment {
    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }
}
