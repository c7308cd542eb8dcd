/*
 * Menu-item provider for long-pressing a conversation in the list, with a single entry at position
 * 0.
 */
package com.tellevel.live.util.huanxin.popwindow;

import android.app.Activity;

/**
 * 会话列表长按：0 删除
 */
public class ChatPromptViewManager extends PromptViewHelper.PromptViewManager {

    public ChatPromptViewManager(Activity activity) {
        super(activity);
    }

    @Override
    public String[] getItems() {
        return new String[]{"删除"};
    }
}
