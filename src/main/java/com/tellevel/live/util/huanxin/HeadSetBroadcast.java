/*
 * Reacts to the system headset-plug broadcast by switching audio routing. With a headset plugged
 * in, the speakerphone goes off and the mode is set to normal. When it is pulled out, the
 * speakerphone goes on and the mode is set to in-communication.
 */
package com.tellevel.live.util.huanxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.tellevel.live.util.Mlog;

/**
 * 耳机插拔：插入耳机关闭扬声器，拔出耳机打开扬声器
 */
public class HeadSetBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, and plug broadcasts without a state extra, are ignored, so routing isn't
        // changed from a default value.
        if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) || !intent.hasExtra("state")) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only state 1 counts as plugged; 0 or any other value is treated as unplugged.
        boolean plugged = intent.getIntExtra("state", 0) == 1;
        Mlog.e("zngy", "耳机" + (plugged ? "插入" : "拔出"));
        audioManager.setSpeakerphoneOn(!plugged);
        audioManager.setMode(plugged ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
    }
}
