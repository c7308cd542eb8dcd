package com.tellevel.live.util.huanxin;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.tellevel.live.base.F;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.JsonUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMCallSurfaceView;

/**
 * 环信 音视频通话工具类
 */
public class HXVideoUtils {
    /**
     * Eager singleton; every method forwards to the EMClient singleton. Its only state is the
     * keyguard lock that wakeUpAndUnlock disabled, kept until the call ends.
     */
    private static HXVideoUtils instance = new HXVideoUtils();

    private KeyguardManager.KeyguardLock keyguardLock;

    private HXVideoUtils() {

    }

    public static HXVideoUtils getInstance() {
        return instance;
    }

    /**
     * A missing camera is requested with code 1001, together with the microphone when that is
     * missing too (a second request while one is pending would be dropped); a missing microphone
     * alone is requested with code 1002.
     */
    public void checkPermission(Activity context) {
        boolean noAudio = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(context, noAudio ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO} : new String[]{Manifest.permission.CAMERA}, 1001);
        else if (noAudio)
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.RECORD_AUDIO}, 1002);
    }

    /**
     * 设置是否静音
     */
    public boolean setMuteState(boolean isMuteState) {
        // Returns the state in effect: the requested one, or the other one when the SDK call threw.
        if (isMuteState) {
            try {
                EMClient.getInstance().callManager().pauseVoiceTransfer();
            } catch (HyphenateException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else {
            try {
                EMClient.getInstance().callManager().resumeVoiceTransfer();
            } catch (HyphenateException e) {
                e.printStackTrace();
                return true;
            }
            return false;
        }

    }

    /**
     * Exceptions are only logged; the caller gets no signal that answering failed.
     */
    public void answerCall() {
        try {
            // 接通通话
            EMClient.getInstance().callManager().answerCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起 视频通话
     *
     * @param tuserInfo
     * @param randomUid
     */
    public void callOther(UserDo tuserInfo, String randomUid) {
        // F.user is updated before it is serialised, so the call's ext JSON carries the new
        // randomUid. That value also stays on F.user afterwards.
        F.user.setRandomUid(randomUid);
        String ext = JsonUtil.toJson(F.user);
        try {
            EMClient.getInstance().callManager().makeVideoCall(tuserInfo.getImId(), ext);
        } catch (EMServiceNotReadyException e) {
            e.printStackTrace();
        }
    }

    /**
     * 断开   音视频连接
     */
    public void endCall() {
        // Both steps share one try, so if clearRenderView throws, endCall is not reached.
        try {
            EMClient.getInstance().callManager().clearRenderView();
            EMClient.getInstance().callManager().endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
        reenableKeyguard();
    }

    public void rejectCall() {
        try {
            EMClient.getInstance().callManager().rejectCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
        reenableKeyguard();
    }

    /**
     * Gives back the keyguard that wakeUpAndUnlock disabled: endCall and rejectCall do this, and
     * so must a screen that closes on a call the other side ended.
     */
    public void reenableKeyguard() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
    }

    public void addCallStateListioner(EMCallStateChangeListener listener) {
        EMClient.getInstance().callManager().addCallStateChangeListener(listener);
    }

    public void removeCallStateListioner(EMCallStateChangeListener listener) {
        EMClient.getInstance().callManager().removeCallStateChangeListener(listener);
    }

    public void addMessageListener(EMMessageListener msgListener) {
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    public void removeMessageListioner(EMMessageListener msgListener) {
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    public void addSurefaceView(EMCallSurfaceView sv_my, EMCallSurfaceView sv_others) {
        EMClient.getInstance().callManager().setSurfaceView(sv_my, sv_others);
    }

    public void startVideoRecord(String dirPath) {
        EMClient.getInstance().callManager().getVideoCallHelper().startVideoRecord(dirPath);
    }

    public void stopVideoRecord(String dirPath) {
        EMClient.getInstance().callManager().getVideoCallHelper().stopVideoRecord();
    }

    public void switchCamera() {
        EMClient.getInstance().callManager().switchCamera();
    }

    public void takePhoto(String filepath) {
        EMClient.getInstance().callManager().getVideoCallHelper().takePicture(filepath);
    }

    public void setVideoResolution(int width, int height) {
        EMClient.getInstance().callManager().getCallOptions().setVideoResolution(width, height);
    }

    public void setMaxVideoKbps(long maxKbps) {
        EMClient.getInstance().callManager().getCallOptions().setMaxVideoKbps(maxKbps);
    }

    public void setMinVideoKbps(int minVideoKbps) {
        EMClient.getInstance().callManager().getCallOptions().setMinVideoKbps(minVideoKbps);
    }

    public void setMaxVideoFrameRate(int maxFrameRate) {
        EMClient.getInstance().callManager().getCallOptions().setMaxVideoFrameRate(maxFrameRate);
    }

    //unlock screen and light up screen
    public void wakeUpAndUnlock(Context context) {
        // Disables the keyguard and turns the screen on. The keyguard lock is kept until
        // reenableKeyguard gives it back when the call ends.
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        //解锁
        if (keyguardLock == null)
            keyguardLock = km.newKeyguardLock("unLock");
        keyguardLock.disableKeyguard();
        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP lights the screen at acquire time. Releasing straight away then
        // lets the screen follow its normal timeout.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        //点亮屏幕
        wl.acquire();
        //释放
        wl.release();
    }

}
