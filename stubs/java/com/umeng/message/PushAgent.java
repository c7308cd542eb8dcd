// Stand-in for Umeng push (com.umeng.message.PushAgent): the push service cannot be had; this plain
// stand-in registers the device under a token of its own, starts with the app (ACCSManager.mContext then
// holds the application context, as the push library sets it) and accepts every alias.
package com.umeng.message;

import android.content.Context;

import com.taobao.accs.ACCSManager;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private Context appContext;
    private final String deviceToken = UUID.randomUUID().toString();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        instance.appContext = context.getApplicationContext();
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        ACCSManager.mContext = appContext;
        callback.onSuccess(deviceToken);
    }

    public void onAppStart() {
        ACCSManager.mContext = appContext;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias " + alias + " (" + type + ") registered");
    }
}
