/*
 * Static helpers around the chat SDK session: login reports to a LoginActivity callback, logout
 * reports through an optional Runnable on the main thread, and the rest load conversations,
 * register contact and connection listeners, read the connection state and request a chat
 * partner's profile over HTTP. On a successful login the saved conversations are loaded before the
 * caller is told, and the contact listener is set after that.
 */
package com.tellevel.live.util.huanxin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;

import java.util.Map;

public class LoginAndOut {

    /**
     * Only forwards to onLogin.
     */
    public static void LoginHX(String name, String pwd, LoginActivity.loginCallBack callBack) {
        onLogin(name, pwd, callBack);
    }

    public static void onLogin(String name, String pwd, LoginActivity.loginCallBack callBack) {
        final LoginActivity.loginCallBack callBack1 = callBack;
        // callBack is called directly from the SDK callback, not posted to the main thread the way
        // onLogout posts its Runnable.
        EMClient.getInstance().login(name, pwd, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                LoadGroupsAndConversations();
                Mlog.d("zngy", "登录聊天服务器成功！");
                // Conversations are already loaded when success runs.
                callBack1.success();
                addFriendActionListener();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Mlog.d("zngy", "登录聊天服务器失败！" + "+code:" + code + "---" + message);
                // The SDK's code and message reach the caller unchanged.
                callBack1.fail(code, message);
            }
        });
    }

    /**
     * then, when given, runs on the main thread once the logout has answered, whether it succeeded
     * or not; the result itself is only logged.
     */
    public static void onLogout(final Runnable then) {
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                Mlog.e("zngy", "退出登录成功！");
                runOnMain(then);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Mlog.e("zngy", "退出登录失败！");
                runOnMain(then);
            }
        });
    }

    /**
     * A null Runnable is ignored; otherwise it is posted, so it runs after the current main-thread
     * work even when this is called on the main thread.
     */
    private static void runOnMain(Runnable then) {
        if (then != null) {
            new Handler(Looper.getMainLooper()).post(then);
        }
    }

    /**
     * Set after every successful login; each callback only logs.
     */
    public static void addFriendActionListener() {
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            @Override
            public void onContactInvited(String username, String reason) {
                Mlog.d("zngy", "收到好友邀请！");
            }

            @Override
            public void onFriendRequestAccepted(String s) {
                Mlog.d("zngy", "添加好友通过！");
            }

            @Override
            public void onFriendRequestDeclined(String s) {
                Mlog.d("zngy", "添加好友失敗！");
            }

            @Override
            public void onContactDeleted(String username) {
            }

            @Override
            public void onContactAdded(String username) {
                Mlog.d("zngy", "增加了联系人！");
            }

        });
    }

    /**
     * Each call registers a new MyConnectionListener instance; InitHX calls this once per setup.
     */
    public static void addConnectionListener() {
        EMClient.getInstance().addConnectionListener(new MyConnectionListener()); //添加连接状态监听
    }

    public static void LoadGroupsAndConversations() { //加载会话
        EMClient.getInstance().chatManager().loadAllConversations();
    }

    /**
     * Answers with the current connection to the chat server rather than a stored login flag.
     */
    public static boolean isLoginHX() {
        return EMClient.getInstance().isConnected();
    }

//  根据 HXid 请求聊天对方的 详细资料。
    public static void requestChatUserInfo(Activity activity, UrlRequestCallBack callBack, String hxid) {
        // Builds the request parameters from the chat id; 10039, 2 and 0 go to doHttpUtil as they
        // stand, with callBack receiving the outcome.
        Map<String, String> map = HttpUtil.getOtherInfoMapbyIMid(hxid);
        HttpDispath.getInstance().doHttpUtil(activity, map, callBack, 10039, 2, 0);
    }
}
