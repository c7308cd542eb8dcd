/*
 * Runs the home screen, which hosts a find, a sipai and a message page under a bottom tab bar,
 * logs the user in when it starts and reacts to server replies. onCreate fires requests through
 * HttpDispath with the activity as callback. urlRequestEnd then branches on request_action to
 * rebuild the tabs from server tags, store user and IM data through UserDao, update F.user and
 * F.LoginState, and start the chat login and the online heartbeat. Tabs are kept as parallel
 * structures: fragments[i] belongs to the view at tabMap key i, and tabClick and upDate keep both
 * in step. The handler turns chat events into the unread badge and toasts.
 */
package com.tellevel.live.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.ChatUserInfo;
import com.tellevel.live.bean.SensitiveInfo;
import com.tellevel.live.bean.TagDo;
import com.tellevel.live.bean.TagInfo;
import com.tellevel.live.bean.UpdateDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.ChatUserDao;
import com.tellevel.live.db.KeyWordsOpenHelper;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.fragment.FindMainFragment;
import com.tellevel.live.fragment.MessageFragment;
import com.tellevel.live.fragment.SipaiFragment;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.huanxin.ChatUtils;
import com.tellevel.live.util.huanxin.LoginAndOut;
import com.tellevel.live.view.MySliddingMenu;
import com.tellevel.live.view.UpdateDialog;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 首页主界面
 */

@RuntimePermissions
public class MainActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {
    private static final String TAG = "MainActivity";
    private final static String MeFragment_TAG = "MeFragment";
    private final static String MessageFragment_TAG = "MessageFragment";
    private final static String FindMainFragment_TAG = "FindMainFragment";
    private final static String SipaiFragment_TAG = "SipaiFragment";
    /**
     * Request action codes. Each reply comes back in urlRequestEnd or urlRequestException with its
     * code in request_action, which selects the branch.
     */
    private static final int REQUEST_ACTION_CHECK_UPDATE = 10027; // 更新客户端
    private static final int REQUEST_ACTION_AUTOLOGIN = 10005;    // 自动登陆
    private static final int REQUEST_ACTION_SENSITIVE = 10050;    // 获取敏感数据
    private static final int REQUEST_ACTION_OTHER_INFO = 10018;   // 获取他人的信息
    private static final int REQUEST_ACTION_HEARTBEAT = 10006; // 心跳
    private static final int REQUEST_ACTION_IMUSERINFO = 10039; // 获得IM用户信息
    private static final int REQUEST_ACTION_TOURISE_LOGIN = 10060; // 游客自动登陆
    /**
     * Static handle to the latest created instance, set first in onCreate; the push thread and the
     * IM user branch use it as Context.
     */
    public static MainActivity mainActivity;

    @Bind(R.id.unread_service_number)
    TextView unread_service_number;
    @Bind(R.id.re_find)
    RelativeLayout re_find;
    @Bind(R.id.re_sipai)
    RelativeLayout re_sipai;
    @Bind(R.id.re_message)
    RelativeLayout re_message;
    @Bind(R.id.main_slidding)
    public MySliddingMenu main_slidding;
    private long exitTime;
    public FragmentManager fragmentManager;
    private SipaiFragment sipaiFragment;
    public MessageFragment messageFragment;
    public FindMainFragment findMainFragment;
    /**
     * Tab position resolved by the last tabClick. It persists between calls, so a view that
     * matches no tab leaves the previous value in place.
     */
    private int index;
    /**
     * Position of the page shown now, or -1 when no tab counts as current.
     */
    private int currentTabIndex = -1;
    /**
     * fragments[i] is the page for the tab view tabMap.get(i); keys run 0..n-1 in tab order, so
     * both must be rebuilt together.
     */
    private Fragment[] fragments;
    private Map<Integer, View> tabMap;
    UpdateDo update;
    UserDao userDao;


    /**
     * Created in a field initializer while the activity is built on the main thread, so its
     * messages are handled on the main thread where views may be changed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constant.TYPE_HX_RECEIVE_MSG: // 未读消息数变化
                    // Recounts the unread chat messages and stores the total in the shared
                    // Constant.MSG_NUM before the badge is set: 0 hides the badge, 5 shows "5" and
                    // 99 shows "99+".
                    Constant.MSG_NUM = ChatUtils.getUnReadMessageCount();

                    if (Constant.MSG_NUM != 0) {
                        unread_service_number.setVisibility(View.VISIBLE);
                        unread_service_number.setText(Constant.MSG_NUM + "");
                        if (Constant.MSG_NUM == 99) {
                            unread_service_number.setText(Constant.MSG_NUM + "+");
                        }
                    } else {
                        unread_service_number.setVisibility(View.GONE);
                    }
                    if (messageFragment != null) {
                        messageFragment.refresh();
                    }
                    break;
                // The remaining codes only report chat errors as toasts.
                case Constant.TYPE_HX_DONOTDELETE:
                    showToast("客服账号，不可删除");
                    break;
                case Constant.TYPE_HX_NOTICE1:
                    showToast("通信对象异常");
                    break;
                case Constant.TYPE_HX_NOTICE2:
                    showToast("信息异常，请刷新后重试");
                    break;

                default:
                    break;
            }
        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else because the thread started in addUmengPushUser uses it as
        // Context.
        mainActivity = this;
        addUmengPushUser();
        // Sends the locally stored word-list version; the reply is handled in the
        // REQUEST_ACTION_SENSITIVE branch.
        checkSensitiveDatabase();// 检查敏感数据库是否需要更新
        // 进来之后，检测有没有自动登陆过环信，有没有之前要接收的消息
        if (EMClient.getInstance().isLoggedInBefore()) {//判断有没有自动登陆过
            LoginAndOut.LoadGroupsAndConversations();// 加载聊天列表
        }
        // The layout must be set before ButterKnife.bind. initView must run before the user lookup
        // below because initTabView creates userDao.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initView();
        /** 检测登陆状态 */
        UserDo user = userDao.getUser(MyApplication.getMyUserId());
        if (user != null) {
            doAutoLogin();// 执行自动登录
        } else {
            touriseLogin();// 获取游客信息
        }
    }

    /**
     * Registers F.user's id as a push alias on a background thread. Nothing is sent when there is
     * no user or no id, and the outcome is only logged.
     */
    private void addUmengPushUser() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                PushAgent mPushAgent = PushAgent.getInstance(mainActivity);
                if (F.user != null && F.user.getUserId() != null) {
                    mPushAgent.addAlias(F.user.getUserId(), "userID", new UTrack.ICallBack() {

                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            if (isSuccess) {
                                Mlog.i(TAG, "友盟推送自定义用户注册成功：" + message);
                            } else {
                                Mlog.i(TAG, "友盟推送自定义用户注册失败：" + message);
                            }

                        }
                    });
                }

            }
        }).start();
    }

    private void checkSensitiveDatabase() {
        int version = PropertiesUtil.getInstance().getDBversion();
        Map<String, String> map = HttpUtil.getSensitiveDatabaseMap(version);
        // Every request here uses the same call shape: this activity as context and as callback,
        // the action code, then 2 and 0 (getMyInfo passes its isResh instead of 0).
        HttpDispath.getInstance().doHttpUtil(this, map, this, REQUEST_ACTION_SENSITIVE, 2, 0);

    }

    /**
     * 自动登陆
     */
    private void doAutoLogin() {
        // Without F.user nothing is sent and the default tabs stay. The progress dialog shown here
        // is dismissed in urlRequestEnd or urlRequestException.
        if (F.user != null) {
            showProgressDialog(this);
            Map<String, String> map = HttpUtil.getAutoLoginMap();
            HttpDispath.getInstance().doHttpUtil(this, map, this, REQUEST_ACTION_AUTOLOGIN, 2, 0);
        }

    }

    /**
     * 游客登陆
     */
    private void touriseLogin() {
        // Also the fallback when an auto login returns no object or fails with an exception.
        Map<String, String> map = HttpUtil.getTouriseLoginMap();
        HttpDispath.getInstance().doHttpUtil(this, map, this, REQUEST_ACTION_TOURISE_LOGIN, 2, 0);
    }

    /**
     * 心跳在线状态反馈
     */
    private void doHeartBeat() {
        // Each heartbeat carries a fresh 32-character random string; when its reply holds a user,
        // the stored user is updated.
        Map<String, String> map = HttpUtil.getHeartbeatMap("", Utils.createRandomString(32), 2);
        HttpDispath.getInstance().doHttpUtil(this, map, this, REQUEST_ACTION_HEARTBEAT, 2, 0);
    }

    private void initGetTag() {
        if (F.user != null) {
            Map<String, String> map = HttpUtil.getTagMap();
            HttpDispath.getInstance().doHttpUtil(this, map, this, 10002, 2, 0);
        }
    }

    private void initView() {
        initTabView();
        initSliddingView();
    }

    private void initSliddingView() {
        main_slidding.setSliderFadeColor(getResources().getColor(R.color.tran_50per));
        Boolean isMe = F.LoginState;
        // Side swiping of the menu is prohibited for a logged-in user and allowed for a guest.
        if (isMe) {
            main_slidding.setProhibitSideslip(true);
        } else {
            main_slidding.setProhibitSideslip(false);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the default tab set: three pages with tab views at positions 0 find, 1 sipai and 2
     * message, all added to one container with only the find page shown. upDate may later replace
     * this mapping from server tags.
     */
    private void initTabView() {
        fragmentManager = getSupportFragmentManager();
        // userDao is created here, which is why onCreate calls initView before reading the user.
        userDao = new UserDao(this);

        tabMap = new HashMap<Integer, View>();

        findMainFragment = new FindMainFragment();
        sipaiFragment = new SipaiFragment();
        messageFragment = new MessageFragment();

        fragments = new Fragment[]{
                findMainFragment, sipaiFragment, messageFragment
        };
        // Each put uses the current size as its key, so keys come out 0, 1, 2 in call order and
        // line up with the fragments array.
        tabMap.put(tabMap.size(), re_find);
        tabMap.put(tabMap.size(), re_sipai);
        tabMap.put(tabMap.size(), re_message);

        cleanSelect();
        /** 默认显示第一个Fragment */
        tabMap.get(0).setSelected(true);
        // The find page is shown and selected below, so it is the current tab the first tabClick
        // hides.
        currentTabIndex = 0;
        // commitAllowingStateLoss lets the transaction run even after state was saved, though the
        // change is then not kept in that saved state.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, findMainFragment,
                        FindMainFragment_TAG)
                .add(R.id.fragment_container, sipaiFragment,
                        SipaiFragment_TAG)
                .add(R.id.fragment_container, messageFragment,
                        MessageFragment_TAG).hide(messageFragment).hide(sipaiFragment)
                .show(findMainFragment).commitAllowingStateLoss();

    }

    private void cleanSelect() {
        re_find.setSelected(false);
        re_message.setSelected(false);
        re_sipai.setSelected(false);

    }

    /**
     * Entry point for tab views; a null view selects the first tab.
     */
    public void onTabClicked(View view) {
        tabClick(view);
    }

    public void tabClick(View view) {
        // A null view maps to -1, which the loop turns into position 0.
        int id = view == null ? -1 : view.getId();

        // Finds the tab position whose view id matches. When nothing matches, index keeps its
        // previous value and the call may change nothing.
        for (int i = 0; i < tabMap.size(); i++) {
            if (id == -1) {
                index = 0;
                break;
            }
            if (id == tabMap.get(i).getId()) {
                index = i;
                break;
            }
        }

        // A click on the current tab does nothing. Example for a logged-in user: currentTabIndex 0
        // and a click on tab 2 hide fragments[0], show fragments[2] and end with currentTabIndex
        // 2.
        if (currentTabIndex != index) {
            cleanSelect();
            FragmentTransaction trx = fragmentManager.beginTransaction();
            // The range check skips the hide when no tab is current (-1, right after upDate).
            if (currentTabIndex >= 0 && currentTabIndex < fragments.length)
                trx.hide(fragments[currentTabIndex]);
            trx.show(fragments[index]);
            if (currentTabIndex >= 0 && currentTabIndex < tabMap.size())
                tabMap.get(currentTabIndex).setSelected(false);

            if (index >= 0 && index < tabMap.size()) {

                // The message page, wherever its tab sits, needs a logged-in user. A guest is sent
                // through checkLoginState and index falls back to 0, which then becomes
                // currentTabIndex.
                if (fragments[index] == messageFragment) {
                    Boolean isMe = F.LoginState;
                    if (isMe) {
                        tabMap.get(index).setSelected(true);
                    } else {
                        checkLoginState(this);
                        trx.hide(fragments[index]);
                        trx.show(fragments[0]);
                        index = 0;
                        tabMap.get(index).setSelected(true);
                    }
                } else {
                    tabMap.get(index).setSelected(true);
                }

            }
            // The new position is recorded only after the commit, so the next click hides the page
            // shown now.
            trx.commitAllowingStateLoss();
            currentTabIndex = index;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to the analytics agent as a pair.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Each resume requests the user's own profile again, so F.user and the page icons are
        // refreshed whenever this screen returns.
        getMyInfo(0);

    }

    /**
     * 快速点击两次退出应用程序.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms finish the activity. A press at t shows the hint and
        // records t; a second press at t+1500 finishes, while one at t+2500 shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) { // System.currentTimeMillis()无论何时调用，肯定大于2000
                showToast("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                finish();

            }
            return true;
        }
        // Back is consumed above; every other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the chat login with F.user's IM id and password only when no chat login exists yet,
     * so repeated calls from the auto-login and profile replies add nothing. F.user must be
     * non-null here, and the result is only logged.
     */
    public void loginHX() {
        if (!LoginAndOut.isLoginHX()) {
            LoginAndOut.LoginHX(F.user.getImId(), F.user.getImPwd(),
                    new LoginActivity.loginCallBack() {

                        @Override
                        public void success() {
                            Mlog.i("zngy", "登录成功");

                        }

                        @Override
                        public void fail(int code, String message) {
                            Mlog.i("zngy", "登录失败 code = " + code + "， message = " + message);

                        }
                    });
        }
    }

    /**
     * Requests the profile for the current user id; the reply arrives as
     * REQUEST_ACTION_OTHER_INFO.
     */
    public void getMyInfo(int isResh) {
        Map<String, String> map = HttpUtil.getOtherInfoMap(MyApplication.getMyUserId());
        HttpDispath.getInstance().doHttpUtil(this, map, this, REQUEST_ACTION_OTHER_INFO, 2, isResh);
    }

    /**
     * Passes the reloaded F.user to all three pages so their own-user icons match it.
     */
    private void refreshFragmentView() {
        sipaiFragment.setMeIcon(F.user);
        messageFragment.setMeIcon(F.user);
        findMainFragment.setMeIcon(F.user);
    }

    @Override
    public void urlRequestStart(Object result) {

    }

    @Override
    public void urlRequest(Object result) {
    }

    /**
     * Sorts the given list in place by ascending type and returns the same list. A null list is
     * returned as it is; a null type throws when compared.
     */
    private List<TagInfo> sortTagList(List<TagInfo> tagList) {
        if (tagList == null) {
            return tagList;
        }
        Collections.sort(tagList, new Comparator<TagInfo>() {// 升序排列

            @Override
            public int compare(TagInfo lhs, TagInfo rhs) {

                return lhs.getType().compareTo(rhs.getType());
            }
        });

        return tagList;
    }

    @Override
    public void urlRequestEnd(final CallBackResult result) {

        if (result.request_action == REQUEST_ACTION_AUTOLOGIN) {
            // Dismissed first so the dialog from doAutoLogin closes whatever the reply holds.
            dismissProgressDialog();
            if (result.obj != null) {
                TagDo tagDo = (TagDo) result.obj;
                if (tagDo != null) {
                    // Bottom tags rebuild the tab bar and top tags go to the find page, both
                    // sorted by type first.
                    upDate(sortTagList(tagDo.getBottomTag()));
                    findMainFragment.inChange(sortTagList(tagDo.getTopTag()));
                    UserDo userInfo = getUserInfo(tagDo);
                    // The object built here carries only the IM id, IM password, token and user id
                    // from the reply; they are merged into the stored row before it is read back
                    // into F.user.
                    new UserDao(this).updateUser(userInfo);// 修改用户IM相关信息
                    F.user = new UserDao(this).getUser(MyApplication
                            .getMyUserId());
                    // A stored login (isMe) is logged in again; a stored visitor stays a guest.
                    F.LoginState = Boolean.TRUE.equals(F.user.getIsMe());
                    Mlog.i("zngy", " LoginAndOut.isLoginHX() = " + LoginAndOut.isLoginHX());
                    loginHX();
                    // The heartbeat starts only on this successful auto-login path; onDestroy
                    // stops it.
                    MyApplication.getInstance().beginOnlineHeart(this);
                }
            } else {
                // A reply without an object yields no session, so a guest login follows.
                touriseLogin();
            }

        } else if (result.request_action == REQUEST_ACTION_TOURISE_LOGIN) {
            if (result.obj != null) {
                TagDo tagDo = (TagDo) result.obj;
                if (tagDo != null) {
                    upDate(sortTagList(tagDo.getBottomTag()));
                    findMainFragment.inChange(sortTagList(tagDo.getTopTag()));
                    UserDo userDo = getUserInfo(tagDo);
                    // The guest row may not exist yet, so it is saved or updated and then read
                    // back by the id from the reply rather than MyApplication's id.
                    new UserDao(this).saveOrUpdateUser(userDo);
                    F.user = new UserDao(this).getUser(userDo.getUserId());
                    // A guest gets neither the chat login nor the heartbeat in this branch.
                    F.LoginState = false;
                    Mlog.i("zngy", " LoginAndOut.isLoginHX() = " + LoginAndOut.isLoginHX());
                }
            }
        } else if (result.request_action == REQUEST_ACTION_OTHER_INFO) {
            // Only replies whose reFresh is 0 are applied; onResume passes 0.
            if (result.reFresh == 0) {
                if (result.code) {
                    UserDo userInfo = (UserDo) result.obj;
                    if (userInfo != null) {
                        new UserDao(this).updateUser(userInfo);
                        F.user = new UserDao(this).getUser(MyApplication
                                .getMyUserId());
                        if (F.user.getInvite() != null) {
                            // The invite flag is copied into preferences only when the server sent
                            // one, so the previous setting stays otherwise.
                            PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.VIDEO_INVITE, F.user.getInvite());
                        }
                        refreshFragmentView();
                        loginHX();
                    }
                } else {
                    Mlog.e("REQUEST_ACTION_OTHER_INFO", "获取个人信息失败");
                }
            }
        } else if (result.request_action == REQUEST_ACTION_IMUSERINFO) {
            if (result.obj != null) {
                Mlog.i("zngy", "获得IM用户信息");
                ChatUserInfo info = (ChatUserInfo) result.obj;
                if (info != null) {
                    // Insert or update keyed by IM id, so a repeated reply for the same user
                    // replaces the stored row.
                    ChatUserDao dao = new ChatUserDao(mainActivity);
                    if (dao.getUser(info.getIm_id()) == null) {
                        dao.addUser(info);
                    } else {
                        dao.updateUser(info);
                    }
                    // 用于即使更新消息里面的用户名头像
                    messageFragment.chatUsers.put(info.getIm_id(), info.getUser_nick() + "###" + info.getUser_face());
                    // The cached value joins nick and face with "###": nick "A" and face "f.png"
                    // give "A###f.png".
                    messageFragment.refreshUserInfo();
                    Mlog.i("zngy", "从后台获得IM用户信息：" + info.getIm_id() + "---" + info.getUser_nick() + "---" + info.getUser_face());
                }
            } else {
                Mlog.i("zngy", "获得IM用户信息失败");
            }

        } else if (result.request_action == REQUEST_ACTION_CHECK_UPDATE) {
            if (result.obj != null) {
                // Kept in the field because showDownloadDialog reads it later, after the storage
                // permission check.
                update = (UpdateDo) result.obj;
                if (update != null) {
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.APP_Version, update.getVersion());//存储服务端最新的Version版本号为下次比较使用
                    // Goes through the permission dispatcher. With write access granted,
                    // writeStorage shows the dialog; otherwise the rationale, denied or never-ask
                    // handlers below run.
                    MainActivityPermissionsDispatcher.writeStorageWithCheck(this);
                }
            }
        } else if (result.request_action == REQUEST_ACTION_SENSITIVE) {
            if (result.obj != null) {
                SensitiveInfo sensitiveInfo = (SensitiveInfo) result.obj;
                // Words and version are stored before the database check; needUpgrade against the
                // server version only decides which line is logged.
                PropertiesUtil.getInstance().setDBcontent(sensitiveInfo.getWords());
                PropertiesUtil.getInstance().setDBversion(sensitiveInfo.getVersion());
                KeyWordsOpenHelper helper = new KeyWordsOpenHelper(mainActivity);
                if (helper.getReadableDatabase().needUpgrade(sensitiveInfo.getVersion())) {
                    Mlog.i("zngy", "敏感詞数据库需要更新");
                } else {
                    Mlog.i("zngy", "敏感詞数据库不需要更新");
                }
            } else {
                Mlog.i("zngy", "敏感詞数据库未更新:" + result.err_code + "---" + result.err_info);
            }
        } else if (result.request_action == REQUEST_ACTION_HEARTBEAT) {// 反馈在线状态回来
            Mlog.e(TAG, "在线状态反馈心跳");
            // A heartbeat reply that holds a user is merged into the stored row, and F.user is
            // reloaded from it.
            if (result.obj != null) {
                new UserDao(this).updateUser((UserDo) result.obj);
                F.user = new UserDao(this).getUser(MyApplication
                        .getMyUserId());
            }
        }

    }

    /**
     * Copies only the non-null login fields from the reply, so a missing field keeps the new
     * object's own value.
     */
    private UserDo getUserInfo(TagDo tagDo) {
        UserDo info = new UserDo();
        if (tagDo.getImId() != null) {
            info.setImId(tagDo.getImId());
        }
        if (tagDo.getImPwd() != null) {
            info.setImPwd(tagDo.getImPwd());
        }
        if (tagDo.getToken() != null) {
            info.setToken(tagDo.getToken());
        }
        if (tagDo.getUserId() != null) {
            info.setUserId(tagDo.getUserId());
        }
        return info;
    }

    @Override
    public void urlRequestAbort(Object result) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Dismisses the progress dialog for any failed request. Only a failed auto login leads on
        // to a guest login; other failures are dropped.
        dismissProgressDialog();
        if (result.request_action == REQUEST_ACTION_AUTOLOGIN) {
            touriseLogin();
        }
    }

    private void autoLoginFail() {
        Mlog.e("REQUEST_ACTION_AUTOLOGIN", "自动登陆失败：");
        MyApplication.getInstance().endOnlineHeart();
        showToast("自动登陆失败");
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Rebuilds the tab mapping from tags sorted by type (1 find, 2 sipai, 3 message), and needs
     * currentTabIndex to be a valid position on entry. Hidden tabs take no position, so positions
     * are packed: visible 1, hidden 2, visible 3 give tabMap {0: re_find, 1: re_message} and
     * fragments [find, message, null]. A null or empty list leaves the tabs untouched, and other
     * types are skipped.
     */
    private void upDate(List<TagInfo> beans) {
        if (beans != null && beans.size() > 0) {
            Mlog.e(TAG, " beans.size() = " + beans.size());
            tabMap.clear();
            // The page shown so far is hidden and no tab counts as current, so the re-select below
            // shows and marks the new first tab even when the shown page's tab moved or is gone.
            fragmentManager.beginTransaction().hide(fragments[currentTabIndex]).commitAllowingStateLoss();
            currentTabIndex = -1;
            // The array is sized by all tags, so its tail stays null when some are hidden;
            // tabClick only walks tabMap.size() positions.
            fragments = new Fragment[beans.size()];
            for (TagInfo tab : beans) {
                switch (tab.getType()) {
                    case 1:
                        if (!tab.getVisible()) {
                            re_find.setVisibility(View.GONE);
                        } else {
                            re_find.setVisibility(View.VISIBLE);
                            // tabMap.size() is the next free position, read before the put, so
                            // fragments and tabMap get the same index.
                            fragments[tabMap.size()] = findMainFragment;
                            tabMap.put(tabMap.size(), re_find);
                            ((TextView) findViewById(R.id.tv_find)).setText(tab.getText());
                        }
                        break;
                    case 2:
                        if (!tab.getVisible()) {
                            re_sipai.setVisibility(View.GONE);
                        } else {
                            re_sipai.setVisibility(View.VISIBLE);
                            fragments[tabMap.size()] = sipaiFragment;
                            tabMap.put(tabMap.size(), re_sipai);
                            ((TextView) findViewById(R.id.tv_sipai)).setText(tab.getText());
                            Mlog.e(TAG, "bottonText = " + tab.getText());
                        }
                        break;
                    case 3:
                        if (!tab.getVisible()) {
                            re_message.setVisibility(View.GONE);
                        } else {
                            re_message.setVisibility(View.VISIBLE);
                            fragments[tabMap.size()] = messageFragment;
                            tabMap.put(tabMap.size(), re_message);
                            ((TextView) findViewById(R.id.tv_message)).setText(tab.getText());
                        }
                        break;

                }
            }
            // With currentTabIndex at -1, this null-view click shows and selects position 0.
            onTabClicked(null);
        }

    }

    private void showDownloadDialog() {
        // Posted to the handler, so the dialog is created from the main thread's queue after the
        // current callback returns.
        handler.post(new Runnable() {

            @Override
            public void run() {
                UpdateDialog dialog = new UpdateDialog(MainActivity.this,
                        handler, update);
                // A failure while showing the dialog is logged and reported to the user as already
                // having the latest version.
                try {
                    dialog.showDialog();
                } catch (Exception e) {
                    Mlog.e("REQUEST_ACTION_CHECK_UPDATE", "检查更新失败："
                            + e.toString());
                    showToast("目前是最新版本");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the online heartbeat that the auto-login reply started.
        MyApplication.getInstance().endOnlineHeart();
    }

    /**
     * Called by the dispatcher once write storage access is granted.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void writeStorage() {
        showDownloadDialog();
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForWriteStorage(PermissionRequest request) {
        showRationaleDialog(R.string.permission_phone_state_rationale, request);
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageDenied() {
        showToast(getResources().getString(R.string.permission_phone_state_denied));
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageNeverAskAgain() {
        showToast(getResources().getString(R.string.permission_phone_state_never_askagain));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher, which calls the matching annotated method above.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
