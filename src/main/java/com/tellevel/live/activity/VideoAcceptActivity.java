/*
 * Runs the answering side of a one-to-one video call: it attaches the two call surfaces, routes
 * audio to speaker, wired headset or Bluetooth, shows the peer's profile and price, and lets the
 * user follow, pay to see the peer's wxId, and send or receive gifts. Server requests go through
 * HttpDispath with numeric action codes, and every answer comes back to urlRequestEnd or
 * urlRequestException, which dispatch on that code. Call-state and command-message callbacks from
 * the Hyphenate SDK are turned into handler messages so view work runs on the main thread. The
 * first successful profile answer starts the duration counter and, for waiting_type 0, a
 * one-minute balance-checking heartbeat; finish and onDestroy tear down listeners, audio routing,
 * the heartbeat and the renderers.
 */
package com.tellevel.live.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.gyf.barlibrary.ImmersionBar;
import com.tellevel.live.R;
import com.tellevel.live.adapter.CallGiftAdapter;
import com.tellevel.live.adapter.CallGiftGridPagerAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.GiftBean;
import com.tellevel.live.bean.LookWechatDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.enums.CMDAction;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.ScreenUtil;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.util.huanxin.HXVideoUtils;
import com.tellevel.live.util.huanxin.HeadSetBroadcast;
import com.tellevel.live.view.SurperRadioGroup;
import com.tellevel.live.view.anim.AnimatorPath;
import com.tellevel.live.view.anim.PathEvaluator;
import com.tellevel.live.view.anim.PathPoint;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.GridPager;
import com.hyphenate.media.EMCallSurfaceView;
import com.suke.widget.SwitchButton;
import com.superrtc.sdk.VideoView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click, HTTP, recycler-item, command-message and call-state listener, so all of
 * those callbacks share the fields below.
 */
public class VideoAcceptActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack,
        BGAOnRVItemClickListener, EMMessageListener, EMCallStateChangeListener {
    @Bind(R.id.menus)
    SurperRadioGroup surperRadioGroup;
    @Bind(R.id.call_menu_layout)
    LinearLayout callMenuLayout;
    @Bind(R.id.call_gift_layout)
    PercentLinearLayout callGiftLayout;

    @Bind(R.id.tv_duration)
    TextView tv_duration;
    @Bind(R.id.tv_nick)
    TextView tv_nick;
    @Bind(R.id.tv_zhibo_price)
    TextView tv_zhibo_price;

    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.head_icon)
    ImageView head_icon;
    @Bind(R.id.attention)
    ImageView attention;

    @Bind(R.id.gift_list)
    GridPager giftGridPager;

    @Bind(R.id.sv_others)
    EMCallSurfaceView sv_others;//对方数据对象
    @Bind(R.id.sv_me)
    EMCallSurfaceView sv_me;//我自己的数据

    @Bind(R.id.rl_lookWechat)//支付微信
            PercentRelativeLayout rl_lookWechat;
    @Bind(R.id.rl_wechat_name)//支付微信
            TextView rl_wechat_name;

    @Bind(R.id.receive_gift_layout)
    PercentLinearLayout receive_gift_layout;
    @Bind(R.id.receive_gift_list)
    RecyclerView receive_gift_list;
    @Bind(R.id.send_gift_layout)
    PercentLinearLayout send_gift_layout;
    @Bind(R.id.send_gift_list)
    RecyclerView send_gift_list;

    @Bind(R.id.tv_give)
    TextView give;

    @Bind(R.id.blur)
    View blurView;

    @Bind(R.id.sb_mute)
    SwitchButton sb_mute;

    @Bind(R.id.iv_me_camera)
    ImageView iv_me_camera;


    @Bind(R.id.tv_hangup)
    TextView tv_hangup;

    @Bind(R.id.anim_view)
    ImageView animView;
    @Bind(R.id.recive_anim_view)
    ImageView reciveAnimView;

    private CallGiftGridPagerAdapter gridPagerAdapter;
    private CallGiftAdapter sendGiftAdapter;
    private CallGiftAdapter receiveGiftAdapter;
    /**
     * The selectable gift catalog parsed from JSON; grid and recycler positions index straight
     * into it.
     */
    private List<GiftBean> mGifts = new ArrayList<>();
    /**
     * receiveGifts and sendGifts are kept newest first, because updateReciveGift and
     * updateSendGift insert at index 0.
     */
    private List<GiftBean> receiveGifts = new ArrayList<>();
    private List<GiftBean> sendGifts = new ArrayList<>();
    /**
     * Elapsed call seconds, raised by one on each tick of the runnable in initTimer.
     */
    private int callSeconds;
    /**
     * The peer from the launching intent; most requests and both command messages read its ids, so
     * it must be non-null by the time initView runs.
     */
    private UserDo userInfo;
    /**
     * True while the local view sv_me is shown; the video button flips it and tells the peer to
     * blur whenever it becomes false.
     */
    private boolean showMeFlag = true;
    /**
     * The waiting_type extra, 0 when absent; only type 0 starts the heartbeat and opens
     * EvaluateActivity on destroy.
     */
    private int type;
    private String randomUid;
    /**
     * The gift currently chosen in the grid, or null after it is deselected; doBuyGift,
     * sendCMDMessage and updateSendGift all read it, and updateSendGift records whatever it holds
     * when the send animation ends.
     */
    private GiftBean giftBean;

    private AudioManager audioManager;
    private SoundPool soundPool;

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothHeadset bluetoothHeadset;

    /**
     * Headset-plug receiver, registered in onCreate and unregistered in finish through this same
     * reference.
     */
    HeadSetBroadcast headSetBroadcast;

    /**
     * The fresher peer record from the 10018 profile answer; the heartbeat compares the local
     * balance with its price, and it is null until that answer arrives.
     */
    UserDo mUserInfo;
    /**
     * Becomes true on the first heartbeat answer with a body; together with type 0 it decides
     * whether onDestroy opens the evaluation screen.
     */
    public boolean haspay = false;

    /**
     * Replaces the base hook with a default immersion bar for this screen; mImmersionBar is the
     * base class's field.
     */
    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * Order matters here: audioManager is fetched before openSpeaker uses it, setContentView
     * precedes ButterKnife.bind, and getIntentData must fill userInfo before initView reads it.
     * The Bluetooth proxy is requested first but arrives asynchronously, so the Bluetooth step
     * inside openSpeaker acts only if onServiceConnected has already run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("zngy", "onCreate");
        // Keeps the screen from sleeping for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initBluetoothListener();
        openSpeaker();
        setContentView(R.layout.activity_videocall_accept);
        ButterKnife.bind(this);
        getIntentData();
        registBroadcast();
        initView();
        initListioner();
        initHXVideoChat();

    }

    /**
     * Registers this activity for call-state and command-message callbacks; finish removes both
     * registrations.
     */
    private void initListioner() {
        HXVideoUtils.getInstance().addCallStateListioner(this);
        HXVideoUtils.getInstance().addMessageListener(this);
    }

    /**
     * Only ACTION_HEADSET_PLUG is filtered, so the receiver hears wired headset plug and unplug
     * events.
     */
    public void registBroadcast() {
        headSetBroadcast = new HeadSetBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headSetBroadcast, filter);
    }

    /**
     * 获取启动界面需要的用户信息
     */
    private void getIntentData() {
        if (getIntent() != null) {
            // The three extras use the same keys that goToComment later passes on to
            // EvaluateActivity.
            userInfo = (UserDo) getIntent().getSerializableExtra("zhibo_bean");
            type = getIntent().getIntExtra("waiting_type", 0);
            randomUid = getIntent().getStringExtra("randomUid");
            // 本地保存最近一次视频通话的用户
            if (userInfo != null && userInfo.getUserId() != null && !"".equals(userInfo.getUserId())) {
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.LATELY_VIDEO_PHONE_USERID, userInfo.getUserId());
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.LATELY_VIDEO_PHONE_UID, this.randomUid);
            }
            // The profile request (action 10018) is sent only when a peer came in; its answer
            // fills the header and starts the timers.
            if (userInfo != null) {
                initUrlInfo(0);
            }
        }
    }

    private void initHXVideoChat() {
        // Call options are set on the shared call manager before the surfaces are attached:
        // bitrate between 200 and 2500 kbps, 1280x720, up to 30 fps, 32000 Hz audio, with external
        // video input off.
        EMClient.getInstance().callManager().getCallOptions().setEnableExternalVideoData(false);
        EMClient.getInstance().callManager().getCallOptions().enableFixedVideoResolution(false);
        EMClient.getInstance().callManager().getCallOptions().setMaxVideoKbps(2500);
        EMClient.getInstance().callManager().getCallOptions().setMinVideoKbps(200);
        EMClient.getInstance().callManager().getCallOptions().setVideoResolution(1280, 720);
        EMClient.getInstance().callManager().getCallOptions().setMaxVideoFrameRate(30);
        EMClient.getInstance().callManager().getCallOptions().setAudioSampleRate(32000);
        EMClient.getInstance().callManager().getVideoCallHelper().setPreferMovFormatEnable(true);

        // sv_me is a SurfaceView overlapping sv_others; placing it on top as a media overlay lets
        // the local view draw above the peer's surface.
        sv_me.setZOrderOnTop(true);
        sv_me.setZOrderMediaOverlay(true);

        sv_me.getHolder().setSizeFromLayout();
        sv_others.getHolder().setSizeFromLayout();

        // 设置双方画面的显示类型
        sv_me.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
        sv_others.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);

        // 设置通话双方video view
        svTag = 0;
        // svTag was just set to 0 to record that sv_me goes first in this pair; changeSurfaceView
        // flips the order and the tag together, and tapping sv_me triggers that swap.
        HXVideoUtils.getInstance().addSurefaceView(sv_me, sv_others);
        sv_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSurfaceView();
            }
        });
    }

    /**
     * Stays -1 until initHXVideoChat sets it to 0, so changeSurfaceView does nothing before the
     * surfaces are attached.
     */
    private int svTag = -1;

    private void initView() {
        // The mute switch is hidden, but its listener still keeps isMuteState and the SDK mute
        // state in step; the SDK starts from isMuteState, which is false.
        sb_mute.setVisibility(View.GONE);
        HXVideoUtils.getInstance().setMuteState(isMuteState);
        sb_mute.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                HXVideoUtils.getInstance().setMuteState(isChecked);
                isMuteState = isChecked;
            }
        });
        addRadioButtonClickListener();

        // The header first shows the intent's peer data; a successful 10018 answer later
        // overwrites the same views with the server copy.
        GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this), userInfo.getFace(), head_icon, R.drawable.ic_defualt);
        tv_nick.setText("" + userInfo.getNick());
        // A null price means none is set; price 0 first gets the per-minute text and is then
        // overwritten with the free label.
        if (userInfo.getPrice() == null) {
            tv_zhibo_price.setText("未设置收费");
        } else {
            tv_zhibo_price.setText(userInfo.getPrice() + "/分钟");
            if (userInfo.getPrice() == 0) {
                tv_zhibo_price.setText("免费");
            }
        }

        // Both texts read the local user from F.user, so F.user must already be loaded when this
        // screen opens.
        tv_balance.setText("剩余" + F.user.getBalance() + "币");
        tv_hangup.setText(F.user.getPrice() + "金币 / 分钟");

        // The follow button and both wxId views start hidden; the 10018 and 10044 answers decide
        // whether they appear.
        attention.setVisibility(View.GONE);
        rl_lookWechat.setVisibility(View.GONE);//默认不显示
        rl_wechat_name.setVisibility(View.GONE);//默认不显示
        // A cached catalog is used as it is; only an empty cache triggers the network fetch
        // (action 10032), whose answer refills the cache.
        String giftsJson = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.GIFT_LIST, "");
        if (TextUtils.isEmpty(giftsJson)) {
            getGiftListAgain();
        } else {
            initGiftList(giftsJson);
        }
        initReceiveAndSendGift();
    }

    /*切换自己和对方的画面*/
    public void changeSurfaceView() {
        // Swaps which surface is passed first to addSurefaceView; any svTag other than 0 or 1
        // leaves the views as they are.
        if (svTag == 0) {
            svTag = 1;
            HXVideoUtils.getInstance().addSurefaceView(sv_others, sv_me);
        } else if (svTag == 1) {
            svTag = 0;
            HXVideoUtils.getInstance().addSurefaceView(sv_me, sv_others);
        }
    }

    private void initGiftList(String giftsJson) {
        // If the JSON yields null or an empty list, the grid keeps its loading state and no item
        // listener is set.
        mGifts = JsonUtil.Json2List(giftsJson, GiftBean.class);
        if (mGifts != null && mGifts.size() > 0) {
            giftGridPager.endLoading();
            gridPagerAdapter = new CallGiftGridPagerAdapter(this, mGifts);
            giftGridPager.setAdapter(gridPagerAdapter);
            giftGridPager.setOnItemClickListener(new GridPager.OnItemCkickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int positionCurrentPage, long id, int page, int position) {

                    // The grid is made unclickable during the send animation, so a tap then cannot
                    // change giftBean or move animView mid-flight.
                    if (giftGridPager.isClickable()) {
                        final View itemContainer = view.findViewById(R.id.item_container);
                        gridPagerAdapter.cleanSelectState();
                        itemContainer.setSelected(!itemContainer.isSelected());
                        // position, not positionCurrentPage, indexes mGifts, so it is the index
                        // across all pages; giftBean follows this item's selected state after the
                        // toggle and becomes null when the item ends up unselected.
                        if (itemContainer.isSelected()) {
                            giftBean = mGifts.get(position);
                        } else {
                            giftBean = null;
                        }

                        // animView is given the tapped icon and moved onto it, so the next send
                        // animation starts from this item.
                        ImageView imgView = (ImageView) view.findViewById(R.id.iv_gift_icon);
                        Drawable drawable = imgView.getDrawable();
                        animView.setImageDrawable(drawable);

                        int[] point = new int[2];
                        imgView.getLocationOnScreen(point);
                        sendAnimViewX = point[0];
                        sendAnimViewY = point[1];

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) animView.getLayoutParams();
                        // getLocationOnScreen includes the status bar while the top margin is
                        // relative to the layout, so the status bar height is subtracted; an icon
                        // at screen y 900 with a 60 px status bar gets topMargin 840.
                        params.topMargin = sendAnimViewY - ScreenUtil.getStatusBarHeight(VideoAcceptActivity.this);
                        params.leftMargin = sendAnimViewX;
                        animView.requestLayout();
                        Mlog.i(TAG, "sendAnimViewX=" + sendAnimViewX + "  sendAnimViewY=" + sendAnimViewY);
                    }

                }
            });
        }
    }

    /*送出礼物动画*/
    int sendAnimViewX, sendAnimViewY, sendToX, sendToY;

    private void startSendGiftAnim() {
        int[] point = new int[2];
        // The target is the top-left of send_gift_layout on screen; the start is the icon position
        // saved at selection, so toX and toY are the offsets animView must travel from where its
        // margins placed it.
        send_gift_layout.getLocationOnScreen(point);
        sendToX = point[0];
        sendToY = point[1];
        Mlog.i(TAG, "sendToX=" + sendToX + "  sendToY=" + sendToY);
        animView.getLocationOnScreen(point);
        AnimatorPath path = new AnimatorPath();
        path.moveTo(0, 0);

        int toX = sendToX - sendAnimViewX;
        int toY = sendToY - sendAnimViewY;

        // Both inner control points sit at one spot, a quarter of the way along x and three
        // quarters along y, using integer division; toX=400 and toY=-800 give (200-100, -400-200)
        // = (100, -600).
        int controlX = toX / 2 - toX / 4;
        int controlY = toY / 2 + toY / 4;

        path.cubicTo(0, 0, controlX, controlY, controlX, controlY, toX, toY);

        // With the property name send, the animator calls setSend with each PathPoint by
        // reflection, so renaming setSend stops the movement without any compile error.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofObject(VideoAcceptActivity.this, "send", new PathEvaluator(),
                path.getPoints().toArray());
        // Alongside the path the icon fades to half opacity, shrinks from double to normal size
        // and turns one full circle, all over 800 ms.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(animView, View.ALPHA, 1, 0.5f);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(animView, View.SCALE_X, 2, 1);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(animView, View.SCALE_Y, 2, 1);
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(animView, View.ROTATION, 0, 360);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4, objectAnimator5);
        set.setDuration(800);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Disabling the send button and the grid for the run keeps giftBean fixed until
                // updateSendGift records it in onAnimationEnd.
                animView.setVisibility(View.VISIBLE);
                give.setClickable(false);
                giftGridPager.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                give.setClickable(true);
                giftGridPager.setClickable(true);
                animView.setVisibility(View.INVISIBLE);
                updateSendGift();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * Reflection target of the send animator; translation is relative to animView's laid-out
     * position, which matches the path's origin at 0,0.
     */
    public void setSend(PathPoint pathPoint) {
        animView.setTranslationX(pathPoint.mX);
        animView.setTranslationY(pathPoint.mY);
    }

    /*收到礼物动画*/
    int reciveToX, reciveToY, reciveAnimViewX = -1, reciveAnimViewY = -1;

    private void startReciveGiftAnim(final String giftIcon) {
        int[] point = new int[2];
        receive_gift_layout.getLocationOnScreen(point);
        reciveToX = point[0];
        reciveToY = point[1];
        Mlog.i(TAG, "reciveToX=" + reciveToX + "  reciveToY=" + reciveToY);
        // The start point is measured only the first time, with -1 marking unmeasured; each run
        // leaves reciveAnimView translated to the end point and getLocationOnScreen includes
        // translation, so measuring again would shift the start.
        if (reciveAnimViewX == -1) {
            reciveAnimView.getLocationOnScreen(point);
            reciveAnimViewX = point[0];
            reciveAnimViewY = point[1];
        }

        Mlog.i(TAG, "reciveAnimViewX=" + reciveAnimViewX + "  reciveAnimViewY=" + reciveAnimViewY);

        AnimatorPath path = new AnimatorPath();
        path.moveTo(0, 0);

        // Same control-point rule as the send path, measured toward receive_gift_layout.
        int toX = reciveToX - reciveAnimViewX;
        int toY = reciveToY - reciveAnimViewY;

        int controlX = toX / 2 - toX / 4;
        int controlY = toY / 2 + toY / 4;

        path.cubicTo(0, 0, controlX, controlY, controlX, controlY, toX, toY);

        // The property name recive binds to setRecive by reflection.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofObject(VideoAcceptActivity.this, "recive", new PathEvaluator(),
                path.getPoints().toArray());
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(reciveAnimView, View.ALPHA, 1, 0.5f);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(reciveAnimView, View.SCALE_X, 2, 1);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(reciveAnimView, View.SCALE_Y, 2, 1);
        // Rotation wobbles through 0, 30, -30, 30 and 0 degrees instead of a full turn; the fade
        // and shrink match the send animation.
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(reciveAnimView, View.ROTATION, 0, 30, -30, 30, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4, objectAnimator5);
        set.setDuration(800);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                reciveAnimView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                reciveAnimView.setVisibility(View.INVISIBLE);
                // The entry is added only after the animation finishes, once per received gift.
                updateReciveGift(giftIcon);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * Reflection target of the receive animator, moving reciveAnimView relative to its laid-out
     * position.
     */
    public void setRecive(PathPoint pathPoint) {
        reciveAnimView.setTranslationX(pathPoint.mX);
        reciveAnimView.setTranslationY(pathPoint.mY);
    }

    /**
     * Each list gets its own adapter and vertical layout manager; an empty panel is INVISIBLE
     * rather than GONE, so it keeps its space and its on-screen position stays usable as an
     * animation target.
     */
    private void initReceiveAndSendGift() {

        receiveGiftAdapter = new CallGiftAdapter(receive_gift_list, this);
        receiveGiftAdapter.setData(receiveGifts);

        LinearLayoutManager receivelayoutManager = new LinearLayoutManager(this);
        receivelayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        receive_gift_list.setLayoutManager(receivelayoutManager);
        receive_gift_list.setAdapter(receiveGiftAdapter);

        receive_gift_layout.setVisibility(receiveGifts.size() > 0 ? View.VISIBLE : View.INVISIBLE);

        sendGiftAdapter = new CallGiftAdapter(send_gift_list, this);
        sendGiftAdapter.setData(sendGifts);

        LinearLayoutManager sendlayoutManager = new LinearLayoutManager(this);
        sendlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        send_gift_list.setLayoutManager(sendlayoutManager);
        send_gift_list.setAdapter(sendGiftAdapter);

        send_gift_layout.setVisibility(sendGifts.size() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void addRadioButtonClickListener() {
        surperRadioGroup.setCheckedChangeListener(new SurperRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SurperRadioGroup group, @IdRes int checkedId) {
                // Both panels are closed first, so at most one is open; a tab that reports itself
                // selected leaves its panel closed, so tapping it again closes it, while money
                // opens the recharge screen instead.
                removeAllPopView();
                final View view = group.findViewById(checkedId);
                switch (checkedId) {
                    case R.id.menu:
                        if (view.isSelected()) {
                            callMenuLayout.setVisibility(View.GONE);
                        } else {
                            callMenuLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.gift:
                        if (view.isSelected()) {
                            callGiftLayout.setVisibility(View.GONE);
                        } else {
                            callGiftLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.money:
                        startActivity(new Intent(VideoAcceptActivity.this, RechargeActivity.class));
                        break;
                }
            }
        });
    }

    private void removeAllPopView() {
        callMenuLayout.setVisibility(View.GONE);
        callGiftLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.attention, R.id.videocall_lookWechat_iv, R.id.iv_close_look_wechat, R.id.video, R.id.img_hangups, R.id.tv_give})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attention://关注
                ctype = 1;
                initFollow(0);
                break;
            case R.id.videocall_lookWechat_iv://查看微信
                // The progress dialog stays up until the 10045 answer or its exception closes it.
                showProgressDialog(this);
                initPayWx(0);
                break;
            case R.id.iv_close_look_wechat://关闭查看微信浮层
                rl_lookWechat.setVisibility(View.GONE);
                break;
            case R.id.video:
                // Hiding sv_me only hides the local view; the peer is told through a command
                // message carrying blur 1 when hidden and 0 when shown again.
                showMeFlag = !showMeFlag;
                sv_me.setVisibility(showMeFlag ? View.VISIBLE : View.GONE);
                iv_me_camera.setSelected(showMeFlag);
                sendVideoShowControlMsg(!showMeFlag);
                break;
            case R.id.img_hangups:
                Mlog.i("zngy", "onTipClick:挂断视频电话");
                HXVideoUtils.getInstance().endCall();
                break;
            case R.id.tv_give:
                sendGift();
                break;
            default:
                break;

        }
    }

    private boolean isMuteState = false;
    private final String TAG = "VideoAcceptActivity";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        endHeart();
        // Stops the duration ticks initTimer started, which repost themselves.
        handler.removeCallbacksAndMessages(null);
        Log.i("zngy", "onDestroy");
        // Renderers are disposed and both surface fields nulled, so no code may touch sv_me or
        // sv_others after this point.
        sv_me.getRenderer().dispose();
        sv_me = null;
        sv_others.getRenderer().dispose();
        sv_others = null;
        // State 0 is reported here as well as on IDLE or DISCONNECTED, so leaving without a
        // disconnect callback still reports it.
        uploadZhiboState(0);
        // Only a type 0 call that received at least one heartbeat answer with a body opens the
        // evaluation screen.
        if(type==0&&haspay){
            goToComment();
        }
    }

    /**
     * isResh travels through HttpDispath and comes back as result.reFresh; the 10018 branch only
     * acts when it is 0.
     */
    private void initUrlInfo(int isResh) {
        Map<String, String> map = HttpUtil.getOtherInfoMap(this.userInfo.getUserId());
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10018, 2, isResh);
    }

    /*
    是否查看微信
     */
    private void initWetherPay(int isResh) {
        Map<String, String> map = HttpUtil.getOtherInfoMap(this.userInfo.getUserId());
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10044, 2, isResh);
    }

    /*
    付费查看对方微信
     */
    private void initPayWx(int isResh) {
        Map<String, String> map = HttpUtil.getPayWxMap(this.userInfo.getUserId(), 300);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10045, 2, isResh);
    }

    private boolean isHandFlag = false;
    private int ctype = 0;

    /**
     * isHandFlag blocks a second follow request until the first ends in urlRequestEnd or
     * urlRequestException, both of which reset it.
     */
    private void initFollow(int isResh) {
        if (!isHandFlag) {
            isHandFlag = true;
            Map<String, String> map = HttpUtil.getGZMap(this.userInfo.getUserId(), ctype);
            HttpDispath.getInstance().doHttpUtil(this, map, this, 10020, 2, isResh);
        }
    }

    /**
     * The int parameter shadows the type field; callers pass 1 on ACCEPTED and 0 when the call
     * ends or the activity is destroyed.
     */
    private void uploadZhiboState(int type) {
        Map<String, String> map = HttpUtil.uploadZhiboState(this.userInfo.getUserId(), randomUid, type);
        HttpDispath.getInstance().doHttpUtil(getApplicationContext(), map, this, 10040, 2, 0);
    }

    // 重新请求列表
    private void getGiftListAgain() {
        // startLoading is undone by endLoading in initGiftList once the answer holds at least one
        // gift.
        giftGridPager.startLoading();
        Map<String, String> map = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10032, 2, 0);
    }

    /**
     * Purchase request (action 10036); the dialog opened here is closed on every outcome of that
     * action, including the exception path.
     */
    private void doBuyGift(GiftBean giftBean) {
        showProgressDialog(this);
        Map<String, String> map = HttpUtil.getBuyGiftMap(this.userInfo.getUserId(), giftBean, 0);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10036, 2, 0);
    }

    /**
     * Only logs the camera (1001) and audio (1002) outcomes; a denial does not stop the call, and
     * other codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Mlog.i("zngy", "运行时相机权限获得成功");
            } else {
                Mlog.i("zngy", "运行时相机权限获得失败");
            }
        } else if (requestCode == 1002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Mlog.i("zngy", "运行时录音权限获得成功");
            } else {
                Mlog.i("zngy", "运行时录音权限获得失败");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The call is ended before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        Mlog.i("zngy", "返回鍵:挂断视频电话");
        HXVideoUtils.getInstance().endCall();
        super.onBackPressed();
    }

    private void sendCMDMessage(final UserDo userDo) {
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.Chat);
        String action = CMDAction.GIFT.getDesc();
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        // The peer's IM id addresses the message; the receiving side recognises a gift by its
        // non-empty url attribute, not by the action.
        String toUsername = "" + userInfo.getImId();// 发送给某个人
        cmdMsg.setTo(toUsername);
        cmdMsg.setAttribute("url", giftBean.getPicUrl());
        cmdMsg.addBody(cmdBody);
        // The balance, the local user record and the send animation are updated only after the
        // gift message is sent successfully. Both outcomes are posted with runOnUiThread because
        // they touch views.
        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new UserDao(VideoAcceptActivity.this).updateUser(userDo);
                        F.user = new UserDao(VideoAcceptActivity.this).getUser(MyApplication.getMyUserId());
                        tv_balance.setText("剩余" + userDo.getBalance() + "币");
                        dismissProgressDialog();
                        startSendGiftAnim();
                    }
                });

            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showToast("礼物发送失败，请重试");
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    private void sendVideoShowControlMsg(boolean isBlur) {
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.Chat);
        String action = CMDAction.VIDEO_SHOW_CONTROL.getDesc();
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        String toUsername = "" + userInfo.getImId();// 发送给某个人
        cmdMsg.setTo(toUsername);
        // blur is sent as the string 1 or 0; the receiving side treats only 1 as blur and anything
        // else as restore.
        if (isBlur) {
            cmdMsg.setAttribute("blur", "1");
        } else {
            cmdMsg.setAttribute("blur", "0");
        }
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    /**
     * Selects by position in mGifts and asks for confirmation; OK buys through doBuyGift and
     * closes the dialog, cancel only closes it.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        giftBean = mGifts.get(position);
        showConfirmDialog(R.layout.dialog_confirm, null, "送礼", "确定", "取消", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ok:
                        doBuyGift(giftBean);
                        dismissConfirmDialog();
                        break;
                    case R.id.cancle:
                        dismissConfirmDialog();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * A grid selection is required first; with none only a prompt is shown and no dialog opens.
     */
    private void sendGift() {
        if (giftBean == null) {
            showToast("请选择礼物");
        } else {
            showConfirmDialog(R.layout.dialog_confirm, null, "送礼", "确定", "取消", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.ok:
                            doBuyGift(giftBean);
                            dismissConfirmDialog();
                            break;
                        case R.id.cancle:
                            dismissConfirmDialog();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Created without a Looper on the thread that constructs the activity, so messages posted from
     * SDK and timer callbacks are handled on the main thread; each what code is tested with its
     * own if.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10086) {
            }
            // 10012 comes from onCallStateChanged on IDLE or DISCONNECTED: the heartbeat stops and
            // the activity finishes.
            if (msg.what == 10012) {
                showToast("直播结束");
                endHeart();
                finish();
            }
            if (msg.what == 10013) {//接收礼物
                // 10013 carries the gift image url; the receive animation starts only once Glide
                // has put the image into reciveAnimView, and an empty url is ignored.
                final String giftImgUrl = msg.getData().getString("url");
                if (!TextUtils.isEmpty(giftImgUrl)) {
                    Glide.with(VideoAcceptActivity.this).load(giftImgUrl).centerCrop().error(R.drawable.ic_defualt).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade(0).into(new GlideDrawableImageViewTarget(reciveAnimView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation anim) {
                            super.onResourceReady(resource, anim);
                            startReciveGiftAnim(giftImgUrl);
                        }
                    });
                }
            }
            // 10014 adds the current giftBean to the sent list directly, with no animation.
            if (msg.what == 10014) {//礼物发送成功
                Mlog.i("gift", "礼物发送成功");
                updateSendGift();
            }
            // 10015 and 10016 show and hide blurView at the peer's request.
            if (msg.what == 10015) {//虚化
                blurView.setVisibility(View.VISIBLE);
            }
            if (msg.what == 10016) {//恢复
                blurView.setVisibility(View.GONE);
            }
            // 10017 is posted for NETWORK_UNSTABLE and NETWORK_DISCONNECTED.
            if (msg.what == 10017) {//网络差
                showToast("对方网络差，努力加载中");
            }
            // 10018 ends the call outright.
            if (msg.what == 10018) {//网络断开
                showToast("网络异常，视频通话中断，请重播");
                HXVideoUtils.getInstance().endCall();
            }
            if (msg.what == 10019) {//网络恢复
                // 10019, posted on NETWORK_NORMAL and VIDEO_RESUME, drops any queued 10018, so a
                // recovery that arrives in time cancels that pending call end.
                if (handler.hasMessages(10018)) {
                    handler.removeMessages(10018);
                }
                showToast("网络恢复");
            }
        }
    };
    /**
     * java.util.Timer runs its tasks on its own background thread, which is why the heartbeat
     * posts its toast with runOnUiThread.
     */
    Timer timer = new Timer();
    TimerTask task = null;

    private void initTimer() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // callSeconds counts elapsed seconds. For example, 3725 gives 3725/3600=1 hour,
                // (3725%3600)/60=2 minutes and 3725%60=5 seconds, shown as 01:02:05. The runnable
                // reposts itself every 1000 ms until onDestroy clears the handler, so each call to
                // initTimer adds another ticking chain. Only the first 10018 response calls it.
                callSeconds++;
                int hour = callSeconds / 3600;
                int min = (callSeconds % 3600) / 60;
                int second = callSeconds % 60;
                String callTime = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second);
                tv_duration.setText("  " + callTime);
                handler.postDelayed(this, 1000);
            }
        };
        // The first tick comes one second after the profile answer, so the shown time counts from
        // that answer rather than from call acceptance.
        handler.postDelayed(runnable, 1000);

        // Only type 0 starts the heartbeat.
        if (type == 0) {
            beginHeart(this);
        }
    }

    /**
     * Newest first; the layout becomes visible with the first entry and stays visible, as nothing
     * here removes entries.
     */
    private void updateSendGift() {
        sendGifts.add(0, giftBean);
        sendGiftAdapter.setData(sendGifts);
        sendGiftAdapter.notifyDataSetChanged();
        send_gift_layout.setVisibility(sendGifts.size() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The entry carries only the image url; its other GiftBean fields keep their defaults.
     */
    private void updateReciveGift(String giftImgUrl) {
        GiftBean giftBean = new GiftBean();
        giftBean.setPicUrl(giftImgUrl);
        receiveGifts.add(0, giftBean);
        receiveGiftAdapter.notifyDataSetChanged();
        receive_gift_layout.setVisibility(receiveGifts.size() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 前往评价界面
     */
    private void goToComment() {
        // Forwards the same peer, waiting_type and randomUid extras this activity was started
        // with.
        Intent intent = new Intent();
        intent.setClass(VideoAcceptActivity.this, EvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("zhibo_bean", userInfo);
        bundle.putInt("waiting_type", type);
        bundle.putString("randomUid", randomUid);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void urlRequestStart(Object result) {

    }

    @Override
    public void urlRequest(Object result) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Every server answer lands here and is routed by request_action; codes not listed are
        // ignored.
        if (result.request_action == 10032) {
            if (result.obj != null) {//礼物列表发送过来了，需要更新
                // The raw JSON is cached, so the next call screen skips the fetch.
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.GIFT_LIST, result.obj.toString());
                initGiftList(result.obj.toString());
            }
        } else if (result.request_action == 10020) {//关注
            // Cleared first so another follow can be sent whatever the outcome; attention is
            // null-checked because the answer may arrive after the fields were cleared.
            isHandFlag = false;
            if (result.code) {
                if (attention != null) {
                    attention.setVisibility(View.GONE);
                }
            } else {
                showToast(getResources().getString(R.string.fail_to_handle));
            }
        } else if (result.request_action == 10036) {
            // A body means the purchase went through: with a balance the gift message is sent and
            // the dialog closes in its callback, without one only the dialog closes; no body shows
            // the error text and opens the recharge screen.
            if (result.obj != null) {//礼物发送成功
                UserDo userDo = (UserDo) result.obj;
                if (userDo.getBalance() != null) {
                    sendCMDMessage(userDo);
                } else {
                    dismissProgressDialog();
                }
            } else {
                dismissProgressDialog();
                showToast(result.err_info);
                startActivity(new Intent(this, RechargeActivity.class));
            }
        } else if (result.request_action == 10006) {//心跳
            Mlog.d(TAG, "后台反馈心跳");
            // Each heartbeat answer with a body marks the call as paid and refreshes the stored
            // user and shown balance; the log prints haspay before it is set.
            if (result.obj != null) {
                Mlog.d(TAG, "haspay：" + haspay);
                haspay = true;
                UserDo updateUser = (UserDo) result.obj;
                new UserDao(this).updateUser(updateUser);
                F.user = new UserDao(this).getUser(MyApplication.getMyUserId());
                if (tv_balance != null) {//余额更新
                    tv_balance.setText("剩余" + F.user.getBalance() + "币");
                }
            }
        } else if (result.request_action == 10040) {
            if (result.code) {
                Mlog.e(TAG, "上传直播连接状态成功");
            } else {
                Mlog.e(TAG, "上传直播连接状态失败");
            }
        } else if (result.request_action == 10018) {
            // Only a non-refresh answer updates the header, checks wxId and starts the timers; a
            // failed one only shows a toast and no timers run.
            if (result.reFresh == 0) {
                if (result.code) {
                    mUserInfo = (UserDo) result.obj;
                    GlideImageUtil.setPhotoFast(VideoAcceptActivity.this, new GlideCircleTransform(VideoAcceptActivity.this), mUserInfo.getFace(), head_icon, R.drawable.ic_defualt);
                    tv_nick.setText("" + mUserInfo.getNick());
                    if (mUserInfo.getPrice() == null) {
                        tv_zhibo_price.setText("未设置收费");
                    } else {
                        tv_zhibo_price.setText(mUserInfo.getPrice() + "币/分钟");
                        if (mUserInfo.getPrice() == 0) {
                            tv_zhibo_price.setText("免费");
                        }
                    }
                    // The follow button shows only when the peer is not already followed.
                    attention.setVisibility(mUserInfo.getAttention() ? View.GONE : View.VISIBLE);
                    // A non-empty wxId prepares the name text and asks, through action 10044,
                    // whether to show it or the pay layout.
                    if (mUserInfo.getWxId() != null && !mUserInfo.getWxId().equals("")) {
                        rl_wechat_name.setText(getResources().getString(R.string.layout_charte_name) + mUserInfo.getWxId());
                        initWetherPay(0);
                    }
                    initTimer();
                } else {
                    showToast(getResources().getString(R.string.faild_load));

                }
            }
        } else if (result.request_action == 10044) {
            if (result.code) {
                if (result.obj != null) {
                    // The body is a string; Boolean.parseBoolean returns true only for true in any
                    // letter case, which shows rl_lookWechat, while any other text shows the name
                    // instead.
                    boolean ispay = Boolean.parseBoolean((String) result.obj);
                    if (ispay) {
                        rl_lookWechat.setVisibility(View.VISIBLE);
                        rl_wechat_name.setVisibility(View.GONE);
                    } else {
                        if (mUserInfo != null) {
                            Mlog.e(TAG, "mUserInfo.getWxId() = " + mUserInfo.getWxId());
                            rl_wechat_name.setText(getResources().getString(R.string.layout_charte_name) + mUserInfo.getWxId());
                        }
                        rl_lookWechat.setVisibility(View.GONE);
                        rl_wechat_name.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (result.request_action == 10045) {
            dismissProgressDialog();
            if (result.code) {
                // On success the name is revealed and the balance in the answer replaces the
                // stored one; a null body leaves the views as they are.
                LookWechatDo lookResult = (LookWechatDo) result.obj;
                if (lookResult != null) {
                    if (mUserInfo != null) {
                        Mlog.e(TAG, "mUserInfo.getWxId() = " + mUserInfo.getWxId());
                        rl_wechat_name.setText(getResources().getString(R.string.layout_charte_name) + mUserInfo.getWxId());
                    }
                    rl_lookWechat.setVisibility(View.GONE);
                    rl_wechat_name.setVisibility(View.VISIBLE);
                    UserDo userDo = new UserDo();
                    userDo.setUserId(lookResult.getUserId());
                    userDo.setBalance(lookResult.getBalance());
                    new UserDao(this).updateUser(userDo);
                    F.user = new UserDao(this).getUser(MyApplication.getMyUserId());
                    tv_balance.setText("剩余" + userDo.getBalance() + "币");
                }
            } else {
                showToast(result.err_info);
            }
        }
    }

    @Override
    public void urlRequestAbort(Object result) {

    }

    /**
     * Undoes the UI state held by the three requests that set a flag or a dialog; other failures
     * are ignored.
     */
    @Override
    public void urlRequestException(CallBackResult result) {
        if (result.request_action == 10020) {//关注
            isHandFlag = false;
            showToast(getResources().getString(R.string.fail_to_handle));
        } else if (result.request_action == 10045) {
            dismissProgressDialog();
        } else if (result.request_action == 10036) {
            dismissProgressDialog();
            showToast(getResources().getString(R.string.fail_to_handle_2));
        }
    }


    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        Mlog.e(TAG, "收到消息");
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        Mlog.e(TAG, "收到透传消息");
        // Work is handed to handler so views are only touched on the main thread; every message is
        // cast to a command body, a non-empty url posts 10013, a VIDEO_SHOW_CONTROL action posts
        // 10015 or 10016, and one message can post both.
        for (EMMessage message : messages) {
            EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
            final String action = cmdMsgBody.action();
            if (!TextUtils.isEmpty(message.getStringAttribute("url", ""))) {
                Message msg = new Message();
                msg.what = 10013;
                Bundle bundle = new Bundle();
                bundle.putString("url", message.getStringAttribute("url", ""));
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
            if (action.equals(CMDAction.VIDEO_SHOW_CONTROL.getDesc())) {
                try {
                    if (message.getStringAttribute("blur", "").equals("1")) {
                        Message msg = handler.obtainMessage(10015);
                        handler.sendMessage(msg);
                    } else {
                        Message msg = handler.obtainMessage(10016);
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        Mlog.e(TAG, "收到已读回执");
    }

    @Override
    public void onMessageDelivered(List<EMMessage> message) {
        Mlog.e(TAG, "收到已送达回执");
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        Mlog.e(TAG, "消息状态变动");
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    /**
     * Can run more than once, since both 10012 and a back press lead here; unregisterReceiver then
     * throws for the already removed receiver, and the catch absorbs it.
     */
    @Override
    public void finish() {
        super.finish();
        Log.i("zngy", "finish");
        HXVideoUtils.getInstance().removeMessageListioner(this);
        HXVideoUtils.getInstance().removeCallStateListioner(this);
        HXVideoUtils.getInstance().endCall();
        closeSpeaker();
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
    }

    /**
     * Maps SDK call states to server status reports and handler messages; only IDLE and
     * DISCONNECTED end the screen.
     */
    @Override
    public void onCallStateChanged(EMCallStateChangeListener.CallState callState, EMCallStateChangeListener.CallError error) {
        Mlog.e(TAG, "收到链接状态回调");
        Mlog.e(TAG, "onCallStateChanged:" + callState);
        Mlog.e(TAG, "CallError:" + error.name());
        switch (callState) {
            case ACCEPTED:
                Mlog.i(TAG, "onCallStateChanged:电话接通成功");
                uploadZhiboState(1);
                break;
            // Both states fall through to report 0 and post 10012, which finishes the activity.
            case IDLE:
            case DISCONNECTED:
                Mlog.i(TAG, "onCallStateChanged:电话断了");
                uploadZhiboState(0);
                Message msg = new Message();
                msg.what = 10012;
                handler.sendMessage(msg);
                break;
            case VOICE_PAUSE:
                Mlog.i("zngy", "语音传输已暂停");
                break;
            case VOICE_RESUME:
                Mlog.i("zngy", "语音传输已恢复");
                break;
            case VIDEO_PAUSE:
                Mlog.i("zngy", "视频传输已暂停");
                break;
            case VIDEO_RESUME:
                Mlog.i("zngy", "视频传输已恢复");
                handler.sendEmptyMessage(10019);
                break;
            case NETWORK_UNSTABLE:
                if (error == EMCallStateChangeListener.CallError.ERROR_NO_DATA) {
                    Mlog.i("zngy", "没有通话数据" + error);
                } else {
                    Mlog.i("zngy", "网络不稳定" + error);
                }
                handler.sendEmptyMessage(10017);
                break;
            case NETWORK_NORMAL:
                Mlog.i("zngy", "网络正常");
                handler.sendEmptyMessage(10019);
                break;
            case NETWORK_DISCONNECTED:
                Mlog.i("zngy", "对方网络不可用");
                handler.sendEmptyMessage(10017);
                break;
            default:
                break;
        }
    }

    /*开启心跳*/
    private void beginHeart(final UrlRequestCallBack callback) {
        if (timer != null) {
            // Cancelling the previous task first keeps a single heartbeat running even if
            // initTimer runs again.
            if (task != null) {
                task.cancel();
            }
            task = new TimerTask() {
                @Override
                public void run() {
                    // A peer with no price set (null) is free, so there is nothing to compare.
                    if (mUserInfo.getPrice() != null && F.user.getBalance() < mUserInfo.getPrice()) {
                        // With price 30 and balance 25 the check fails: the call ends, the
                        // recharge screen opens and the task cancels itself; with a balance of 30
                        // or more the heartbeat request is sent instead.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("余额不足请充值");
                            }
                        });
                        HXVideoUtils.getInstance().endCall();
                        Intent intent = new Intent(VideoAcceptActivity.this, RechargeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        endHeart();
                        return;
                    }
                    Mlog.i(TAG, "执行心跳，访问后台");
                    startHeartBeat(callback);
                }
            };
            // First run after 500 ms, then every 60000 ms, once a minute.
            timer.schedule(task, 500, 60000);
        }
    }

    /*开始心跳*/
    private void startHeartBeat(UrlRequestCallBack callback) {
        // Each beat sends the peer id, randomUid and 1; the answer (action 10006) goes to
        // callback, which beginHeart receives as this activity.
        Map<String, String> map = HttpUtil.getHeartbeatMap(userInfo.getUserId(), randomUid, 1);
        HttpDispath.getInstance().doHttpUtil(this, map, callback, 10006, 2, 0);
    }

    /*结束心跳*/
    private void endHeart() {
        // Cancels only the task; the Timer and its thread stay alive, so beginHeart can schedule a
        // new task on it.
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private void initSoundPool() {
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            soundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(1).build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 0);
        }
    }

    public void openSpeaker() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        // Without a wired headset, output goes to the speaker in communication mode; with one, the
        // speaker is turned off, and the mode is set only if the speaker had been on.
        if (!audioManager.isWiredHeadsetOn()) {//判断是否有线
            if (!audioManager.isSpeakerphoneOn()) {//开扬声器
                audioManager.setSpeakerphoneOn(true);
            }
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            if (audioManager.isSpeakerphoneOn()) {//关扬声器
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        }
        // Bluetooth is tried last, after the speaker routing is settled.
        connectBluetoothAudio();
    }

    public void closeSpeaker() {
        // Runs from finish, so it may run more than once. Each step is safe to repeat. The mode
        // goes back to normal now that the call is over.
        if (audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
        disconnectBluetoothAudio();
    }

    /**
     * getProfileProxy reports the headset proxy through the listener asynchronously;
     * bluetoothHeadset is null until onServiceConnected and again after onServiceDisconnected, and
     * a device without an adapter leaves it null.
     */
    private void initBluetoothListener() {
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                bluetoothAdapter.getProfileProxy(this, new BluetoothProfile.ServiceListener() {
                    @Override
                    public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
                        bluetoothHeadset = (BluetoothHeadset) bluetoothProfile;
                    }

                    @Override
                    public void onServiceDisconnected(int i) {
                        bluetoothHeadset = null;
                    }
                }, BluetoothProfile.HEADSET);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void connectBluetoothAudio() {
        try {
            // Uses the first connected device; with none, get(0) throws and the catch only prints
            // it, so the call goes on without Bluetooth audio.
            if (bluetoothHeadset != null) {
                bluetoothHeadset.startVoiceRecognition(bluetoothHeadset.getConnectedDevices().get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disconnectBluetoothAudio() {
        try {
            if (bluetoothHeadset != null) {
                // Mirrors connectBluetoothAudio, with the same first-device rule and the same
                // caught failure when no device is connected.
                bluetoothHeadset.stopVoiceRecognition(bluetoothHeadset.getConnectedDevices().get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
