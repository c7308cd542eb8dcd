/*
 * Runs a phone sign-up screen that also serves as a password-reset screen; the jump_flag intent
 * extra picks the mode. Requesting a code first checks the number with the app server (request
 * 10004), then asks SMSSDK to send an SMS and starts a 60-second resend countdown. Submitting
 * validates the form and verifies the SMS code with SMSSDK. Only if that succeeds does it post a
 * registration (10003) or a reset (10010) to the server. After registration the returned user is
 * stored locally; if an avatar was picked, an upload token is fetched (10012) and the image goes
 * to Qiniu storage before the login screen opens.
 */
package com.tellevel.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.gyf.barlibrary.ImmersionBar;
import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.enums.ChoosePicEnum;
import com.tellevel.live.bean.enums.SexEnum;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.FileUtil;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.StringUtil;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The activity is its own click listener, for both the bound views and the sex popup rows. It is
 * also the UrlRequestCallBack for every HttpDispath request it makes, so onClick dispatches on
 * view ids and urlRequestEnd dispatches on request_action.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {

    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.et_invite_code)
    EditText et_invite_code;
    @Bind(R.id.iv_del_phone)
    ImageView iv_del_phone;
    @Bind(R.id.iv_del_pwd)
    ImageView iv_del_pwd;
    @Bind(R.id.bt_getcode)
    TextView bt_getcode;
    @Bind(R.id.bt_reg)
    TextView bt_reg;
    @Bind(R.id.rl_pwd)
    RelativeLayout rl_pwd;
    @Bind(R.id.tv_left)
    TextView tv_left;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_agreement)
    TextView tv_agreement;
    @Bind(R.id.ll_other_login)
    PercentLinearLayout ll_other_login;
    @Bind(R.id.ll_other_enter)
    LinearLayout ll_other_enter;
    @Bind(R.id.rl_invite_code)
    RelativeLayout rl_invite_code;
    @Bind(R.id.reg_icon)//头像
            ImageView reg_icon;
    @Bind(R.id.rl_sex)
    RelativeLayout rl_sex;
    @Bind(R.id.tv_sex_reg)//性别
            TextView tv_sex;
    @Bind(R.id.iv_invite_code)
    ImageView iv_invite_code;
    @Bind(R.id.reg_check)
    CheckBox reg_check;
    @Bind(R.id.reg_title)
    TextView reg_title;

    /**
     * Local path of the chosen avatar. Null or empty means no avatar, and then the upload step
     * after registration is skipped.
     */
    private String picPath;
    /**
     * Length of the resend countdown in seconds; each timer tick is one second.
     */
    static final int RESEND_TIME = 60;
    /**
     * Seconds left before the code can be requested again. The timer task decrements it, and the
     * UI handler resets it to RESEND_TIME when it reaches zero.
     */
    private int mResendTime = RESEND_TIME;
    private boolean verify = false;
    /**
     * phone, vertifyCode and pwd are captured from the form in getCode and nextStep, then read
     * later by the SMS and HTTP callbacks. The values sent are therefore those at submit time, not
     * the current field contents.
     */
    String phone;
    String vertifyCode;
    String pwd;
    /**
     * Constant.JUMP_REGISTER selects registration; any other value runs the reset-password variant
     * of the screen.
     */
    int jumpFlag;
    private PopupWindow popupWindow;
    private TextView tv_male;
    private TextView tv_famale;
    /**
     * Stays -1 until a row in the sex popup is picked. It is sent to the server as text, so an
     * unpicked value goes out as "-1".
     */
    private int chooseSex = -1;
    String inviteCode = "";
    /**
     * Holds the stored user id, plus the sex set in nextStep and, after a successful upload, the
     * avatar URL.
     */
    private UserDo updateUser;
    String qiNiuImageUrl;

    //回调
    EventHandler eh = new EventHandler() {
        // Dispatches on event and result. A successful code request starts the countdown, and a
        // successful verification moves on to the server step. Failures are reported only when the
        // SDK error carries usable JSON.
        @Override
        public void afterEvent(int event, int result, Object data) {
            // Dismissed first for every event, so the dialog opened by getCode or nextStep closes
            // whether the SMS step worked or not.
            dismissProgressDialog();
            if (result == SMSSDK.RESULT_COMPLETE) {
                // 回调完成

                //提交验证码成功
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    // Goes straight to the server request, using the phone, pwd and inviteCode
                    // captured when the code was submitted.
                    submitSuccess();
                    Log.e("sms", "提交验证码成功 data:" + data.toString());
                }
                //获取验证码成功
                else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    // sucessCode changes views and creates a Handler, so it runs through
                    // runOnUiThread, and that Handler is bound to the main looper.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sucessCode();
                        }
                    });

                    Log.e("sms", "获取验证码成功 data:" + data.toString());
                }
                //返回支持发送验证码的国家列表
                else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {

                    Log.e("sms", "返回支持发送验证码的国家列表 data:" + data.toString());

                }
            } else if (result == SMSSDK.RESULT_ERROR) {
                // 根据服务器返回的网络错误，给toast提示
                try {
                    // On error the SDK's data is a Throwable whose message is parsed as JSON. If
                    // it is not JSON, the exception is caught below and nothing is shown.
                    Throwable throwable = (Throwable) data;
                    throwable.printStackTrace();
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String des = object.optString("detail");//错误描述
                    int status = object.optInt("status");//错误代码

                    // Only a positive status with a non-empty detail produces a toast; for
                    // example, status 0 or a missing detail shows nothing.
                    if (status > 0 && !TextUtils.isEmpty(des)) {
                        // The error text is handed to mHandler, which shows the toast, rather than
                        // being shown here.
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("error_msg", des);
                        msg.setData(bundle);
                        msg.what = Constant.HANDLER_MSG_ERR;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Shows the error text sent by the SMS callback; any other message code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constant.HANDLER_MSG_ERR:
                    showToast(msg.getData().getString("error_msg"));
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initView and initData, because both use the bound fields at
        // once.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    private void initView() {
        ll_other_login.setVisibility(View.GONE);
    }

    private void initData() {
        // A missing extra falls back to registration mode.
        jumpFlag = getIntent().getIntExtra("jump_flag", Constant.JUMP_REGISTER);
        // This line and the ones after it pick registration or reset text and visibility from the
        // same flag. Reset mode hides the invite code, sex, avatar, checkbox and agreement.
        bt_reg.setText(jumpFlag == Constant.JUMP_REGISTER ? "注册" : "重置密码");
        rl_invite_code.setVisibility(jumpFlag == Constant.JUMP_REGISTER ? View.VISIBLE : View.GONE);
        rl_sex.setVisibility(jumpFlag == Constant.JUMP_REGISTER ? View.VISIBLE : View.GONE);
        reg_title.setText(jumpFlag == Constant.JUMP_REGISTER ? "注册" : "重置密码");
        tv_left.setText(jumpFlag == Constant.JUMP_REGISTER ? "登录" : "注册");
        tv_right.setText(jumpFlag == Constant.JUMP_REGISTER ? "忘记密码" : "登录");
        reg_icon.setVisibility(jumpFlag == Constant.JUMP_REGISTER ? View.VISIBLE : View.GONE);
        reg_check.setVisibility(jumpFlag == Constant.JUMP_REGISTER ? View.VISIBLE : View.GONE);
        tv_agreement.setVisibility(jumpFlag == Constant.JUMP_REGISTER ? View.VISIBLE : View.GONE);

        // Created here with the stored user id, so later steps only have to fill in sex and the
        // avatar URL.
        updateUser = new UserDo();
        updateUser.setUserId(MyApplication.getMyUserId());

        // Paired with unregisterEventHandler in onDestroy. Registering before any request is made
        // ensures the code-request callback is received.
        SMSSDK.registerEventHandler(eh); //注册短信回调
        // These touch listeners return false, so the EditText still handles the touch and takes
        // focus. On press they only show the cursor, clear the hint and, where there is one, show
        // the delete icon.
        et_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_phone.setCursorVisible(true);
                    et_phone.setHint("");
                    iv_del_phone.setVisibility(View.VISIBLE);//删除图标显示
                    bt_getcode.setBackgroundResource(R.color.transparent);
                    bt_getcode.setTextColor(getResources().getColor(R.color.purple));
                }
                return false;
            }
        });
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // The focus-loss handlers restore the hint and hide the delete icon only when the
                // field is blank, undoing what the touch listener did.
                if (!hasFocus && StringUtil.isBlank(et_phone.getText().toString())) {
                    et_phone.setHint(R.string.et_phone_hint1);
                    iv_del_phone.setVisibility(View.GONE);
                }
            }
        });
        et_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_code.setCursorVisible(true);
                    et_code.setHint("");
                }
                return false;
            }
        });
        et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && StringUtil.isBlank(et_code.getText().toString())) {
                    et_code.setHint(R.string.et_code_hint1);
                }
            }
        });
        et_pwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_pwd.setCursorVisible(true);
                    et_pwd.setHint("");
                    iv_del_pwd.setVisibility(View.VISIBLE);//删除图标显示
                }
                return false;
            }
        });
        et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && StringUtil.isBlank(et_pwd.getText().toString())) {
                    et_pwd.setHint(R.string.et_pwd_err2);
                    iv_del_pwd.setVisibility(View.GONE);
                }
            }
        });
        et_invite_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_invite_code.setCursorVisible(true);
                    et_invite_code.setHint("");
                    iv_invite_code.setVisibility(View.VISIBLE);//删除图标显示
                }
                return false;
            }
        });
        et_invite_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && StringUtil.isBlank(et_invite_code.getText().toString())) {
                    et_invite_code.setHint("请输入邀请码（可不填）");
                    iv_invite_code.setVisibility(View.GONE);
                }
            }
        });

        // Only restyles bt_reg; the agreement check itself is enforced in nextStep.
        reg_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reg_check.isChecked()) {
                    bt_reg.setBackgroundResource(R.drawable.bg_green_lighe_corner_press);
                } else {
                    bt_reg.setBackgroundResource(R.drawable.bg_green_lighe_corner);
                }
            }
        });
    }

    /**
     * Handles the nine bound views plus rl_male and rl_famale, which are wired in showPopupWindow.
     * Those two cases rely on popupWindow, tv_male and tv_famale having been set there.
     */
    @Override
    @OnClick({R.id.rl_sex, R.id.iv_del_pwd, R.id.bt_reg, R.id.reg_icon, R.id.iv_del_phone, R.id.bt_getcode, R.id.tv_left, R.id.tv_right, R.id.iv_invite_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sex://选择性别
                showPopupWindow(v);
                break;
            case R.id.iv_del_pwd:
                // Each delete icon acts only when its field has text. For a blank field the icon
                // state is left to the focus listener.
                if (!StringUtil.isBlank(et_pwd.getText().toString())) {
                    et_pwd.setText("");
                    et_pwd.setHint(R.string.et_pwd_hint2);
                    iv_del_pwd.setVisibility(View.GONE);
                }
                break;
            case R.id.bt_reg://进行下一步
                nextStep();
                break;
            case R.id.reg_icon://头像
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, mOnHanlderResultCallback);//选择图片
                break;
            case R.id.iv_del_phone:
                if (!StringUtil.isBlank(et_phone.getText().toString())) {
                    et_phone.setText("");
                    et_phone.setHint(R.string.et_phone_hint1);
                    bt_getcode.setTextColor(getResources().getColor(R.color.blue_green));
                    iv_del_phone.setVisibility(View.GONE);
                }
                break;
            case R.id.bt_getcode:
                getCode();
                break;
            case R.id.iv_invite_code:
                if (!StringUtil.isBlank(et_invite_code.getText().toString())) {
                    et_invite_code.setText("");
                    et_invite_code.setHint("请输入邀请码（可不填）");
                    iv_invite_code.setVisibility(View.GONE);
                }
                break;
            // tv_left and tv_right swap roles by mode. In registration they go to login and to
            // reset; in reset they go to registration and to login. Each branch finishes this
            // screen after starting the next one.
            case R.id.tv_left:
                if (jumpFlag == Constant.JUMP_REGISTER) {
                    Intent logIntent = new Intent(RegisterActivity.this, LoginActivity.class);
                    startActivity(logIntent);
                    finish();
                } else {
                    Intent regIntent = new Intent(RegisterActivity.this, RegisterActivity.class);
                    // The screen switches mode by restarting this same activity with a new flag,
                    // which initData reads again.
                    regIntent.putExtra("jump_flag", Constant.JUMP_REGISTER);
                    startActivity(regIntent);
                    finish();
                }
                break;
            case R.id.tv_right:
                if (jumpFlag == Constant.JUMP_REGISTER) {
                    Intent regIntent = new Intent(RegisterActivity.this, RegisterActivity.class);
                    regIntent.putExtra("jump_flag", Constant.JUMP_FIND_PASSWORD);
                    startActivity(regIntent);
                    finish();
                } else {
                    Intent regIntent = new Intent(RegisterActivity.this, LoginActivity.class);
                    startActivity(regIntent);
                    finish();
                }
                break;
            case R.id.rl_famale:
                tv_male.setVisibility(View.GONE);
                tv_famale.setVisibility(View.VISIBLE);
                chooseSex = SexEnum.Famale.key;
                // chooseSex was just set to the female key, so this always yields the female
                // label; the male case below mirrors it.
                tv_sex.setText(chooseSex == SexEnum.Male.key ? "男" : "女");
                popupWindow.dismiss();
                break;
            case R.id.rl_male:
                tv_male.setVisibility(View.VISIBLE);
                tv_famale.setVisibility(View.GONE);
                chooseSex = SexEnum.Male.key;
                tv_sex.setText(chooseSex == SexEnum.Male.key ? "男" : "女");
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    private void vertifyPhone(String phone) {
        Map<String, String> map = HttpUtil.getAuthPhoneMap(phone);
        // urlRequestEnd recognises the reply to this request by action 10004.
        HttpDispath.getInstance().doHttpUtil(this, map, RegisterActivity.this, 10004, 2, 0);
    }

    //获取验证码
    private void getCode() {
        // Stored untrimmed here and reused when urlRequestEnd asks SMSSDK to send the code.
        phone = et_phone.getText().toString();
        if (StringUtil.isBlank(phone)) {
            showToast(getString(R.string.et_phone_hint1));
        } else if (!StringUtil.isMobileNO(phone)) {
            showToast(getString(R.string.et_phone_err_hint));
        } else {
            // The dialog stays up through the server check; urlRequestEnd dismisses it, and then
            // the SMS callback dismisses it again.
            showProgressDialog(this);
            vertifyPhone(phone);
        }
    }

    //发送验证码成功
    public void sucessCode() {
        // bt_getcode stays disabled until the countdown reaches zero, so no second code can be
        // requested in the meantime.
        bt_reg.setEnabled(true);
        bt_getcode.setEnabled(false);

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // The handler reads mResendTime when it runs. For example, the first tick makes it
                // 59 and the button reads "59秒再获取". After the 60th tick it sees 0, so it restores
                // and re-enables the button and resets the count to 60 for the next request.
                if (mResendTime > 0) {
                    bt_getcode.setText(mResendTime + "秒再获取");
                    bt_getcode.setTextColor(getResources().getColor(R.color.gray_8d));
                } else {
                    bt_getcode.setText(R.string.et_code_hint2);
                    bt_getcode.setEnabled(true);
                    bt_getcode.setTextColor(getResources().getColor(R.color.purple));
                    mResendTime = RESEND_TIME;
                }
            }
        };

        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer's own thread, so all view changes are left to handler.
                mResendTime--;
                handler.sendEmptyMessage(0);
                // The task cancels itself after the tick that reaches zero, so a countdown from 60
                // takes 60 ticks.
                if (mResendTime == 0) {
                    cancel();
                }
            }
        };
        // With no initial delay, the first decrement and update happen at once, then once per
        // second.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 下一步时，提交服务器验证
     */
    private void nextStep() {
        // The fields are trimmed, so spaces around the input do not count toward the length check
        // below.
        phone = et_phone.getText().toString().trim();
        vertifyCode = et_code.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        inviteCode = et_invite_code.getText().toString().trim();
        if (StringUtil.isBlank(phone)) {
            showToast(getString(R.string.et_phone_hint1));
        } else if (!StringUtil.isMobileNO(phone)) {
            showToast(getString(R.string.et_phone_err_hint));
        } else if (StringUtil.isBlank(vertifyCode)) {
            showToast(getString(R.string.et_code_hint3));
        } else if (StringUtil.isBlank(pwd)) {
            showToast(getString(R.string.et_pwd_err1));
        } else if (pwd.length() > 12 || pwd.length() < 6) {
            showToast(getString(R.string.et_pwd_err2));
        } else if (!reg_check.isChecked()) {
            showToast("请先同意下方协议");
        } else {//提交注册基本信息
            // Sex is recorded on updateUser before verification. The server request later reads
            // chooseSex directly.
            updateUser.setSex(chooseSex);
            showProgressDialog(this);
            // This only starts verification. The registration or reset request is sent from the
            // SMS callback, and only on success.
            SMSSDK.submitVerificationCode("86", phone, vertifyCode);   //提交验证码到短信服务器
        }
    }

    /**
     * 提交成功后，把数据保存
     */
    private void submitSuccess() {
        if (jumpFlag == Constant.JUMP_REGISTER) {//提交注册基本信息
            // chooseSex + "" sends the integer as text, which is "-1" if no sex was chosen.
            Map<String, String> map = HttpUtil.getRegMap(phone, pwd, inviteCode, Constant.REG_PHONE, chooseSex + "");
            HttpDispath.getInstance().doHttpUtil(this, map, RegisterActivity.this, 10003, 2, 0);
        } else {
            Map<String, String> map = HttpUtil.getFindPwdMap(phone, pwd);
            HttpDispath.getInstance().doHttpUtil(this, map, RegisterActivity.this, 10010, 2, 0);
        }
    }

    @Override
    public void urlRequestStart(Object result) {
        //do nothing
    }

    @Override
    public void urlRequest(Object result) {
        //do nothing
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Closes any progress dialog before branching on request_action, whichever request this
        // reply belongs to.
        dismissProgressDialog();
        if (result.request_action == 10004) {
            // err_code arrives as text, so codes are compared as strings. 1006 lets registration
            // go on to the SMS step and 1003 lets reset go on; every other case ends with a toast.
            if (String.valueOf(1006).equals(result.err_code)) {//注册
                if (jumpFlag == Constant.JUMP_REGISTER) {
                    SMSSDK.getVerificationCode("86", phone);  //获取验证码
                } else {
                    showToast("该手机号还未注册，请先注册哦");
                }
            } else if (String.valueOf(1003).equals(result.err_code)) {//重置密码
                if (jumpFlag == Constant.JUMP_FIND_PASSWORD) {
                    SMSSDK.getVerificationCode("86", phone);  //获取验证码
                } else {
                    showToast("" + result.err_info);
                }
            } else {
                showToast("该手机号还未注册，请先注册哦！");
            }
        } else if (result.request_action == 10003) {//注册成功
            if (result.obj != null) {
                UserDo userDo = (UserDo) result.obj;
                // The user is marked as the signed-in user before saving, then re-read from the
                // database so that F.user is the stored row.
                userDo.setIsMe(true);
                //保存到数据库
                UserDao userDao = new UserDao(this);
                userDao.saveOrUpdateUser(userDo);
                F.user = userDao.getUser(userDo.getUserId());
                // Also stores the user id under MYUSID in preferences.
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, F.user.getUserId());
                //上传头像信息
                if (!TextUtils.isEmpty(picPath)) {
                    // With an avatar picked, the screen stays open until startUpload completes;
                    // without one it goes to login at once.
                    UploadImage();
                    showToast("基本信息注册成功，正在上传头像信息，请等待");
                } else {
                    showToast("基本信息注册成功!");
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                showToast("" + result.err_info);
            }
        } else if (result.request_action == 10010) {
            if (result.obj != null) {//重置密码成功
                showToast("重置密码成功！");
                finish();
            } else {
                showToast("" + result.err_info);
            }
        } else if (result.request_action == 10012) {
            // A non-null obj carries the upload token. The file is checked first because the path
            // may no longer point to an existing file.
            if (result.obj != null) {
                File file = new File(picPath);
                if (!file.exists()) {
                    showToast("图片文件不存在");
                    dismissProgressDialog();
                    return;
                }
                startUpload((UserDo) result.obj);
            } else {
                dismissProgressDialog();
                showToast("上传失败，请稍后重试！");
            }
        }
    }

    @Override
    public void urlRequestAbort(Object result) {
        //do nothing
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        dismissProgressDialog();
        showToast("请求超时，请稍后重试！");
    }

    /**
     * 弹出菜单窗口
     */
    private void showPopupWindow(View view) {
        // Hides the keyboard before the popup is shown under the tapped view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_select_sex, null);
        tv_male = (TextView) contentView.findViewById(R.id.tv_male);
        tv_famale = (TextView) contentView.findViewById(R.id.tv_famale);
        // Routes both rows to this activity's onClick, which handles rl_male and rl_famale.
        contentView.findViewById(R.id.rl_male).setOnClickListener(this);
        contentView.findViewById(R.id.rl_famale).setOnClickListener(this);

        // Marks the previous choice. With chooseSex still -1, neither mark is changed.
        if (chooseSex == SexEnum.Male.key) {
            tv_male.setVisibility(View.VISIBLE);
            tv_famale.setVisibility(View.GONE);
        } else if (chooseSex == SexEnum.Famale.key) {
            tv_male.setVisibility(View.GONE);
            tv_famale.setVisibility(View.VISIBLE);
        }

        // The last argument makes the popup focusable, so it receives touches and the
        // outside-touch handling below can close it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("popup_debug", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
//      这里可以解决点击外面凌乱问题
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_bg));
        popupWindow.showAsDropDown(view);
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Takes the first returned photo, renames it through FileUtil and shows the result as
            // a circular avatar. A null path after renaming leaves picPath null, so no upload
            // happens after registration.
            if (resultList != null) {
                picPath = FileUtil.renameFile(resultList.get(0).getPhotoPath());
                if (picPath != null) {
                    GlideImageUtil.setPhotoFast(RegisterActivity.this, new GlideCircleTransform(RegisterActivity.this), picPath, reg_icon, R.drawable.ic_default);
                } else {
                    showToast("需要先添加照片哦~~");
                    dismissProgressDialog();
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            showToast(errorMsg);
        }
    };

    @Override
    public void update(boolean isUpdate, String path) {
        // A second way into picPath, overridden from BaseActivity. A false flag leaves picPath as
        // it was, and a null path clears it; both ask the user to add a photo.
        if (isUpdate) {
            picPath = path;
            if (picPath != null) {
                GlideImageUtil.setPhotoFast(RegisterActivity.this, new GlideCircleTransform(RegisterActivity.this), picPath, reg_icon, R.drawable.ic_default);
            } else {
                showToast("需要先添加照片哦~~");
                dismissProgressDialog();
            }
        } else {
            showToast("需要先添加照片哦~~");
            dismissProgressDialog();
        }
    }

    /**
     * 上传图片到云端。先获取上传的token，然后上传图片
     */
    private void UploadImage() {
        // The reply to action 10012 carries the token that startUpload needs.
        Map<String, String> map = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(RegisterActivity.this, map, this, 10012, 2, 0);
    }

    /**
     * 上传图片到云端
     *
     * @param result
     */
    private void startUpload(UserDo result) {
        // The upload zone comes from HttpUtil, so the storage region is chosen in one place.
        Configuration config = new Configuration.Builder()
                .zone(HttpUtil.getZone())
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // The token from the 10012 reply authorises this put of the local file at picPath.
        uploadManager.put(picPath, null, result.getToken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                        // Success and failure both end on the login screen; only success records
                        // the avatar URL on updateUser.
                        if (responseInfo.isOK()) {
                            qiNiuImageUrl = JsonUtil.getQiNiuUrl(jsonObject);
                            updateUser.setFace(qiNiuImageUrl);
                            Mlog.d("QiniuUpload", "上传图片成功，图片地址：" + qiNiuImageUrl);
                            showToast("图片上传成功！");
                        } else {
                            showToast("图片上传失败,可登录后重新上传！");
                        }
                        //跳转登录界面
                        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        dismissProgressDialog();
                    }
                }, new UploadOptions(HttpUtil.getQiNiuUploadPicMap(Constant.QINIU_TYPE_FACE), null, false,
                        null, null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so SMSSDK no longer calls this activity's handler after it is destroyed.
        SMSSDK.unregisterEventHandler(eh);
    }

}
