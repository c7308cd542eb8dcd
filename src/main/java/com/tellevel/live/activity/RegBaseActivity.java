/*
 * Collects a newly registered user's nickname, sex, birthday and avatar, then sends them to the
 * server and moves on to login. Sex comes from a popup whose rows report back through onClick, and
 * birthday comes from a date dialog; each is written into updateUser as it is picked. The avatar
 * takes three steps: a chosen photo path is stored in picPath and a Qiniu token request (action
 * 10012) is sent; urlRequestEnd then uploads the file with that token; and the upload's completion
 * sets qiNiuImageUrl and the user's face. Registration (action 10014) is sent only once the nick,
 * sex and birth fields and qiNiuImageUrl are non-blank, and its success saves the user locally and
 * opens LoginActivity.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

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

import java.io.File;
import java.util.List;
import java.util.Map;

import net.simonvt.datepicker.DatePickDialog;

import org.json.JSONObject;

public class RegBaseActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {
    @Bind(R.id.et_nick)
    EditText et_nick;
    @Bind(R.id.et_sex)
    EditText et_sex;
    @Bind(R.id.et_birth)
    EditText et_birth;
    @Bind(R.id.iv_del_nick)
    ImageView iv_del_nick;
    @Bind(R.id.iv_up_face)
    ImageView iv_up_face;
    private String nick;
    private String sex;
    private TextView tv_male, tv_famale;
    /**
     * Sent as the user's sex on registration; the sex-text check keeps -1 from being sent, because
     * that text is filled in only by the popup rows.
     */
    private int chooseSex = -1; // -1未选择
    private PopupWindow popupWindow;
    /**
     * Local path of the avatar to upload, set by the gallery callback or update() and read again
     * when the token reply arrives.
     */
    private String picPath;
    /**
     * Remote avatar URL from a finished upload; registration refuses to proceed while it is blank,
     * so a pending or failed first upload blocks it.
     */
    String qiNiuImageUrl;
    private String birth;
    long birth_time;
    /**
     * Accumulates what will be registered: the user id at start, the birthday when a date is
     * picked, the face after upload, and the nick and sex at submit.
     */
    private UserDo updateUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_base);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set, and must precede initData, which uses them.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        updateUser = new UserDo();
        updateUser.setUserId(MyApplication.getMyUserId());
        // The sex and birthday fields take no focus or typing, so they behave like buttons and can
        // only be filled through the popup and date dialog opened from onClick.
        et_sex.setFocusable(false);
        et_sex.setKeyListener(null);
        et_birth.setFocusable(false);
        et_birth.setKeyListener(null);
        // Touching the nick field reveals the cursor and delete icon and clears the hint;
        // returning false lets the EditText still handle the touch normally.
        et_nick.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_nick.setCursorVisible(true);
                    et_nick.setHint("");
                    iv_del_nick.setVisibility(View.VISIBLE);

                }
                return false;
            }

        });
        et_nick.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving an empty nick field restores the hint and hides the delete icon, undoing
                // what the touch listener showed.
                if (hasFocus == false) {
                    if (StringUtil.isBlank(et_nick.getText().toString())) {
                        et_nick.setHint("请输入昵称");
                        iv_del_nick.setVisibility(View.GONE);
                    }

                }

            }
        });
    }

    @OnClick({R.id.iv_up_face, R.id.iv_del_nick, R.id.et_sex, R.id.et_birth, R.id.bt_reg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_up_face:
                // Hands mOnHanlderResultCallback to showPhotoChoseDialog; that callback receives
                // the picked photo and starts the token request.
                showPhotoChoseDialog("选择相册", 1, 0, 0,
                        true, 2, ChoosePicEnum.BOTH.key, mOnHanlderResultCallback);
                break;
            case R.id.iv_del_nick:
                if (!StringUtil.isBlank(et_nick.getText().toString())) {
                    et_nick.setText("");
                    et_nick.setHint("请输入昵称");
                    iv_del_nick.setVisibility(View.GONE);
                }
                break;
            case R.id.et_sex:
                showPopupWindow(v);
                break;
            case R.id.et_birth:
                // A missing birthday is passed to the dialog as -1.
                long mBirth = updateUser.getBirthday() == null ? -1 : updateUser.getBirthday();
                new DatePickDialog(this, mBirth, new DatePickDialog.IgetDate() {
                    @Override
                    public void getDate(int year, int month, int day, long timestame) {
                        birth_time = timestame;
                        updateUser.setBirthday(birth_time);
                        // The dialog's month is shown plus one, so a callback month of 0 reads as
                        // 1月; the raw timestamp, not the text, is what goes into updateUser.
                        int show_month = month + 1;
                        et_birth.setText(year + "年" + (show_month) + "月" + day + "日");
                    }
                }, "出生日期", "确定", "取消").show();
                break;
            case R.id.bt_reg:
                // Checks run in the order nick, nick characters, sex, birthday, avatar; the first
                // failure shows its toast and breaks out, so only one message appears per tap.
                nick = et_nick.getText().toString().trim();
                sex = et_sex.getText().toString().trim();
                birth = et_birth.getText().toString().trim();
                if (StringUtil.isBlank(nick)) {
                    showToast("请输入昵称");
                    break;
                }
                // The nick is run through StringUtil.isNickMatch and that result through it again;
                // a non-empty final result rejects the nick, and the toast shows the first result.
                String matchResult = StringUtil.isNickMatch(nick);
                if (StringUtil.isNickMatch(matchResult).length() > 0) {
                    showToast("昵称含有非法字符" + matchResult + "，请重新输入");
                    break;
                }
                if (StringUtil.isBlank(sex)) {
                    showToast("请选择性别");
                    break;
                }
                if (StringUtil.isBlank(birth)) {
                    showToast("请选择生日");
                    break;
                }
                if (StringUtil.isBlank(qiNiuImageUrl)) {
                    showToast("请上传头像");
                    break;
                }
                updateUser.setNick(nick);
                // chooseSex is sent rather than the sex text, so the server receives the SexEnum
                // key.
                updateUser.setSex(chooseSex);
                Map<String, String> map = HttpUtil.getUpdateUserMap(updateUser);
                // Action 10014 identifies this request when urlRequestEnd is called back; the
                // progress dialog shown next is dismissed there or in urlRequestException.
                HttpDispath.getInstance().doHttpUtil(this, map, this, 10014, 2, 0);
                showProgressDialog(this);
                break;
            // These two ids are not in the @OnClick list; they reach onClick through the popup
            // rows, which showPopupWindow registers with this activity as listener.
            case R.id.rl_famale:
                tv_male.setVisibility(View.GONE);
                tv_famale.setVisibility(View.VISIBLE);
                chooseSex = SexEnum.Famale.key;
                // Updates the checkmark, the stored key and the field text together, then closes
                // the popup; the male case below does the same for the other row.
                et_sex.setText(chooseSex == SexEnum.Male.key ? "男" : "女");
                popupWindow.dismiss();
                break;
            case R.id.rl_male:
                tv_male.setVisibility(View.VISIBLE);
                tv_famale.setVisibility(View.GONE);
                chooseSex = SexEnum.Male.key;
                et_sex.setText(chooseSex == SexEnum.Male.key ? "男" : "女");
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    private void showPopupWindow(View view) {
        // Hides the keyboard first so it does not cover the dropdown.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // The layout is inflated anew on each open, and tv_male and tv_famale are reassigned so
        // the row cases in onClick act on the popup currently shown.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_select_sex, null);
        tv_male = (TextView) contentView.findViewById(R.id.tv_male);
        tv_famale = (TextView) contentView.findViewById(R.id.tv_famale);
        View rl_male = contentView.findViewById(R.id.rl_male);
        rl_male.setOnClickListener(this);
        View rl_famale = contentView.findViewById(R.id.rl_famale);
        rl_famale.setOnClickListener(this);
        // Marks the current choice; while chooseSex is still -1 neither branch runs and the
        // layout's own visibility stays.
        if (chooseSex == SexEnum.Male.key) {
            tv_male.setVisibility(View.VISIBLE);
            tv_famale.setVisibility(View.GONE);
        } else if (chooseSex == SexEnum.Famale.key) {
            tv_male.setVisibility(View.GONE);
            tv_famale.setVisibility(View.VISIBLE);
        }
        // The last argument makes the popup focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // The interceptor only logs; returning false leaves the touch to the popup's normal
        // handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("PopupTouch", "onTouch : ");
                return false;
            }
        });
        // 设置popWindow的背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_bg));
        // 显示在触发视图下方
        popupWindow.showAsDropDown(view);
    }


    @Override
    public void urlRequestStart(Object obj) {

    }

    @Override
    public void urlRequest(Object obj) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Token reply: the picture must still exist at picPath, otherwise the flow stops with a
        // toast instead of uploading.
        if (result.request_action == 10012) {
            if (result.obj != null) {
                File file = new File(picPath);
                if (!file.exists()) {
                    showToast("图片文件不存在");
                    dismissProgressDialog();
                    return;
                }
                // The returned UserDo carries the upload token used by startUpload.
                startUpload((UserDo) result.obj); //开始上传
                Mlog.e("获取七牛Token成功", result.obj.toString());
            } else {
                dismissProgressDialog();
                showToast("上传失败，请稍后重试！");
            }
        } else if (result.request_action == 10014) {
            // On success the local user record is saved, reloaded into F.user, and its id stored
            // under MYUSID before LoginActivity opens. A null obj leaves the user on this screen
            // with no message, and the dialog is dismissed in both cases.
            if (result.obj != null) {
                UserDao dao = new UserDao(this);
                dao.saveOrUpdateUser(updateUser);
                F.user = new UserDao(this).getUser(updateUser.getUserId());

                //保存当前用户ID
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, F.user.getUserId());

                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                Mlog.e("urlRequestEnd", "注册基本信息成功");
            }
            dismissProgressDialog();

        }
    }

    //开始七牛上传
    private void startUpload(UserDo result) {
        // The zone comes from HttpUtil.getZone, and a new UploadManager is built for every upload.
        Configuration config = new Configuration.Builder()
                .zone(HttpUtil.getZone())
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // Uploads the file at picPath with the token, passing null as the key and the face-type
        // parameters from getQiNiuUploadPicMap as extra options.
        uploadManager.put(picPath, null, result.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Success reads the URL from the response, stores it in qiNiuImageUrl and
                // updateUser, and loads it as a circle into iv_up_face. Failure only shows a toast
                // and leaves qiNiuImageUrl unchanged.
                if (info.isOK()) {
                    dismissProgressDialog();
                    qiNiuImageUrl = JsonUtil.getQiNiuUrl(response);
                    updateUser.setFace(qiNiuImageUrl);
                    GlideImageUtil.setPhotoFast(RegBaseActivity.this, new GlideCircleTransform(RegBaseActivity.this), qiNiuImageUrl, iv_up_face, R.drawable.bg_default);
                    Mlog.d("QiniuUpload", "上传图片成功，图片地址：" + qiNiuImageUrl);
                } else {
                    showToast("图片上传失败");
                }
                dismissProgressDialog();
            }
        }, new UploadOptions(HttpUtil.getQiNiuUploadPicMap(Constant.QINIU_TYPE_FACE), null, false, null, null));
    }

    @Override
    public void urlRequestAbort(Object obj) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Any failed request, whether token or registration, ends the same way: the dialog closes
        // and a generic toast appears.
        dismissProgressDialog();
        showToast("请求失败，请稍后重试！");
    }

    /**
     * Receives the gallery result; only the first photo is used, under the path
     * FileUtil.renameFile returns, and a null path ends with a toast instead of a token request.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int i, List<PhotoInfo> list) {
            if (list != null) {
                picPath = FileUtil.renameFile(list.get(0).getPhotoPath());
                if (picPath != null) {
                    Map<String, String> map = HttpUtil.getCommonMap();
                    HttpDispath.getInstance().doHttpUtil(RegBaseActivity.this, map, RegBaseActivity.this, 10012, 2, 0); //获取七牛Token
                    showProgressDialog(RegBaseActivity.this);
                } else {
                    showToast("需要先添加照片哦~~");
                    dismissProgressDialog();
                }
            }
        }

        @Override
        public void onHanlderFailure(int i, String s) {
            showToast(s);
        }
    };

    /**
     * 上传图片的回调方法
     * @param isUpdate
     * @param path
     */
    @Override
    public void update(boolean isUpdate, String path) {
        // Same token request as the gallery callback, for paths delivered through this override; a
        // false flag or a null path ends with a toast.
        if (isUpdate) {
            picPath = path;
            if (picPath != null) {
                Map<String, String> map = HttpUtil.getCommonMap();
                HttpDispath.getInstance().doHttpUtil(RegBaseActivity.this, map, RegBaseActivity.this, 10012, 2, 0); //获取七牛Token
                showProgressDialog(RegBaseActivity.this);
            } else {
                showToast("需要先添加照片哦~~");
                dismissProgressDialog();
            }
        } else {
            showToast("需要先添加照片哦~~");
            dismissProgressDialog();
        }
    }
}
