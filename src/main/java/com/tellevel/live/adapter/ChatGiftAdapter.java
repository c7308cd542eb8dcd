/*
 * Gift grid for the chat screen; it reuses the call screen's grid adapter unchanged.
 */
package com.tellevel.live.adapter;

import android.content.Context;

import com.tellevel.live.bean.GiftBean;

import java.util.List;

/**
 * 聊天界面礼物面板一页的礼物格子，与视频通话中的礼物格子相同
 */
public class ChatGiftAdapter extends CallGiftAdapter2 {

    public ChatGiftAdapter(Context context, List<GiftBean> gifts) {
        super(context, gifts);
    }
}
