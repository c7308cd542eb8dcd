/*
 * Sets up the chat and call SDK once per app launch and undoes part of it at exit. doBeforeCreate
 * first checks that it runs in the process named after the package, then initialises EMClient and
 * EaseUI with one options object, registers a receiver for incoming-call broadcasts, and installs
 * a connection listener and a shared message listener; doBeforeExit unregisters the receiver and
 * removes that message listener. Incoming chat and command messages become handler messages for
 * MainActivity and its message fragment when those exist, and a call to an offline user is
 * replaced by a text invitation.
 */
package com.tellevel.live.util.huanxin;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.Mlog;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Iterator;
import java.util.List;

public class InitHX {

    private static InitHX instance = new InitHX();
    /**
     * Held so doBeforeExit can unregister the same receiver; it stays null if doBeforeCreate
     * returned early, and exit then skips unregistering.
     */
    private static VideoTelphoneCallBroadcast broadcast;

    private InitHX() {

    }

    public static InitHX getInstance() {
        return instance;
    }


//  视频 语音 通话
    private void registerVideoTelphoneActionBroadcast(MyApplication context) {
//注册通话广播接收者
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        // callManager is reached here, so this runs only after initHXSDK in doBeforeCreate.
        broadcast = new VideoTelphoneCallBroadcast();
        context.registerReceiver(broadcast, callFilter);
    }

    private void removeVideoTelphoneActionBroadcast(MyApplication context) {
        if (broadcast != null) {
            context.unregisterReceiver(broadcast);
        }
        removeChatActionListioner();
    }

    public void doBeforeExit(MyApplication context) {
        removeVideoTelphoneActionBroadcast(context);
    }

    /***************************************
     * 初始化 环信 Hx IM 对象
     *************************************/
    public void doBeforeCreate(MyApplication context) {
        int pid = android.os.Process.myPid();
        // getAppName yields null when no running process has this pid, and that also ends setup
        // early.
        String processAppName = getAppName(context, pid);
        Mlog.e("zngy", "process:" + processAppName);
// 如果APP启用了远程的service，此application:onCreate会被调用2次
// 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
// 默认的APP会在以包名为默认的process name下运行，如果查到的process name不是APP的process name就立即返回
        if (processAppName == null || !processAppName.equalsIgnoreCase(context.getPackageName())) {
            Mlog.e("ContentValues", "enter the service process!");
// 则此application::onCreate 是被service 调用的，直接返回
            return;
        }
        // The SDK is initialised before anything below reaches callManager or chatManager.
        initHXSDK(context);

        registerVideoTelphoneActionBroadcast(context);

        LoginAndOut.addConnectionListener();  //添加连接状态监听
        addChatActionListioner();   //  整个APP全局有效。
    }

    /**
     * 初始化环信API
     */
    private void initHXSDK(MyApplication context) {
        EMOptions options = new EMOptions();
        // 自动接受好友邀请，不需要验证
        options.setAcceptInvitationAlways(true);
        // Auto-login lets the SDK restore the previous session at init without a new login call.
        options.setAutoLogin(true);
        //初始化
        EMClient.getInstance().init(context, options);
        //在做打包混淆时，关闭debug模式，避免消耗不必要的资源
        EMClient.getInstance().setDebugMode(true);
        // With this on, a call to an offline user is handed to the push provider installed on the
        // next line.
        EMClient.getInstance().callManager().getCallOptions().setIsSendPushIfOffline(true);
        setOffLinePushListener();
        // EaseUI receives the same options object, after EMClient has been initialised with it.
        EaseUI.getInstance().init(context, options);
    }

    /**
     * Scans the running processes for the one whose pid equals pID and returns its name, or null
     * if none matches.
     */
    private String getAppName(MyApplication context, int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Iterator i = am.getRunningAppProcesses().iterator();
        PackageManager pm = context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }


    /*
        聊天消息监听器。
     */
    public static EMMessageListener msgListener = new EMMessageListener() {
        // Only nudges MainActivity's handler with TYPE_HX_RECEIVE_MSG; the messages themselves are
        // not passed on, and nothing happens while MainActivity.mainActivity is null.
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            Mlog.i("zngy", "MyChatActivity:收到消息");
            if (MainActivity.mainActivity != null)
                MainActivity.mainActivity.handler.sendEmptyMessage(Constant.TYPE_HX_RECEIVE_MSG);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            Mlog.i("zngy", "MyChatActivity:收到透传消息");
            if (messages.size() != 0) {
                for (EMMessage e : messages) {
                    // Every command message body is cast to EMCmdMessageBody; only the refreshInfo
                    // action is acted on and other actions are ignored.
                    EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) e.getBody();
                    String action = cmdMsgBody.action();//获取自定义action
                    if (action.equals("refreshInfo")) {
                        if (MainActivity.mainActivity != null) {

                            try {
                                // Caches the sender's profile under its id as nick and face joined
                                // by ###, e.g. nick abc and face f.png give abc###f.png; if either
                                // attribute is missing getStringAttribute throws, so neither the
                                // cache nor the handler is updated.
                                MainActivity.mainActivity.messageFragment.chatUsers.put(e.getFrom(), e.getStringAttribute("im_nick") + "###" + e.getStringAttribute("im_face"));
                                MainActivity.mainActivity.messageFragment.handler.sendEmptyMessage(Constant.TYPE_HX_USERINFO);
                            } catch (HyphenateException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }

            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }
    };

    /**
     * msgListener is static, so the instance added here in doBeforeCreate is the same one removed
     * in doBeforeExit.
     */
    private void addChatActionListioner() {
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    private void removeChatActionListioner() {
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    /**
     * Installed during initHXSDK; when the callee is offline the call becomes a text message sent
     * to that user id.
     */
    private void setOffLinePushListener() {

        // 设置自己实现的环信的集成推送
        EMClient.getInstance().callManager()
            .setPushProvider(new EMCallManager.EMCallPushProvider() {
                @Override
                public void onRemoteOffline(String to) {
                    // 对方离线时发送一条文本消息作为视频邀请
                    // 这里的to代表对方的user name
                    EMMessage message = EMMessage.createTxtSendMessage("视频邀请", to);//to 是对方环信ID
                    // Carries the attribute type=offline alongside the text.
                    message.setAttribute("type", "offline");
                    EMClient.getInstance().chatManager().sendMessage(message);
                }
            });

    }


}
