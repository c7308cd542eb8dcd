/*
 * Shows another user's profile page. onCreate inflates the layout, binds the views and wires the
 * adapters and listeners in init, then sends a first comments page request and a profile request
 * through HttpDispath. Every request names this activity as its callback. urlRequestEnd and
 * urlRequestException branch on request_action to update the page: comment pages are appended to
 * mComments, and the follow, Lh and video pay replies update state or navigate. Fields such as
 * isLoading, isHandl, mPageNum, ctype, videoID1, videoUrl1 and price1 carry state from a request
 * to its reply. switchView swaps the photo pager and the root layout in as the whole content view.
 */
package com.tellevel.live.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.adapter.AlbumItemBigAdapter;
import com.tellevel.live.adapter.HostCommentsAdapter;
import com.tellevel.live.adapter.HostPhotoAdapter;
import com.tellevel.live.adapter.HostVideoAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.CommentsBean;
import com.tellevel.live.bean.EvaluateBean;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.MyDialogHandln;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.BottomScrollView;
import com.tellevel.live.view.MyListView;
import com.taobao.accs.ACCSManager;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The four interfaces route view clicks, request results, refresh-layout events and photo or video
 * item taps back into this one object.
 */
public class HostActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    private static final String TAG = "HostActivity";
    /**
     * Screen width in pixels, read in init. showMenuDialog sizes the menu sheet from it.
     */
    private int sWidth;
    private int sHeight;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    @Bind(R.id.iv_head_icon)
    ImageView ivHeadIcon;
    @Bind(R.id.tv_age)
    TextView tvAge;

    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.tv_attention)
    TextView tvAttention;
    @Bind(R.id.tv_fans)
    TextView tvFans;
    @Bind(R.id.tv_no_comment)
    TextView tvNoComment;
    /**
     * The comments list. Its adapter reads mComments directly, so appending to mComments and
     * notifying the adapter is how new pages appear.
     */
    @Bind(R.id.lv_comments)
    MyListView lvComments;

    @Bind(R.id.tv_appraise)
    TextView tv_appraise;
    /**
     * The scroll view reports reaching the bottom to the listener set in init, and that listener
     * drives comment paging.
     */
    @Bind(R.id.scroll_view)
    BottomScrollView scrollView;
    /**
     * Footer text made visible while a further comment page is pending, or given the end-of-list
     * text once every comment is loaded.
     */
    @Bind(R.id.load_more)
    TextView bottomLoadMore;
    @Bind(R.id.tv_sign)
    TextView tv_sign;

    /**
     * The photo row and the video row each sit in a BGARefreshLayout whose delegate is this
     * activity, with a horizontal RecyclerView inside.
     */
    @Bind(R.id.layout_host_photo_view)
    BGARefreshLayout photoLayout;
    @Bind(R.id.layout_host_photo_view_list)
    RecyclerView photolist;

    @Bind(R.id.layout_host_video_view)
    BGARefreshLayout videoLayout;
    @Bind(R.id.layout_host_video_view_list)
    RecyclerView videoList;

    /**
     * Containers that handleDate shows when a photo or video page has items and hides when it
     * comes back empty.
     */
    @Bind(R.id.layout_host_photo_view_rl)
    RelativeLayout layout_host_photo_view_rl;
    @Bind(R.id.layout_host_video_view_rl)
    RelativeLayout layout_host_video_view_rl;

    @Bind(R.id.activity_host_gz_iv)
    ImageView activity_host_gz_iv;
    @Bind(R.id.activity_host_gz_tv)
    TextView activity_host_gz_tv;
    /**
     * Follow toggle. setGz swaps the icon and label of activity_host_gz_iv and
     * activity_host_gz_tv.
     */
    @Bind(R.id.activity_host_gz_rl)
    PercentRelativeLayout activity_host_gz_rl;
    @Bind(R.id.ly_gowechat)
    PercentRelativeLayout ly_gowechat;
    @Bind(R.id.img_hostcall)
    ImageView img_hostcall;
    @Bind(R.id.iv_blur)
    ImageView iv_blur;
    @Bind(R.id.tv_comments_count)
    TextView tvCommentCount;


    //scroll内容
    @Bind(R.id.activity_host_scroll_age)
    TextView activity_host_scroll_age;
    @Bind(R.id.activity_host_scroll_high)
    TextView activity_host_scroll_high;
    @Bind(R.id.activity_host_scroll_tag)
    TextView activity_host_scroll_tag;
    @Bind(R.id.activity_host_scroll_pice)
    TextView activity_host_scroll_pice;
    /**
     * Bottom action bar, hidden when the profile shown belongs to the current user.
     */
    @Bind(R.id.layout_bottom)
    RelativeLayout layout_bottom;

    UserDao userDao;

    /**
     * Next comment page to request. addComments increments it before sending, so the first extra
     * load asks for page 2. A failed page steps it back, so that page is asked for again.
     */
    private int mPageNum = 1;//评论的类表第一次加载页数
    private boolean hasMoreComments = true;
    /**
     * Total comment count from the latest comments reply. It stays 0 until a reply arrives, which
     * keeps the bottom listener from showing the footer or deciding that all comments are loaded.
     */
    private int mCommentCount = 0;
    /**
     * Profile owner's id. init replaces it with the host_user_id extra, and the comments, profile,
     * follow and Lh requests send it.
     */
    private String userID = "0";
    /**
     * Keeps the bottom-scroll listener from sending another comment request while one is pending.
     * handleComments and the 10026 failure paths are the only places that clear it.
     */
    private boolean isLoading = false;
    private HostCommentsAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. handleComments appends to it, and the item click reads
     * users from it by position.
     */
    private ArrayList<EvaluateBean> mComments = new ArrayList<>();

    private AlbumItemBigAdapter albumItemBigAdapter;
    private HostPhotoAdapter photoAdapter;
    /**
     * Full-screen album pager, inflated once in init. switchView shows it in place of the root
     * layout, and its adapter shares photoArrayList with the small photo row.
     */
    private ViewPager mViewPager;
    private View mItemBigView;
    private HostVideoAdapter videoAdapter;
    private View mRootView;
    /**
     * True while mRootView is the content view. onBackPressed uses it to choose between leaving
     * the page and returning from the pager.
     */
    private boolean isRootView = true;
    /**
     * Both lists are given to their adapters once and then changed in place by handleDate, so the
     * adapters keep seeing the same instances.
     */
    ArrayList<PicBean> photoArrayList = new ArrayList<>();
    ArrayList<PicBean> videoArrayList = new ArrayList<>();


    @Override
    @Nullable

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept in mRootView so that switchView can put it back after the album
        // pager has replaced it.
        mRootView = getLayoutInflater().inflate(R.layout.activity_host2, null);
        setContentView(mRootView);
        userDao = new UserDao(this);
        // bind must follow setContentView because it looks the ids up in the content, and init
        // relies on the bound fields.
        ButterKnife.bind(this);
        init();
        // init must run first because it reads host_user_id into userID, which both requests send.
        initComments(1, 10);//用户主页评论接口
        // The reply to this request (10018) is what triggers the photo and video requests, since
        // those need userinfo to be set.
        initUrlInfo(0);
    }

    /**
     * Sends one comments page. Every page uses request action 10026 and passes 1 as the refresh
     * argument, and the reply lands in urlRequestEnd.
     */
    private void initComments(int pageNum, int countPerPage) {
        Map<String, String> map = HttpUtil.getAllEvaluateMap(pageNum, countPerPage, userID);
        HttpDispath.getInstance().doHttpUtil(HostActivity.this, map, HostActivity.this, 10026, 2, 1);
    }

    private void addComments() {
        mPageNum++;
        initComments(mPageNum, 10);
    }

    /**
     * Action value sent by the next follow request. setGz keeps it opposite to the displayed
     * state: 1 while not followed, 0 while followed.
     */
    private int ctype = 0;
    /**
     * True while a follow request is pending. initGz ignores taps until the 10020 reply or
     * exception clears it.
     */
    private boolean isHandl = false;
    /**
     * Profile from the last successful 10018 reply. It is null until then, and the chat, call and
     * photo paths read it.
     */
    public UserDo userinfo;

    private void init() {
        sWidth = getResources().getDisplayMetrics().widthPixels;
        sHeight = getResources().getDisplayMetrics().heightPixels;
        userID = getIntent().getStringExtra("host_user_id");
        scrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom, boolean up) {
                // Acts only on an upward event at the bottom while no comment page is pending.
                // isLoading is set first, so repeated scroll events during the request are
                // ignored.
                if (isBottom && up && !isLoading) {//到达底部
                    isLoading = true;
                    if (mCommentCount > 0) {
                        bottomLoadMore.setVisibility(View.VISIBLE);
                    }
                    // With a total of 23 and 20 loaded, 20 < 23, so page mPageNum+1 is requested.
                    // With 23 loaded, the footer gets the end text instead. While mCommentCount is
                    // still 0, the else branch always requests.
                    if (mComments.size() >= mCommentCount && mCommentCount > 0) {
                        bottomLoadMore.setText("已显示全部");
                    } else {
                        if (up) {
                            addComments();
                        }
                    }
                }
            }
        });
        // Starts the page scrolled to the top.
        scrollView.smoothScrollTo(0, 0);
        mAdapter = new HostCommentsAdapter(this, mComments);
        lvComments.setAdapter(mAdapter);

        // Tapping a comment opens another HostActivity for the commenter's user id, stacking a new
        // profile page on this one.
        lvComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(HostActivity.this, HostActivity.class);
                intent.putExtra("host_user_id", mComments.get(position).getUserId());
                startActivity(intent);
            }
        });
        initPhoto();
        initVideo();

        // The album pager is inflated here but not attached. onRVItemClick swaps it in when a
        // photo is tapped.
        mItemBigView = getLayoutInflater().inflate(R.layout.album_page, null);
        mViewPager = (ViewPager) mItemBigView.findViewById(R.id.view_pager);
        albumItemBigAdapter = new AlbumItemBigAdapter(this, photoArrayList);
        mViewPager.setAdapter(albumItemBigAdapter);

        // A tap on any pager page returns to the profile layout.
        albumItemBigAdapter.setPageClickListener(new AlbumItemBigAdapter.PageClickListener() {
            @Override
            public void onPageClick(View view) {
                switchView(mRootView);
            }
        });
    }

    /**
     * Replaces the whole content view rather than overlaying it. The pager gets FLAG_FULLSCREEN
     * and the root view clears it, and isRootView records which one is showing.
     */
    private void switchView(View view) {
        if (view == mRootView) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isRootView = true;
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isRootView = false;
        }
        // The bound fields keep pointing at views inside mRootView, so they still refer to the
        // same views while the pager is shown and after the root is swapped back.
        setContentView(view);

    }


    /**
     * Gives the photo row a horizontal layout and makes this activity both the refresh delegate
     * and the item-click listener. initVideo does the same for the video row.
     */
    private void initPhoto() {

        photoAdapter = new HostPhotoAdapter(photolist, this, 1);
        photoLayout.setDelegate(this);
        photoAdapter.setOnRVItemClickListener(this);
        photoAdapter.setData(photoArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photolist.setLayoutManager(layoutManager);
        photolist.setAdapter(photoAdapter);
    }

    private void initVideo() {
        videoAdapter = new HostVideoAdapter(videoList, this, 1);
        videoLayout.setDelegate(this);
        videoAdapter.setOnRVItemClickListener(this);
        videoAdapter.setData(videoArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoList.setLayoutManager(layoutManager);
        videoList.setAdapter(videoAdapter);
    }

    /**
     * 关注和取消关注
     */
    private void initGz(int isResh) {
        // isHandl turns repeated taps into no-ops while a follow request is in flight.
        if (!isHandl) {
            isHandl = true;
            Map<String, String> map = HttpUtil.getGZMap(userID, ctype);
            HttpDispath.getInstance().doHttpUtil(HostActivity.this, map, HostActivity.this, 10020, 2, isResh);
        }
    }

    private void initUrlInfo(int isResh) {
        Map<String, String> map = HttpUtil.getOtherInfoMap(userID);
        HttpDispath.getInstance().doHttpUtil(HostActivity.this, map, HostActivity.this, 10018, 2, isResh);
    }

    /**
     * type selects the list (1 for photos, 2 for videos), and urlRequestEnd passes result.tag
     * through to handleDate as that type. userinfo must already be set, which is why only the
     * 10018 success path calls this.
     */
    private void initUrlPic(int isResh, int type, int page) {
        Map<String, String> map = HttpUtil.getPhotoVideoMap(type, page, userinfo.getUserId());
        HttpDispath.getInstance().doHttpUtil(HostActivity.this, map, HostActivity.this, 10019, 2, isResh);
    }

    private UserDo mUserInfo;

    /**
     * Fills the header and detail views from a profile, or only shows the load-failure toast when
     * given null.
     */
    private void initView(UserDo userInfo) {
        if (userInfo != null) {
            userinfo = userInfo;

            // On the user's own profile, the bottom bar, call button and menu are hidden. The else
            // branch shows the bar and the call button but leaves ivMenu's visibility unchanged.
            if (userinfo.getUserId().equals(MyApplication.getMyUserId())) {
                layout_bottom.setVisibility(View.GONE);
                img_hostcall.setVisibility(View.GONE);
                ivMenu.setVisibility(View.GONE);
            } else {
                layout_bottom.setVisibility(View.VISIBLE);
                img_hostcall.setVisibility(View.VISIBLE);
            }
            // Busy and offline share the plain call icon, and free gets the selector. Any other
            // state keeps whatever image is already set.
            if (userInfo.getState() == Constant.STATE_BUSY || userInfo.getState() == Constant.STATE_OFFLINE) {
                img_hostcall.setImageResource(R.drawable.host_call);
            } else if (userInfo.getState() == Constant.STATE_FREE) {
                img_hostcall.setImageResource(R.drawable.host_call_selector);
            }

            // Concatenating with a string turns numeric fields such as age into text for setText.
            tvNick.setText(userInfo.getNick() + "");
            tvAge.setText(userInfo.getAge() + "");
            tvLocation.setText(userInfo.getAddress() + "");
            tvId.setText(userInfo.getUserId());
            tvAttention.setText(getResources().getString(R.string.host_menu_gz) + userInfo.getFollow());
            tvFans.setText(getResources().getString(R.string.host_menu_fs) + userInfo.getFans());
            tv_appraise.setText(getResources().getString(R.string.host_menu_hp) + userInfo.getFavorable_rate() + "%");
            tv_sign.setText(TextUtils.isEmpty(userInfo.getSign()) ? "未设置签名" : userInfo.getSign());
            setGz(userInfo.getAttention());
            // Sex 1 puts the boy icon behind the age text, and any other non-null value puts the
            // girl icon. A null sex leaves the background untouched.
            if (userInfo.getSex() != null) {
                if (userInfo.getSex() == 1) {
                    Drawable drawable = MyApplication.context.getResources().getDrawable(R.drawable.icon_boy);
                    tvAge.setBackground(drawable);
                } else {
                    Drawable drawable = MyApplication.context.getResources().getDrawable(R.drawable.icon_girl);
                    tvAge.setBackground(drawable);
                }
            }
            activity_host_scroll_age.setText(userInfo.getAge() + "");
            activity_host_scroll_high.setText(userInfo.getHeight() + "");
            activity_host_scroll_tag.setText(TextUtils.isEmpty(userInfo.getTag()) ? "未设置类型" : userInfo.getTag());
            // The price is shown per minute, so 30 becomes 30币/分钟. A price of 0 is then
            // overwritten with the free label.
            activity_host_scroll_pice.setText(userInfo.getPrice() + "币/分钟");
            if (userInfo.getPrice() == 0) {
                activity_host_scroll_pice.setText("免费");
            }

            GlideImageUtil.setPhotoFast(HostActivity.this, new GlideCircleTransform(this), userInfo.getFace(), ivHeadIcon, R.drawable.ic_defualt);
        } else {
            showToast(getResources().getString(R.string.faild_load));
        }
    }


    /**
     * Handles the views registered through the binder. The follow, chat and call actions run only
     * when F.LoginState is true; otherwise they call checkLoginState.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.iv_menu, R.id.activity_host_gz_rl, R.id.ly_gowechat, R.id.img_hostcall, R.id.tv_attention, R.id.tv_fans})
    public void onClick(View v) {
        Boolean isMe = F.LoginState;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_menu:
                showMenuDialog();
                break;
            //关注
            case R.id.activity_host_gz_rl:
                if (isMe) {
                    initGz(0);
                } else {
                    checkLoginState(this);
                }

                break;
            //私聊
            case R.id.ly_gowechat:
                if (isMe) {
                    gotoChatActivity();
                } else {
                    checkLoginState(this);
                }

                break;
            //预约视频
            case R.id.img_hostcall:
                if (isMe) {
                    gotoWaitingActivity();
                } else {
                    checkLoginState(this);
                }

                break;

        }
    }

    /**
     * When the shown user's IM id equals the one on F.user, it posts TYPE_HX_NOTICE1 to
     * MainActivity's handler instead of opening a chat. Otherwise it passes the profile to
     * ChatActivity as waiting_bean.
     */
    private void gotoChatActivity() {
        if (userinfo != null) {
            if (userinfo.getImId().equals(F.user.getImId())) {
                MainActivity.mainActivity.handler.sendEmptyMessage(Constant.TYPE_HX_NOTICE1);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("waiting_bean", userinfo);
                startActivity(new Intent(this, ChatActivity.class).putExtras(bundle));
            }
        } else {
            Toast.makeText(this, "用户信息获取异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Checks in order: a profile with a non-empty IM id (otherwise TYPE_HX_NOTICE2), an IM id that
     * is not the user's own (otherwise TYPE_HX_NOTICE1), then enough balance. With a balance of 20
     * and a price of 30 it opens RechargeActivity; with a balance of 30 and a price of 30 it opens
     * WaitingActivity.
     */
    private void gotoWaitingActivity() {
        if (userinfo == null || userinfo.getImId() == null || userinfo.getImId().equals("")) {
            MainActivity.mainActivity.handler.sendEmptyMessage(Constant.TYPE_HX_NOTICE2);
            return;
        }
        if (userinfo.getImId().equals(F.user.getImId())) {//只是防止自己点击自己
            MainActivity.mainActivity.handler.sendEmptyMessage(Constant.TYPE_HX_NOTICE1);
        } else {
            if (F.user.getBalance() < userinfo.getPrice()) {
                showToast("您的金币不足，请充值!");
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Mlog.i("zngy", "gotoWaitingActivity---to" + userinfo.getImId());
                Intent intent = new Intent();
                // The activity is started from the application context, which is why
                // FLAG_ACTIVITY_NEW_TASK is added.
                intent.setClass(MyApplication.context, WaitingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putSerializable("waiting_bean", userinfo);
                bundle.putString("username", userinfo.getImId());
                bundle.putString("nick", userinfo.getNick() + "");
                bundle.putInt("waiting_type", Constant.WAITING_TYPE_0);
                intent.putExtras(bundle);
                MyApplication.context.startActivity(intent);
            }
        }
    }

    /**
     * Shows the menu sheet at the bottom-left, as wide as the screen and half as tall: a width of
     * 1080 px gives a height of 540 px.
     */
    private void showMenuDialog() {
        //定义Dialog布局和参数
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //初始化Dialog参数
        int diaWidth = sWidth;
        int diaHeight = diaWidth / 2;
        initDialogView(dialog);
        //修改Dialog的布局参数
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = diaWidth;
        lp.height = diaHeight;
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        window.setAttributes(lp);
        dialog.show();//显示对话框
    }

    /**
     * Shows the centered confirmation dialog. Its confirm button closes the dialog and sends
     * initLhUrl.
     */
    private void showLhDialog() {
        //定义Dialog布局和参数
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //初始化Dialog参数
        initLhDialog(dialog);
        //修改Dialog的布局参数
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        dialog.show();//显示对话框
    }

    private void initLhDialog(final Dialog dialog) {
        View diaView = getLayoutInflater().inflate(R.layout.layout_host_lh_dialog, null);
        dialog.setCanceledOnTouchOutside(false); // 点击加载框以外的区域
        View v = diaView.findViewById(R.id.layout_host_lh_dialgo_rl);
        // Drawable alpha runs from 0 to 255, so 230 leaves the background mostly opaque.
        v.getBackground().setAlpha(230);
        diaView.findViewById(R.id.layout_host_lh_dialog_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                initLhUrl(0);
            }
        });
        diaView.findViewById(R.id.layout_host_lh_dialog_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(diaView);
    }

    private void initDialogView(final Dialog dialog) {
        View diaView = getLayoutInflater().inflate(R.layout.host_menu_dialog, null);
        dialog.setCanceledOnTouchOutside(false); // 点击加载框以外的区域
        TextView lahei = (TextView) diaView.findViewById(R.id.tv_lahei);
        // F.LoginState is read once, when the menu is built, so both items act on its value at
        // that moment.
        final Boolean isMe = F.LoginState;
        lahei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMe) {
                    dialog.cancel();
                    showLhDialog();
                } else {
                    checkLoginState(HostActivity.this);
                    dialog.cancel();
                }
            }
        });
        TextView laheiJubao = (TextView) diaView.findViewById(R.id.tv_lahei_jubao);
        laheiJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMe) {
                    dialog.cancel();
                    //进入举报界面
                    Intent intent = new Intent(HostActivity.this, BlacklistActivity.class);
                    intent.putExtra("host_user_id", userID);
                    // Request code 1 makes onActivityResult close this page once BlacklistActivity
                    // returns.
                    startActivityForResult(intent, 1);
                } else {
                    checkLoginState(HostActivity.this);
                    dialog.cancel();
                }
            }
        });
        diaView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(diaView);
    }

    @Override
    public void urlRequestStart(Object result) {

    }

    @Override
    public void urlRequest(Object result) {

    }

    /**
     * Dispatches on request_action, where each branch is the reply to one send method: 10018
     * initUrlInfo, 10019 initUrlPic, 10020 initGz, 10030 initLhUrl, 10026 initComments, 10037
     * initWeToPay, 10035 initUrl.
     */
    @Override
    public void urlRequestEnd(CallBackResult result) {
        if (result.request_action == 10018) {
            // Only reFresh 0 is handled. A successful load that holds a profile then requests
            // page 1 of photos (type 1) and videos (type 2).
            if (result.reFresh == 0) {
                if (result.code && result.obj != null) {
                    mUserInfo = (UserDo) result.obj;
                    initView(mUserInfo);
                    initUrlPic(0, 1, 1);
                    initUrlPic(0, 2, 1);
                } else {
                    showToast(getResources().getString(R.string.faild_load));
                }
            }

        } else if (result.request_action == 10019) {
            // Only refresh 0 is handled, which is what every initUrlPic call sends. result.tag
            // goes through as the type, so one handler serves both lists.
            if (result.reFresh == 0) {
                if (result.code) {
                    handleDate((List<PicBean>) result.obj, 0, result.tag);
                } else {
                    showToast(getResources().getString(R.string.faild_load));
                }
            }

        } else if (result.request_action == 10020) {
            // Cleared before the outcome is checked, so a failed toggle can be tried again.
            isHandl = false;
            // ctype still holds the value that was sent, so 1 means the request was a follow and
            // the view switches to followed.
            if (result.code) {
                if (ctype == 1) {
                    setGz(true);
                } else {
                    setGz(false);
                }
            } else {
                showToast(getResources().getString(R.string.fail_to_handle));
            }
        } else if (result.request_action == 10030) {
            if (result.code) {
                showToast(getResources().getString(R.string.success_to_handle));
                // Before closing, the page returns result code 1 with the user id to whoever
                // started it.
                setResult(1, new Intent().putExtra("host_user_id", userID));
                finish();
            } else {
                if (result.err_info != null) {
                    showToast(result.err_info);
                } else {
                    showToast(getResources().getString(R.string.fail_to_handle_2));
                }
            }
        } else if (result.request_action == 10026) {
            // The comments reply is judged by obj alone, not by result.code. The total is
            // refreshed from every page, so the count label and the bottom-listener check follow
            // the latest total.
            if (result.obj != null) {
                CommentsBean commentsBean = (CommentsBean) result.obj;
                handleComments(commentsBean.getCommentList());
                Mlog.e(TAG, "评论：" + commentsBean.getCommentList());
                mCommentCount = commentsBean.getTotal();
                tvCommentCount.setText("(" + mCommentCount + ")");
            } else {
                mPageNum--;
                bottomLoadMore.setVisibility(View.GONE);
                isLoading = false;
            }
        } else if (result.request_action == 10037) {
            if (result.code) {
                // obj arrives as a string and is parsed as a boolean. Any text other than true,
                // ignoring case, counts as false and plays the video directly.
                boolean isPay = Boolean.parseBoolean((String) result.obj);
                if (isPay) {
                    // The prompt's first handler opens recharge. The second sends the pay request
                    // (10035) for the video that onRVItemClick stored in videoID1 and videoUrl1.
                    Utils.watchMV(this, price1,
                            new MyDialogHandln() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    Intent intent = new Intent(HostActivity.this, RechargeActivity.class);
                                    startActivity(intent);
                                    dialog.cancel();
                                }
                            },
                            new MyDialogHandln() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.cancel();
                                    initUrl(0, videoID1, videoUrl1);
                                }
                            });
                } else {
                    Intent intent = new Intent(HostActivity.this, PlayVideoActivity.class);
                    intent.putExtra("host_play_url", videoID1);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(HostActivity.this, getResources().getString(R.string.fail_to_getresource), Toast.LENGTH_SHORT).show();
            }
        } else if (result.request_action == 10035) {
            if (result.code) {
                String obj = (String) result.obj;
                Intent intent = new Intent(HostActivity.this, PlayVideoActivity.class);
                intent.putExtra("host_play_url", videoID1);
                startActivity(intent);
            } else {
                Toast.makeText(HostActivity.this, getResources().getString(R.string.fail_to_pay), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Appends a page and notifies the adapter. A null or empty page adds nothing but still hides
     * the footer and clears isLoading, so a later scroll can send another request.
     */
    private void handleComments(List<EvaluateBean> comments) {
        if (comments != null && comments.size() > 0) {
            mComments.addAll(comments);
            mAdapter.notifyDataSetChanged();
        }

        if (mComments.size() > 0 && tvNoComment.getVisibility() != View.GONE) {
            tvNoComment.setVisibility(View.GONE);
        }
        bottomLoadMore.setVisibility(View.GONE);
        isLoading = false;
    }

    /**
     * refresh 0 replaces the list contents, and any other value appends. A 3-item photo page with
     * refresh 0 leaves exactly those 3 photos. An empty or null page hides the container for that
     * type, and a type other than 1 or 2 changes nothing.
     */
    private void handleDate(List<PicBean> pics, int refresh, int type) {
        if (pics != null && pics.size() > 0) {
            if (type == 1) {
                layout_host_photo_view_rl.setVisibility(View.VISIBLE);
                if (refresh == 0) {
                    photoArrayList.clear();
                }
                photoArrayList.addAll(pics);
                photoAdapter.setData(photoArrayList);
                photoAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                layout_host_video_view_rl.setVisibility(View.VISIBLE);
                if (refresh == 0) {
                    videoArrayList.clear();
                }
                videoArrayList.addAll(pics);
                videoAdapter.setData(videoArrayList);
                videoAdapter.notifyDataSetChanged();
            }
        } else {
            if (type == 1) {
                layout_host_photo_view_rl.setVisibility(View.GONE);
            } else if (type == 2) {
                layout_host_video_view_rl.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void urlRequestAbort(Object result) {

    }

    /**
     * Failure counterpart of urlRequestEnd. For 10020 and 10026 it resets the in-flight state the
     * same way the reply path does. For 10035 and 10037 it toasts through ACCSManager.mContext.
     * Any action not listed, including 10018 and 10019, gets the generic data error.
     */
    @Override
    public void urlRequestException(CallBackResult result) {
        if (result.request_action == 10020) {
            isHandl = false;
            showToast(getResources().getString(R.string.fail_to_handle));
        } else if (result.request_action == 10030) {
            showToast(getResources().getString(R.string.fail_to_handle_2));
        } else if (result.request_action == 10026) {
            mPageNum--;
            bottomLoadMore.setVisibility(View.GONE);
            isLoading = false;
        } else if (result.request_action == 10035) {
            Toast.makeText(ACCSManager.mContext, ACCSManager.mContext.getResources().getString(R.string.fail_to_pay), Toast.LENGTH_SHORT).show();
        } else if (result.request_action == 10037) {
            Toast.makeText(ACCSManager.mContext, ACCSManager.mContext.getResources().getString(R.string.fail_to_getresource), Toast.LENGTH_SHORT).show();
        } else {
            showToast(getResources().getString(R.string.fail_to_get_data));
        }

    }

    /**
     * Tells the two lists apart by the RecyclerView id. A photo tap refreshes the pager, which
     * shares photoArrayList, jumps to the tapped position and swaps the pager in. A video tap
     * stores the video's id, url and price before asking 10037, because the 10037 and 10035
     * replies read those fields.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        switch (parent.getId()) {
            case R.id.layout_host_photo_view_list:
                albumItemBigAdapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(position);
                switchView(mItemBigView);
                break;
            case R.id.layout_host_video_view_list:
                Boolean isMe = F.LoginState;
                if (isMe) {
                    PicBean bean = videoArrayList.get(position);
                    videoID1 = bean.getId();
                    videoUrl1 = bean.getUrl();
                    price1 = bean.getPrice();
                    initWeToPay(0, bean.getId(), bean.getUrl());
                } else {
                    checkLoginState(this);
                }
                break;
        }

    }

    /**
     * Price of the last tapped video, shown by the pay prompt in the 10037 reply.
     */
    private int price1;

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    /**
     * Returning false tells BGARefreshLayout that no load-more was started.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }


    private void initWeToPay(int reFresh, String formid, String url) {
        Map<String, String> map = HttpUtil.getVideoWePayMap(formid, url);
        HttpDispath.getInstance().doHttpUtil(HostActivity.this, map, HostActivity.this, 10037, 2, reFresh);
    }

    /**
     * Set by onRVItemClick before the 10037 request and read by both the play path and the pay
     * path, so a later video tap replaces them.
     */
    private String videoID1;
    private String videoUrl1;

    private void initUrl(int reFresh, String formid, String url) {
        Map<String, String> map = HttpUtil.getVideoPayMap(formid, url);
        HttpDispath.getInstance().doHttpUtil(HostActivity.this, map, HostActivity.this, 10035, 2, reFresh);
    }

    /**
     * Updates the follow icon and label, and sets ctype to the opposite action so the next initGz
     * sends the toggle.
     */
    private void setGz(Boolean isGz) {
        if (isGz) {
            Drawable drawable = MyApplication.context.getResources().getDrawable(R.drawable.activity_host_gz_iv_2);
            activity_host_gz_iv.setBackgroundDrawable(drawable);
            activity_host_gz_tv.setText(getResources().getString(R.string.host_menu_al_gz));
            ctype = 0;
        } else {
            Drawable drawable = MyApplication.context.getResources().getDrawable(R.drawable.activity_host_gz_iv_1);
            activity_host_gz_iv.setBackgroundDrawable(drawable);
            activity_host_gz_tv.setText(getResources().getString(R.string.find_gz_tv));
            ctype = 1;
        }
    }


    /**
     * Sends the request behind the Lh dialog's confirm button (action 10030) for userID with a
     * fixed 1. Its success reply closes the page with result code 1.
     */
    private void initLhUrl(int isResh) {
        Map<String, String> map = HttpUtil.getLhMap(userID, 1);
        HttpDispath.getInstance().doHttpUtil(HostActivity.this, map, HostActivity.this, 10030, 2, isResh);
    }

    /**
     * Any return for request 1 closes this page too, passing the user id back with result code 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            setResult(0, new Intent().putExtra("host_user_id", userID));
            finish();
        }
    }

    /**
     * When the pager is showing, back restores the profile layout instead of leaving the page.
     */
    @Override
    public void onBackPressed() {
        if (isRootView) {
            super.onBackPressed();
        } else {
            switchView(mRootView);
        }

    }
}
