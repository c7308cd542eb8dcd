/*
 * Menu-item provider for long-pressing a chat message, used with PromptViewHelper.
 */
package com.tellevel.live.util.huanxin.popwindow;

import android.app.Activity;

/**
 * 聊天消息长按：0 复制 1 删除
 */
public class ChatItemViewManager extends PromptViewHelper.PromptViewManager {

    public ChatItemViewManager(Activity activity) {
        super(activity);
    }

    @Override
    public String[] getItems() {
        // Array order is the position passed to the click listener, so reordering changes which
        // action a tap runs.
        return new String[]{"复制", "删除"};
    }
}
