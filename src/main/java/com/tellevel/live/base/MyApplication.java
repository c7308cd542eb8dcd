/*
 * Runs at process start. onCreate stores the application context and instance in static fields,
 * then initializes the chat, push, sharing and SMS SDKs. The class also provides the current user
 * id lookup, a one-shot refresh flag, the device info together with its push token, and a
 * repeating online heartbeat that runs on the main thread.
 */
package com.tellevel.live.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.ShareSDK;
import cn.smssdk.SMSSDK;

import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.SystemInfo;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.huanxin.InitHX;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    /** 在线心跳间隔：1 分钟 */
    private static final long ONLINE_HEART_PERIOD = 60 * 1000;

    public static Context context;
    /** 会话列表下次加载时重新请求每个聊天对象的资料 */
    public static boolean requireRefresh = false;
    private static MyApplication instance;

    private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();
    private SystemInfo systemInfo;
    /** 推送设备号，注册推送后得到 */
    private String deviceToken;
    private Handler heartHandler;
    private Runnable heartTask;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept in a static field so static helpers and the heartbeat can make requests without an
        // Activity.
        context = getApplicationContext();
        instance = this;
        InitHX.getInstance().doBeforeCreate(this);
        initPush();
        ShareSDK.initSDK(this);
        SMSSDK.initSDK(this);
    }

    private void initPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                Mlog.i(TAG, "友盟推送注册成功：" + token);
                // The token is kept even if systemInfo is not set yet. setSystemInfo copies it in
                // later, so whichever of the two happens second fills deviceToken.
                deviceToken = token;
                if (systemInfo != null) {
                    systemInfo.deviceToken = token;
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                Mlog.e(TAG, "友盟推送注册失败：" + s + " " + s1);
            }
        });
        pushAgent.onAppStart();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 当前用户id：登录时存的 MYUSID，游客（未存 MYUSID）为 F.user 的id，都没有时为 ""
     */
    public static String getMyUserId() {
        String id = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.MYUSID, "");
        // The stored id wins. For example, an empty MYUSID and an F.user id of "u1" return "u1".
        if (id.length() == 0 && F.user != null && F.user.getUserId() != null) {
            id = F.user.getUserId();
        }
        return id;
    }

    public static String getMyChannel() {
        return PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.MYCHANNEL, "");
    }

    /**
     * 取一次后清除
     */
    public static boolean getRequireRefresh() {
        // Read and reset in one call, so only the first caller after the flag is set sees true.
        boolean refresh = requireRefresh;
        requireRefresh = false;
        return refresh;
    }

    public void addActivity(Activity activity) {
        // Weak references let finished activities be garbage-collected while still in this list.
        activities.add(new WeakReference<Activity>(activity));
    }

    public void setSystemInfo(SystemInfo systemInfo) {
        if (systemInfo != null && deviceToken != null) {
            systemInfo.deviceToken = deviceToken;
        }
        this.systemInfo = systemInfo;
    }

    /**
     * 启动页取得 READ_PHONE_STATE 权限后设置，之前为 null
     */
    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    /**
     * 开始在线心跳（10006，type HEART_ONLINE）：立即发一次，之后每分钟一次，回复交给 callBack
     */
    public void beginOnlineHeart(final UrlRequestCallBack callBack) {
        // Stopping any earlier loop first keeps only one heartbeat running at a time.
        endOnlineHeart();
        // Posting on the main looper runs each beat and its request setup on the UI thread,
        // whichever thread calls this.
        heartHandler = new Handler(Looper.getMainLooper());
        heartTask = new Runnable() {
            @Override
            public void run() {
                // Each beat sends a fresh random 32-character string along with the online
                // heartbeat type.
                HttpDispath.getInstance().doHttpUtil(context,
                        HttpUtil.getHeartbeatMap("", Utils.createRandomString(32), Constant.HEART_ONLINE),
                        callBack, 10006, 2, 0);
                // The task schedules itself again 60000 ms later, so the loop continues until
                // endOnlineHeart removes the pending post.
                heartHandler.postDelayed(this, ONLINE_HEART_PERIOD);
            }
        };
        heartHandler.post(heartTask);
    }

    public void endOnlineHeart() {
        if (heartHandler != null && heartTask != null) {
            heartHandler.removeCallbacks(heartTask);
        }
        // After this, a second call skips removeCallbacks because heartTask is null.
        heartTask = null;
    }
}
