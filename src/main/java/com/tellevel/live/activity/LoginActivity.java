/*
 * Runs the account login screen on the shared registration layout, offering phone-and-password
 * login and third-party authorization login through ShareSDK. Phone login runs login(), then
 * request 10001, then urlRequestEnd. That stores the user, ends the previous IM session and calls
 * loginHX, whose result goes to handler, which opens MainActivity or shows an error. Third-party
 * login runs onOtherLoginClick, whose platform callbacks post to handler. On completion handler
 * sends request 10034 with the profile data, and urlRequestEnd then stores the user and opens
 * MainActivity. Both paths share the global F.user and F.LoginState, the UserDao store and a
 * progress dialog that each outcome dismisses.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.alipay.friends.Alipay;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.enums.SexEnum;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.StringUtil;
import com.tellevel.live.util.huanxin.LoginAndOut;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {


    /**
     * Log tag used when logging the authorized profile data.
     */
    private static final String TAG = "LoginActivity";
    /**
     * Authorization outcome codes carried in msg.what. handler tests Constant.TYPE_HX_SUCCESS and
     * TYPE_HX_FAILD first, so these codes only reach its switch when they differ from those
     * values.
     */
    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_COMPLETE = 3;
    /**
     * Fields are package-private because LoginActivity$$ViewBinder assigns them directly.
     */
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.iv_del_phone)
    ImageView iv_del_phone;
    @Bind(R.id.iv_del_pwd)
    ImageView iv_del_pwd;
    @Bind(R.id.bt_getcode)
    TextView bt_getcode;
    @Bind(R.id.bt_reg)
    TextView bt_reg;
    @Bind(R.id.rl_code)
    RelativeLayout rl_code;
    @Bind(R.id.tv_left)
    TextView tv_left;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_agreement)
    TextView tv_agreement;
    @Bind(R.id.tv_wechat_login)
    TextView tvWechatLogin;
    @Bind(R.id.tv_qq_login)
    TextView tvQqLogin;
    @Bind(R.id.tv_weibo_login)
    TextView tvWeiboLogin;
    @Bind(R.id.tv_alipay_login)
    TextView tvAlipayLogin;
    @Bind(R.id.rl_invite_code)
    RelativeLayout rl_invite_code;
    @Bind(R.id.reg_title)
    TextView reg_title;
    @Bind(R.id.rl_sex)
    RelativeLayout rl_sex;
    @Bind(R.id.rl_pwd)
    RelativeLayout rl_pwd;
    @Bind(R.id.reg_check)
    CheckBox reg_check;
    @Bind(R.id.reg_icon)
    ImageView reg_icon;

    /**
     * Trimmed phone and password from the latest login attempt.
     */
    private String phone;
    private String pwd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the registration layout; initData hides its register-only parts and relabels the
        // rest.
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView, since the binder requires every view to exist.
        ButterKnife.bind(this);
        getIntentData();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * 获取intent的数据
     */
    private void getIntentData() {
        // The default of false means a normal launch shows nothing. Only a launch flagged as a
        // forced logout shows the tip string passed along with it.
        boolean isForce = getIntent().getBooleanExtra("force_logout", false);
        if (isForce) {
            showToast(getIntent().getStringExtra("force_logout_tip"));
        }
    }

    private void initData() {
        // Hiding the invite code, verification code, sex and icon sections turns the registration
        // form into a login form.
        rl_invite_code.setVisibility(View.GONE);
        rl_code.setVisibility(View.GONE);
        rl_sex.setVisibility(View.GONE);
        reg_icon.setVisibility(View.GONE);
        reg_title.setText("账号登录");
        bt_reg.setText(R.string.login);
        tv_left.setText(R.string.register);
        tv_right.setText(R.string.find_pass);
        // On touch-down the cursor is shown, the hint cleared and the delete icon revealed.
        // Returning false lets the EditText still handle the event for focus and cursor placement.
        et_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    et_phone.setCursorVisible(true);
                    et_phone.setHint("");
                    iv_del_phone.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        // When focus leaves an empty field, the hint comes back and the delete icon is hidden; a
        // field with text keeps its icon.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean isOnFocus) {
                if (!isOnFocus && StringUtil.isBlank(et_phone.getText().toString())) {
                    et_phone.setHint(R.string.et_phone_hint1);
                    iv_del_phone.setVisibility(View.GONE);
                }
            }
        });
        et_pwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    et_pwd.setCursorVisible(true);
                    et_pwd.setHint("");
                    iv_del_pwd.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean isOnFocus) {
                if (!isOnFocus && StringUtil.isBlank(et_pwd.getText().toString())) {
                    et_pwd.setHint(R.string.et_pwd_hint1);
                    iv_del_pwd.setVisibility(View.GONE);
                }
            }
        });
        // The checkbox only switches the login button's background; login() checks isChecked
        // itself before sending anything.
        reg_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reg_check.isChecked()) {
                    bt_reg.setBackgroundResource(R.drawable.bg_green_lighe_corner_press);
                } else {
                    bt_reg.setBackgroundResource(R.drawable.bg_green_lighe_corner);
                }
            }
        });
    }

    /**
     * The ids listed here are the ones the binder wires to this method. The switch must keep a
     * case for each id, or that view's click does nothing.
     */
    @OnClick({R.id.iv_del_pwd, R.id.bt_reg, R.id.iv_del_phone, R.id.bt_getcode, R.id.tv_left,
            R.id.tv_right, R.id.tv_agreement,})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_del_pwd:
                // Clearing only acts on non-empty text, and it sets hint2, not the hint1 that the
                // focus listener restores.
                if (!StringUtil.isBlank(et_pwd.getText().toString())) {
                    et_pwd.setText("");
                    et_pwd.setHint(R.string.et_pwd_hint2);
                    iv_del_pwd.setVisibility(View.GONE);
                }

                break;
            case R.id.bt_reg:
                login();
                break;
            case R.id.iv_del_phone:
                if (!StringUtil.isBlank(et_phone.getText().toString())) {
                    et_phone.setText("");
                    et_phone.setHint(R.string.et_phone_hint1);
                    // Clearing the phone also resets the get-code button's text colour to white.
                    bt_getcode.setTextColor(getResources().getColor(R.color.white));
                    iv_del_phone.setVisibility(View.GONE);
                }
                break;
            // Register and find-password both open RegisterActivity; only the jump_flag extra
            // selects the mode.
            case R.id.tv_left:
                Intent regIntent = new Intent(this, RegisterActivity.class);
                regIntent.putExtra("jump_flag", Constant.JUMP_REGISTER);
                startActivity(regIntent);
                break;
            case R.id.tv_right:
                Intent findIntent = new Intent(this, RegisterActivity.class);
                findIntent.putExtra("jump_flag", Constant.JUMP_FIND_PASSWORD);
                startActivity(findIntent);
                break;
            // The agreement page opens in AdvOpenActivity, which receives its address through the
            // adv_url extra.
            case R.id.tv_agreement:
                Intent intent = new Intent(this, AdvOpenActivity.class);
                intent.putExtra("adv_url", "http://agreement.example/spview/resgiterUser.do");
                startActivity(intent);
                break;
        }
    }

    @OnClick({R.id.tv_wechat_login, R.id.tv_qq_login, R.id.tv_weibo_login, R.id.tv_alipay_login})
    public void onOtherLoginClick(View view) {
        // The dialog stays up until handler receives a cancel, an error or the result of the
        // follow-up request.
        showProgressDialog(this);
        // loginType is one of the Constant.REG_* values and travels with every message, so the
        // server request can carry it.
        Platform platform = null;
        int loginType = 0;
        switch (view.getId()) {
            case R.id.tv_wechat_login:
                loginType = Constant.REG_WECHAT;
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case R.id.tv_qq_login:
                loginType = Constant.REG_QQ;
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case R.id.tv_weibo_login:
                loginType = Constant.REG_WEIBO;
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            case R.id.tv_alipay_login:
                loginType = Constant.REG_ALIPAY;
                platform = ShareSDK.getPlatform(Alipay.NAME);
                break;
        }
        platform.SSOSetting(false);
        // The anonymous listener can only capture a final variable, so loginType is copied here.
        final int type = loginType;
        // Each callback only builds a Message and posts it. msg.what holds the outcome, arg2 the
        // login type, and obj the platform or the Throwable. All UI work then happens in handler.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable t) {
                Message msg = new Message();
                msg.what = MSG_AUTH_ERROR;
                msg.arg2 = type;
                msg.obj = t;
                handler.sendMessage(msg);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message msg = new Message();
                msg.what = MSG_AUTH_COMPLETE;
                msg.arg2 = type;
                msg.obj = platform;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message msg = new Message();
                msg.what = MSG_AUTH_CANCEL;
                msg.arg2 = type;
                msg.obj = platform;
                handler.sendMessage(msg);
            }
        });
        // Cached authorization is discarded so that showUser authorizes again and then reports the
        // profile through the listener above.
        platform.removeAccount(true);
        platform.showUser(null);
    }

    /**
     * Created during activity construction, so it runs on the main thread. It handles both the IM
     * login result and the platform authorization outcomes.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Constant.TYPE_HX_SUCCESS) {
                //环信登录成功，进入主页
                dismissProgressDialog();
                // clearAll runs before MainActivity starts and this screen finishes.
                clearAll();
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else if (msg.what == Constant.TYPE_HX_FAILD) {
                //环信登录失败
                dismissProgressDialog();
                // code and msg come from the Bundle that loginHX's fail callback attaches.
                Mlog.i("applog","环信登陆失败:"+msg.getData().getInt("code")+"--"+msg.getData().getString("msg"));
                showToast("IM聊天服务器登陆失败,请重试");
            } else {
                switch (msg.what) {
                    case MSG_AUTH_CANCEL:
                        //取消授权
                        showToast("授权取消");
                        dismissProgressDialog();
                        break;
                    case MSG_AUTH_ERROR:
                        //授权失败
                        Throwable t = (Throwable) msg.obj;
                        showToast("授权失败");
                        dismissProgressDialog();
                        t.printStackTrace();
                        break;
                    case MSG_AUTH_COMPLETE:
                        Platform platform = (Platform) msg.obj;
                        int type = msg.arg2;
                        // The platform's stored profile is exported as a JSON string; userID,
                        // nickname and, when present, gender and icon are read from it.
                        JSONObject json = JSON.parseObject(platform.getDb().exportData());
                        String userId = json.getString("userID");
                        String nick = json.getString("nickname");
                        // The nickname is passed through StringUtil.getRightfulStr before it is
                        // sent.
                        nick = StringUtil.getRightfulStr(nick);
                        int sex = 0;
                        String icon = "";
                        // A gender of 0 maps to SexEnum.Male.key and any other value to
                        // SexEnum.Famale.key; for example, 1 becomes Famale.key. Without a gender
                        // key, sex stays at the raw 0 and is sent as "0".
                        if (json.containsKey("gender")) {
                            sex = json.getInteger("gender");
                            sex = sex == 0 ? SexEnum.Male.key : SexEnum.Famale.key;
                        }
                        if (json.containsKey("icon")) {
                            icon = json.getString("icon");
                        }
                        Mlog.e(TAG, "授权成功：" + platform.getDb().exportData());
                        Map<String, String> map = HttpUtil.getAuthLoginMap(nick, userId, type,0, icon, "" + sex);
                        // Action 10034 is what urlRequestEnd uses to route this response to its
                        // third-party branch; this activity acts as both context and callback.
                        HttpDispath.getInstance().doHttpUtil(LoginActivity.this, map, LoginActivity.this, 10034, 2, 1);
                        break;
                }
            }
        }
    };


    /**
     * Checks run in order: blank phone, blank password, length outside 6 to 12, then unchecked
     * agreement, and the first failure only shows a toast. Trimming means a password of spaces
     * counts as blank, and for example "12345" (5) or a 13-character value is rejected while 6 or
     * 12 characters pass. Only after every check passes is the dialog shown and request 10001
     * sent.
     */
    private void login() {
        phone = et_phone.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        if (StringUtil.isBlank(phone)) {
            showToast(getResources().getString(R.string.et_phone_hint1));
        } else if (StringUtil.isBlank(pwd)) {
            showToast(getResources().getString(R.string.et_pwd_err1));
        } else if (pwd.length() > 12 || pwd.length() < 6) {
            showToast(getResources().getString(R.string.et_pwd_err2));
        } else if (!reg_check.isChecked()) {
            showToast("请先同意下方协议");
        } else {
            showProgressDialog(this);
            Map<String, String> map = HttpUtil.getLoginMap(phone, pwd);
            HttpDispath.getInstance().doHttpUtil(LoginActivity.this, map, LoginActivity.this, 10001, 2, 0);
        }
    }

    @Override
    public void urlRequestStart(Object o) {

    }

    @Override
    public void urlRequest(Object o) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        if (result.request_action == 10001) {//手机登录结果，进入主页
            if (result.obj != null) {
                // The dialog is left open here; handler dismisses it once the IM login reports
                // back.
                loginSucess((UserDo) result.obj);
                Mlog.i("applog","执行登录环信IM:");
            } else {
                dismissProgressDialog();
                showToast("登录失败 " + result.err_info);
            }
        } else if (result.request_action == 10034) {//第三方登录回调
            // This path saves the user and opens MainActivity directly, without LoginHX: MainActivity
            // logs in to the IM itself, once the visitor's IM session has ended.
            if (result.obj != null) {
                dismissProgressDialog();
                UserDo userDo = (UserDo) result.obj;
                userDo.setIsMe(true);
                // The steps mirror loginSucess: mark the user as the current one, persist it, then
                // reload it from UserDao so F.user holds the stored copy.
                F.LoginState = true;
                new UserDao(this).saveOrUpdateUser(userDo);
                F.user = new UserDao(this).getUser(userDo.getUserId());
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, F.user.getUserId());
                LoginAndOut.onLogout(new Runnable() {
                    @Override
                    public void run() {
                        clearAll();
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                dismissProgressDialog();
                // On failure the dialog closes, and a toast appears only for error code 1052;
                // other codes end silently.
                if ("1052".equals(result.err_code)) {
                    showToast("" + result.err_info);
                }
            }
        }
    }

    /**
     * 手机号登录成功
     */
    private void loginSucess(UserDo userDo) {
        userDo.setIsMe(true);
        F.LoginState = true;
        new UserDao(this).saveOrUpdateUser(userDo);
        F.user = new UserDao(this).getUser(userDo.getUserId());
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, F.user.getUserId());
        // The IM holds one account at a time: the visitor's IM session is ended first.
        LoginAndOut.onLogout(new Runnable() {
            @Override
            public void run() {
                loginHX();
            }
        });
    }

    private void loginHX() {
        // IM credentials are read from F.user, so this must run after loginSucess has assigned it.
        LoginAndOut.LoginHX(F.user.getImId(), F.user.getImPwd(), new loginCallBack() {
            @Override
            public void success() {
                Mlog.d("applog", "登录成功");
                // Both callbacks only post to handler, which does the dialog, toast and navigation
                // work.
                handler.sendEmptyMessage(Constant.TYPE_HX_SUCCESS);
            }

            @Override
            public void fail(int code, String messsage) {
                Mlog.d("applog", "登录失败：" + messsage);
                // On IM failure the locally stored user data is cleared through UserDao before the
                // error is reported.
                new UserDao(LoginActivity.this).clear();
                Message msg = new Message();
                msg.what = Constant.TYPE_HX_FAILD;
                Bundle bundle = new Bundle();
                bundle.putInt("code",code);
                bundle.putString("msg",messsage);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });

    }



    @Override
    public void urlRequestAbort(Object o) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        dismissProgressDialog();
        showToast("网络异常，请检查后重试");
    }

    /**
     * Result of the IM login in loginHX. fail carries the IM error code and message, which handler
     * logs.
     */
    public interface loginCallBack {
        void success();

        void fail(int code, String messsage);
    }
}
