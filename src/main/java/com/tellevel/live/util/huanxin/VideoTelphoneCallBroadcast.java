/*
 * Handles the incoming-call broadcast. When the video-invite preference is off, it rejects the
 * call at once. Otherwise it parses the caller's UserDo from the current call session's ext JSON
 * and opens WaitingActivity with it.
 */
package com.tellevel.live.util.huanxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.tellevel.live.activity.WaitingActivity;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.PropertiesUtil;

/**
 * 来电：打开等待接听界面，对方信息来自通话的扩展字段（呼叫方的 UserDo）；关闭了接受视频邀请时直接拒接
 */
public class VideoTelphoneCallBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The preference defaults to true, so calls reach the waiting screen unless the user has
        // switched invites off.
        if (!PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.VIDEO_INVITE, true)) {
            HXVideoUtils.getInstance().rejectCall();
            return;
        }
        UserDo caller = null;
        // Any failure here, such as no current session or ext that doesn't parse, is caught, and
        // the waiting screen still opens with a null caller.
        try {
            String ext = EMClient.getInstance().callManager().getCurrentCallSession().getExt();
            caller = JsonUtil.Json2T(ext, UserDo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent waiting = new Intent(context, WaitingActivity.class);
        waiting.putExtra(Constant.WAITING_TYPE, Constant.WAITING_TYPE_1);
        waiting.putExtra(Constant.WAITING_BEAN, caller);
        // Needed because a receiver's context is not an Activity, so the activity has to be
        // started in a new task.
        waiting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(waiting);
    }
}
