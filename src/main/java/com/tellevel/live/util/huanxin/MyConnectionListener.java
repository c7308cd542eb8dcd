/*
 * Connection callbacks from the Hyphenate client. Connecting is only logged. A disconnect forces a
 * logout with a message when the error code says the account signed in on another device or was
 * removed.
 */
package com.tellevel.live.util.huanxin;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.Utils;

/**
 * 环信连接状态：帐号在其他设备登录或被移除时强制退出
 */
public class MyConnectionListener implements EMConnectionListener {

    @Override
    public void onConnected() {
        Mlog.i("zngy", "连接聊天服务器成功");
    }

    @Override
    public void onDisconnected(int error) {
        Mlog.i("zngy", "与聊天服务器断开：" + error);
        // Any other disconnect code is only logged and leaves the session in place.
        if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
            Utils.logout(MyApplication.context, true, "您的账号已在其他设备登录", true);
        } else if (error == EMError.USER_REMOVED) {
            Utils.logout(MyApplication.context, true, "您的账号已被移除", true);
        }
    }
}
