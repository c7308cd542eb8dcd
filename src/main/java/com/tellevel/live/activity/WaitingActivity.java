/*
 * Shows a video call screen while an outgoing or incoming call rings, and hands over to
 * VideoAcceptActivity once the call is accepted. onCreate only binds views and requests camera and
 * microphone permission. After the grant, init reads the direction (type 0 calling, 1 called) and
 * the peer from the intent, registers the headset receiver and call-state listener, starts ringing
 * and fires server requests. Disconnects, network warnings, the ring timeout and grid taps are
 * posted to the Handler, which changes the views. When an outgoing call fails, a grid of
 * recommended users appears, and tapping one runs the dial sequence again for that user.
 */
package com.tellevel.live.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.tellevel.live.R;
import com.tellevel.live.adapter.MoreMMadapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.enums.RecommendBean;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.util.huanxin.HXVideoUtils;
import com.tellevel.live.util.huanxin.HeadSetBroadcast;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates WaitingActivityPermissionsDispatcher from these annotations. It
 * calls showCamera once both permissions are held and routes refusals to the annotated handlers.
 */
@RuntimePermissions
public class WaitingActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack,
        EMCallStateChangeListener, MoreMMadapter.recyclerViewItemClickListener {

    @Bind(R.id.waiting_cancle)
    Button waiting_cancle;
    @Bind(R.id.waiting_recyclerview)
    RecyclerView waiting_recyclerview;
    @Bind(R.id.layout_waiting_activity_iv)
    ImageView layout_waiting_activity_iv;
    @Bind(R.id.layout_waiting_activity_tv_name)
    TextView layout_waiting_activity_tv_name;
    @Bind(R.id.layout_waiting_activity_tv_msg)
    TextView layout_waiting_activity_tv_msg;
    @Bind(R.id.layout_waiting_activity_tv_msg_wait)
    TextView layout_waiting_activity_tv_msg_wait;
    @Bind(R.id.layout_waiting_activity_jt_rl_iv_on)
    ImageView layout_waiting_activity_jt_rl_iv_on;
    @Bind(R.id.layout_waiting_activity_jt_rl_iv_off)
    ImageView layout_waiting_activity_jt_rl_iv_off;
    @Bind(R.id.layout_waiting_activity_jt_iv)
    ImageView layout_waiting_activity_jt_iv;
    @Bind(R.id.layout_waiting_activity_jt_iv_txt)
    TextView layout_waiting_activity_jt_iv_txt;
    @Bind(R.id.layout_waiting_activity_jt_rl)
    PercentRelativeLayout layout_waiting_activity_jt_rl;
    @Bind(R.id.layout_main)
    ImageView layout_main;
    @Bind(R.id.layout_calling)
    PercentRelativeLayout layout_calling;
    @Bind(R.id.layout_moremm)
    PercentRelativeLayout layout_moremm;

    /**
     * The peer of the current call. init replaces a missing intent extra with an empty UserDo, so
     * later getters always have an object to work on.
     */
    UserDo userInfo;
    Intent intent;
    /**
     * Read from the "waiting_bean" intent's "waiting_type" extra in init and forced back to 0 on a
     * grid redial. It decides the visible buttons, whether state is uploaded, and what the timeout
     * and disconnect paths do.
     */
    int type = 0;//0发起 1接受
    protected AudioManager audioManager;
    private EMCallStateChangeListener emCallStateChangeListener;

    /**
     * Stays -1 until the ring sample actually plays; stopRinging and onDestroy pass it to
     * soundPool.stop.
     */
    protected int streamID = -1;
    private SoundPool soundPool;
    HeadSetBroadcast headSetBroadcast;
    MediaPlayer mMediaPlayer;
    /**
     * Sample id returned by SoundPool.load; it is played only after the load-complete callback
     * fires.
     */
    protected int outgoing;
    protected Ringtone ringtone;
    /**
     * Set true by startRinging and false by stopRinging. The timeout message reads it so it acts
     * only on a call that is still ringing.
     */
    public Boolean isRinging;
    /**
     * Time the last disconnect message was shown. Example: IDLE and DISCONNECTED each post 10012,
     * so two messages arrive about 2000 ms later; the second falls within 2000 ms of lasttime and
     * is dropped.
     */
    public long lasttime;
    public long timeTag;
    /**
     * What-code posted when the ring sample finishes loading, so playback starts on the main
     * thread.
     */
    public final int RING_BELL_LOAD_FINISH = 10051;
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ring timeout, posted by startRinging 30 000 ms after ringing starts. It acts only while
            // still ringing, so a call answered or stopped earlier is left alone. The caller does
            // not finish here; the disconnect that follows endCall shows the grid instead.
            if (msg.what == 10086) {
                if (isRinging) {
                    if (type == 0) {
                        Mlog.i("zngy", "放弃拨打视频电话");
                        HXVideoUtils.getInstance().endCall();
                    } else {
                        Mlog.i("zngy", "拒绝了视频电话");
                        HXVideoUtils.getInstance().rejectCall();
                        finish();
                    }
                    stopRinging();
                }
            } else if (msg.what == 10012) {
                // The CallError that onCallStateChanged stored under "emsg" before posting this
                // message.
                EMCallStateChangeListener.CallError emsg = (EMCallStateChangeListener.CallError) msg.getData().getSerializable("emsg");
                Mlog.i("zngy", "电话断开:" + emsg.toString());
                String msg_value = "";
                if (System.currentTimeMillis() - lasttime > 2000) {
                    switch (emsg) {
                        case ERROR_NONE:
                            msg_value = "电话未接通";
                            break;
                        case ERROR_TRANSPORT:
                            msg_value = "无法接通";
                            break;
                        case ERROR_UNAVAILABLE:
                            msg_value = "对方不在线,请稍后再拨";
                            break;
                        case REJECTED:
                            msg_value = "对方拒绝接听,请稍后再拨";
                            break;
                        case ERROR_NORESPONSE:
                            msg_value = "对方网络异常";
                            break;
                        case ERROR_BUSY:
                            msg_value = "对方正忙，无法接通过";
                            break;
                        case ERROR_NO_DATA:
                            msg_value = "电话断开，数据异常";
                            break;
                        case ERROR_LOCAL_SDK_VERSION_OUTDATED:
                            msg_value = "app版本异常";
                            break;
                        case ERROR_REMOTE_SDK_VERSION_OUTDATED:
                            msg_value = "对方app版本异常";
                            break;
                        default:
                            break;
                    }
                    showToast(msg_value);
                    lasttime = System.currentTimeMillis();
                    // The caller stays on the page and is offered other users from the grid. The
                    // callee has nothing to go back to and closes, giving the keyguard back.
                    if (type == 0) {
                        layout_calling.setVisibility(View.GONE);
                        layout_moremm.setVisibility(View.VISIBLE);
                        stopRinging();
                    } else {
                        HXVideoUtils.getInstance().reenableKeyguard();
                        finish();
                    }
                }
            } else if (msg.what == 10031) {
                layout_calling.setVisibility(View.VISIBLE);
                layout_moremm.setVisibility(View.GONE);
                userInfo = lists.get(msg.arg1);
                // A redial is always outgoing, even on a page that opened for an incoming call.
                type = 0;
                // Drops the pending timeout before startRinging posts a fresh 30 s one, so the old
                // call's timeout cannot cut the new call short.
                handler.removeMessages(10086);
                startRinging();
                initView_Data();
                toldState(2);
            } else if (msg.what == RING_BELL_LOAD_FINISH) {
                streamID = playMakeCallSounds();
            } else if (msg.what == 10017) {
                showToast("对方网络差");
            }
        }
    };

    public ArrayList<UserDo> lists;
    MoreMMadapter adapter;
    String randomUid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_waiting_activity);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        // runtime permission checking for Andoid M
        WaitingActivityPermissionsDispatcher.showCameraWithCheck(this);
    }

    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * Runs only after both permissions are granted. type and userInfo are read before getTagList,
     * startRinging and initView_Data use them. startRinging comes before initView_Data, which
     * places the outgoing call.
     */
    private void init() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        registBroadcast();
        intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("waiting_type", 0);
            userInfo = (UserDo) intent.getSerializableExtra("waiting_bean");
        }
        if (userInfo == null) userInfo = new UserDo();
        HXVideoUtils.getInstance().checkPermission(this);
        HXVideoUtils.getInstance().wakeUpAndUnlock(this);
        addActionListener();
        getGiftList();
        getTagList();
        startRinging();
        initView_Data();
        toldState(2);
    }

    /**
     * Only the caller reports state: 2 when dialing, 1 on accept, 0 on disconnect or idle.
     */
    private void toldState(int state) {
        if (type == 0)
            uploadZhiboState(state);
    }

    /**
     * Tracks wired headset plug events. finish unregisters it, or onDestroy does when the activity
     * is torn down without finishing.
     */
    public void registBroadcast() {
        headSetBroadcast = new HeadSetBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headSetBroadcast, filter);
    }

    /**
     * Request code 10032; urlRequestEnd saves the response as the gift list string.
     */
    private void getGiftList() {
        Map<String, String> map = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10032, 2, 0);
    }

    /**
     * 获取评价标签
     */
    private void getTagList() {
        Map<String, String> map = HttpUtil.getTagList(userInfo.getSex(), 1);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10048, 2, 0);
    }

    /**
     * Sends the current randomUid. For the caller that id is created in initView_Data, which runs
     * before every toldState call.
     */
    private void uploadZhiboState(int type) {
        Map<String, String> map = HttpUtil.uploadZhiboState(userInfo.getUserId(), randomUid, type);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10040, 2, 0);
    }

    /**
     * Called for the first call and for each grid redial. It rebuilds the grid, refreshes
     * recommendations and sets up the ringing panel for the current type and userInfo.
     */
    private void initView_Data() {
        layout_calling.setVisibility(View.VISIBLE);
        // 102 of 255 gives the panel background about 40 percent opacity.
        layout_calling.getBackground().setAlpha(102);
        initMoreMMView();
        initTJ();
        layout_waiting_activity_tv_name.setText(userInfo.getNick());
        if (type == 0) {
            // Each outgoing call gets a new 32-character id, which goes to callOther, the state
            // uploads and VideoAcceptActivity. The callee reuses the id carried in the caller's
            // UserDo instead.
            randomUid = Utils.createRandomString(32);
            Call();
            // The caller sees only the hang-up button. The callee sees the accept and reject pair
            // together with the waiting text.
            layout_waiting_activity_jt_iv.setVisibility(View.VISIBLE);
            layout_waiting_activity_jt_iv_txt.setVisibility(View.VISIBLE);
            layout_waiting_activity_jt_rl.setVisibility(View.GONE);
            layout_waiting_activity_tv_msg.setVisibility(View.VISIBLE);
            layout_waiting_activity_tv_msg_wait.setVisibility(View.GONE);
            layout_waiting_activity_tv_msg.setText(getResources().getText(R.string.waiting_have_phone_1));
        } else if (type == 1) {
            randomUid = userInfo.getRandomUid();
            layout_waiting_activity_jt_iv.setVisibility(View.GONE);
            layout_waiting_activity_jt_iv_txt.setVisibility(View.GONE);
            layout_waiting_activity_jt_rl.setVisibility(View.VISIBLE);
            layout_waiting_activity_tv_msg.setVisibility(View.VISIBLE);
            layout_waiting_activity_tv_msg_wait.setVisibility(View.VISIBLE);
            layout_waiting_activity_tv_msg.setText(getResources().getText(R.string.waiting_have_phone_2));
        }
        Mlog.e("WaitingActivity", "userInfo.getCover() = " + userInfo.getCover());
        // The peer's face is loaded twice: as a round avatar and as the full-screen background.
        GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this), userInfo.getFace(), layout_waiting_activity_iv
                , R.drawable.ic_defualt);
        GlideImageUtil.setImage(this, userInfo.getFace(), layout_main, R.drawable.find_hot_item_default_bg
                , R.drawable.find_hot_item_default_bg);
    }

    private void initTJ() {
        Map<String, String> map = HttpUtil.getCommonMap(2);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10031, 2, 0);
    }

    /**
     * With three spans and horizontal orientation, the grid has three rows and scrolls sideways,
     * so nine entries fill three columns.
     */
    private void initMoreMMView() {
        layout_moremm.setVisibility(View.GONE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        waiting_recyclerview.setLayoutManager(gridLayoutManager);
        waiting_recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The list is built only once, with nine identical entries. A non-empty 10031 response
        // replaces them, and later redials keep the current list while a new adapter is created
        // over it.
        if (lists == null) {
            lists = new ArrayList<>();
            for (int i = 0; i < 9; i++) {
                UserDo user = new UserDo();
                user.setUserId("86556771");
                user.setFace("http://cdn.example/sample_face.jpg");
                user.setNick("示例");
                user.setImId("1496218448575731");
                lists.add(user);
            }
        }
        adapter = new MoreMMadapter(this, lists);
        adapter.setItemConnectListener(this);
        waiting_recyclerview.setAdapter(adapter);
    }

    /* 初始化SoundPool*/
    private void initSoundPool() {
        // From Lollipop on, the pool is tagged as ringtone audio; older versions use the legacy
        // constructor on the system stream. Both allow one stream at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(1).build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        }
    }

    /**
     * Starts ringing and the 30 s timeout. soundPool is null after stopRinging, so it is built
     * again here for a second call. The caller always rings. The callee rings only if the
     * RING_BELL setting is on, which is the default. The speaker and the timeout are set up in
     * both cases.
     */
    public void startRinging() {
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (soundPool == null)
            initSoundPool();
        if (type == 0) {
            // 播放声音
            outgoing = soundPool.load(this, R.raw.sound, 1);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    handler.sendEmptyMessage(RING_BELL_LOAD_FINISH);
                }
            });
        } else {
            if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.RING_BELL, true)) {
                outgoing = soundPool.load(this, R.raw.sound, 1);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        handler.sendEmptyMessage(RING_BELL_LOAD_FINISH);
                    }
                });
            }
        }
        openSpeaker();
        isRinging = true;
        // Every start posts its own timeout; the redial path removes the previous one first.
        handler.sendEmptyMessageDelayed(10086, 30 * 1000);
    }

    /**
     * 语音优化
     */
    public void openSpeaker() {
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        Log.e("zngy", "耳機狀態：" + audioManager.isWiredHeadsetOn());
        Log.e("zngy", "扬声器狀態：" + audioManager.isSpeakerphoneOn());
        if (!audioManager.isWiredHeadsetOn()) {
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                Log.e("zngy", "打开扬声器" + audioManager.isSpeakerphoneOn());
            }
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            if (audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
                Log.e("zngy", "关闭扬声器" + audioManager.isSpeakerphoneOn());
            }
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * play sound when make a call
     */
    protected int playMakeCallSounds() {
        int id = -1;
        try {
            // The ring stream's current volume is mapped to the 0..1 range that SoundPool expects.
            // Example: volume 5 of max 7 gives 0.714 on both channels; a muted ring stream gives
            // 0.
            float audioMaxVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            float volumnCurrent = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            float volumnRatio = volumnCurrent / audioMaxVolumn;

            id = soundPool.play(outgoing,
                    volumnRatio,// 左声道
                    volumnRatio,// 右声道
                    1, // 優先級，0為最低
                    -1, // 循环次数，0無不循环，-1無永遠循环
                    1); // 回放速度，0.5-2.0之间。1為正常速度
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns -1 if playback threw, and stopRinging then works with that id.
        return id;
    }

    private void startAlarm() {
        mMediaPlayer = MediaPlayer.create(WaitingActivity.this, R.raw.sound);
        mMediaPlayer.setLooping(true);
        try {
            mMediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaPlayer.start();
    }

    /**
     * 获取系统默认铃声的Uri
     *
     * @return
     */
    private Uri getSystemDefultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_RINGTONE);
    }

    /**
     * Makes this activity receive onCallStateChanged; finish and onDestroy remove it.
     */
    public void addActionListener() {
        HXVideoUtils.getInstance().addCallStateListioner(this);
    }

    /**
     * 发起视频电话
     */
    public void Call() {
        Mlog.i("zngy", "拨打了视频电话:" + userInfo.getImId());
        HXVideoUtils.getInstance().callOther(userInfo, randomUid);
    }

    @Override
    @OnClick({R.id.layout_waiting_activity_jt_rl_iv_on, R.id.layout_waiting_activity_jt_iv,
            R.id.layout_waiting_activity_jt_rl_iv_off, R.id.waiting_cancle})
    public void onClick(View v) {
        // Both hang-up buttons end the call and close the page. Reject also closes it, and finish
        // stops the ringing in every case.
        switch (v.getId()) {
            case R.id.waiting_cancle:
                Mlog.i("zngy", "取消拨打视频电话");
                HXVideoUtils.getInstance().endCall();
                finish();
                break;
            case R.id.layout_waiting_activity_jt_iv:
                Mlog.i("zngy", "放弃拨打视频电话");
                HXVideoUtils.getInstance().endCall();
                finish();
                break;
            case R.id.layout_waiting_activity_jt_rl_iv_on:
                Mlog.i("zngy", "接受了视频电话");
                // Answering keeps the page open; it moves on only when the ACCEPTED state arrives
                // in onCallStateChanged.
                HXVideoUtils.getInstance().answerCall();
                break;
            case R.id.layout_waiting_activity_jt_rl_iv_off:
                Mlog.i("zngy", "拒绝了视频电话");
                HXVideoUtils.getInstance().rejectCall();
                finish();
                break;
        }
    }

    /**
     * Passes the peer, the direction and randomUid to VideoAcceptActivity. Finishing here removes
     * the listener, so later call states no longer reach this page.
     */
    public void gotoViewActivity() {
        Intent intent = new Intent();
        intent.setClass(this, VideoAcceptActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("zhibo_bean", userInfo);
        bundle.putInt("waiting_type", type);
        bundle.putString("randomUid", randomUid);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Ends or rejects the call according to direction; super then finishes, which runs the
     * overridden finish.
     */
    @Override
    public void onBackPressed() {
        stopRinging();
        if (type == 0) {
            Mlog.i("zngy", "放弃拨打视频电话");
            HXVideoUtils.getInstance().endCall();
        } else {
            Mlog.i("zngy", "拒绝了视频电话");
            HXVideoUtils.getInstance().rejectCall();
        }
        super.onBackPressed();
    }

    /**
     * The receiver field is not cleared after unregistering, so the try stops a repeated finish
     * from crashing on an already unregistered receiver.
     */
    @Override
    public void finish() {
        // Removed first, so no new call-state callbacks arrive while the page closes.
        HXVideoUtils.getInstance().removeCallStateListioner(this);
        stopRinging();
        if (headSetBroadcast != null) {
            try {
                unregisterReceiver(headSetBroadcast);
            } catch (Exception e) {
                e.printStackTrace();
                if (!e.getMessage().contains("Receiver not registered")) {
                    e.printStackTrace();
                }
            }
        }
        super.finish();
    }

    /**
     * Safe to call again and again: each player is released and set to null only once, and
     * isRinging becomes false so a pending timeout does nothing.
     */
    public void stopRinging() {
        // Cleared before any release, so a timeout still in the queue sees false and does nothing.
        isRinging = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (soundPool != null) {
            // streamID is still -1 here if the sample never played.
            soundPool.stop(streamID);
            soundPool.release();
            soundPool = null;
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed without finish (rotation, system kill): finish never released these.
        HXVideoUtils.getInstance().removeCallStateListioner(this);
        // When finishing, finish has already unregistered the receiver; otherwise this is the only
        // place it happens.
        if (headSetBroadcast != null && !isFinishing()) {
            unregisterReceiver(headSetBroadcast);
        }
        if (soundPool != null) {
            soundPool.stop(streamID);
            soundPool.release();
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        super.onDestroy();
    }

    @Override
    public void urlRequestStart(Object result) {

    }

    @Override
    public void urlRequest(Object result) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Results are told apart by the request code each request method passed. 10032 and 10048
        // store their payloads as strings in PropertiesUtil, 10040 only logs, and 10031 refills
        // the grid.
        if (result.request_action == 10032) {
            if (result.obj != null) {
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.GIFT_LIST, result.obj.toString());
            }
        } else if (result.request_action == 10048) {
            if (result.obj != null) {
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.EVALUATE_TAG_LIST, result.obj.toString());
            }
        } else if (result.request_action == 10040) {
            if (result.code) {
                Mlog.e("REQUEST_ACTION_UPLOAD_ZHIBO_STATE", "上传直播连接状态成功");
            } else {
                Mlog.e("REQUEST_ACTION_UPLOAD_ZHIBO_STATE", "上传直播连接状态失败");
            }
        } else if (result.request_action == 10031) {
            // Only a first-page (reFresh 0) success with a non-empty list replaces the grid; an
            // empty or failed result keeps the current entries.
            if (result.reFresh == 0) {
                if (result.code) {
                    List<RecommendBean> data = (List<RecommendBean>) result.obj;
                    if (null != data && data.size() > 0) {
                        lists.clear();
                        // Maps each recommendation to a UserDo: uid becomes userId and name
                        // becomes nick.
                        for (RecommendBean bean : data) {
                            UserDo userDo = new UserDo();
                            userDo.setImId(bean.getImId());
                            userDo.setUserId(bean.getUid());
                            userDo.setFace(bean.getFace());
                            userDo.setNick(bean.getName());
                            userDo.setCover(bean.getCover());
                            lists.add(userDo);
                        }
                        // Hands the adapter the same list object it was built with, then redraws
                        // every item.
                        adapter.setData(lists);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void urlRequestAbort(Object result) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Logs the same message for every failed request, whatever its code.
        Mlog.e("urlRequestException", "获取礼物列表失败");
    }

    @Override
    public void onCallStateChanged(CallState callState, CallError error) {
        switch (callState) {
            case CONNECTING: // 正在连接对方
                Mlog.i("zngy", "onCallStateChanged:正在连接对方");
                break;
            case CONNECTED: // 双方已经建立连接
                Mlog.i("zngy", "onCallStateChanged:双方已经建立连接");
                break;

            case ACCEPTED: // 电话接通成功
                if (ringtone != null)
                    ringtone.stop();
                Mlog.i("zngy", "onCallStateChanged:电话接通成功");
                toldState(1);
                // Reports the connection first, because gotoViewActivity finishes this page.
                gotoViewActivity();
                break;

            case IDLE:
            case DISCONNECTED: // 电话断了
                if (ringtone != null)
                    ringtone.stop();
                Mlog.i("zngy", "onCallStateChanged:电话断了");
                // Reports the drop right away; the user-visible message follows 2000 ms later
                // through the handler, where repeats are filtered.
                toldState(0);
                Message msg = new Message();
                msg.what = 10012;
                Bundle bundle = new Bundle();
                bundle.putSerializable("emsg", error);
                msg.setData(bundle);
                handler.sendMessageDelayed(msg, 2000);
                break;

            case NETWORK_UNSTABLE: // 网络不稳定
                if (error == CallError.ERROR_NO_DATA) {
                    Mlog.i("zngy", "onCallStateChanged:网络不稳定");
                } else {
                    Mlog.i("zngy", "onCallStateChanged:网络异常");
                }
                // Posted to the handler because showing a toast needs the main thread.
                handler.sendEmptyMessage(10017);
                break;

            case NETWORK_NORMAL: // 网络恢复正常
                Mlog.i("zngy", "onCallStateChanged:网络恢复正常");
                break;
            case NETWORK_DISCONNECTED: // 网络链接异常
                Mlog.i("zngy", "onCallStateChanged:网络鏈接异常");
                handler.sendEmptyMessage(10017);
                break;

            default:
                break;
        }
    }

    @Override
    public void onitemClick(View itemview, int position) {
        Message msg = new Message();
        msg.what = 10031;
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void showCamera() {
        // All setup happens here, so if permission is refused, finish runs with no receiver
        // registered and nothing ringing.
        init();
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void showRationaleForCamera(PermissionRequest request) {
        // The request object lets the dialog either continue with the permission prompt or cancel
        // it.
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraDenied() {
        // Without camera and microphone the call cannot go on, so the page closes.
        showToast(getResources().getString(R.string.permission_camera_denied));
        finish();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraNeverAskAgain() {
        showToast(getResources().getString(R.string.permission_camera_never_askagain));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call showCamera or one of the refusal
        // handlers.
        WaitingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
