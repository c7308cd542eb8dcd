/*
 * Shows the signed-in user's profile from the shared F.user and lets the user change avatar,
 * birthday, height and type here, or open FillActivity for nickname, WeChat ID and signature. Each
 * in-screen edit writes into one reused UserDo, updateUser, and sends it through HttpDispath,
 * which reports back to urlRequestEnd with a request action code. Avatar changes take two steps:
 * request 10012 returns a UserDo whose token authorises a Qiniu upload, then startUpload sends the
 * file and stores the returned URL. After a successful save, F.user is reloaded from the local
 * UserDao so the screen and later screens see the new values.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.tellevel.live.bean.HeightSelector;
import com.tellevel.live.bean.LabelDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.UserTypeSelector;
import com.tellevel.live.bean.enums.ChoosePicEnum;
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
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.ChoseItemDialog;
import com.tellevel.live.view.NumPicker;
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

/**
 * 个人信息
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {

    /**
     * ButterKnife.bind in onCreate fills these fields; they are null before that call and after
     * the binder's unbind.
     */
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.tv_nick)
    TextView tv_nick;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_birth)
    TextView tv_birth;
    @Bind(R.id.tv_height)
    TextView tv_height;
    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_sign)
    TextView tv_sign;
    @Bind(R.id.tv_praiseRate)
    TextView tv_praiseRate;
    @Bind(R.id.tv_wxId)
    TextView tv_wxId;
    @Bind(R.id.iv_face)
    ImageView iv_face;
    @Bind(R.id.tv_wxpwd)
    TextView tv_wxpwd;
    /**
     * Holds only the user ID plus the fields this screen has edited. The same object is reused, so
     * a field set by one edit is still set when a later edit sends it again.
     */
    private UserDo updateUser;
    /**
     * Stays null until the 10048 response arrives; the type dialog refuses to open while it is
     * null or empty.
     */
    private List<LabelDo> tagList;
    /**
     * Default selection for the type dialog; it starts at 0 and keeps its last value when no tag
     * matches.
     */
    private int chooseTypeIndex;
    private boolean changeFlag = false;
    /**
     * Local file about to be uploaded; set before request 10012 and read again in urlRequestEnd
     * and startUpload.
     */
    private String picPath;
    /**
     * Receives the avatar picked in the gallery dialog opened from onClick and starts the upload
     * chain with a token request.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // Only the first returned photo is used, after FileUtil.renameFile; a null result
                // from renameFile leads to the toast branch instead of a request.
                picPath = FileUtil.renameFile(resultList.get(0).getPhotoPath());
                if (picPath != null) {
                    Map<String, String> map = HttpUtil.getCommonMap();
                    HttpDispath.getInstance().doHttpUtil(PersonalInfoActivity.this, map,
                            PersonalInfoActivity.this, 10012, 2, 0);
                    // The progress dialog stays up until the upload completes or one of the
                    // failure paths dismisses it.
                    showProgressDialog(PersonalInfoActivity.this);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Views must be bound before initView, because it writes straight into the bound
        // TextViews.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        title_name.setText("个人信息");
        // If F.user is null the screen keeps its layout defaults; onResume and several click paths
        // do not check this.
        if (F.user != null) {
            GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this),
                    F.user.getFace(), iv_face, R.drawable.bg_default);//设置头像

            tv_nick.setText(F.user.getNick() == null ? "" : "" + F.user.getNick());//昵称
            // Only a sex value of exactly 1 shows 男; every other value, including 0, shows 女.
            tv_sex.setText(F.user.getSex() == 1 ? "男" : "女");//性别
            tv_birth.setText(F.user.getAge() == null ? "" : "" + F.user.getAge());
            // A height of 175 shows "175cm"; null or 0 shows an empty field, since the 0 case
            // overwrites the "0cm" just set.
            if (F.user.getHeight() == null) {
                tv_height.setText("");
            } else {
                tv_height.setText(F.user.getHeight() + "cm");

                if (F.user.getHeight() == 0) {
                    tv_height.setText("");
                }
            }
            tv_sign.setText(F.user.getSign() == null ? "" : "" + F.user.getSign());
            tv_wxId.setText(F.user.getWxId() == null ? "" : "" + F.user.getWxId());

            tv_wxpwd.setText(F.user.getBound_code() == null ? "" : F.user.getBound_code());

            tv_type.setText(F.user.getTag() == null ? "" : "" + F.user.getTag());
            // A favorable rate of 98 shows "98%"; null shows nothing.
            tv_praiseRate.setText(F.user.getFavorable_rate() == null ? "" : F.user.getFavorable_rate() + "%");

        }
    }


    private void initData() {
        // updateUser starts empty apart from the user ID taken from MyApplication.
        updateUser = new UserDo();
        updateUser.setUserId(MyApplication.getMyUserId());
        // getTagList reads F.user.getSex(), so F.user must already be set when the activity
        // starts.
        getTagList();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the fields that FillActivity edits, plus type, each time the screen returns to
        // the foreground; the try/catch swallows any exception, including one from a null F.user.
        try {
            tv_nick.setText(F.user.getNick() == null ? "" : "" + F.user.getNick());//昵称
            tv_sign.setText(F.user.getSign() == null ? "" : "" + F.user.getSign());
            tv_wxId.setText(F.user.getWxId() == null ? "" : "" + F.user.getWxId());
            tv_type.setText(F.user.getTag() == null ? "" : "" + F.user.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @OnClick({R.id.rl_nick, R.id.back, R.id.rl_face, R.id.rl_wxId, R.id.rl_birth, R.id.rl_height, R.id.rl_type, R.id.rl_sign, R.id.rl_praiseRate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_face://设置头像
                // The picked image comes back through mOnHanlderResultCallback rather than
                // onActivityResult.
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, mOnHanlderResultCallback);
                break;
            case R.id.rl_nick:
                // FillActivity chooses what to edit from the jump_flag extra; the new value
                // appears when onResume runs again.
                Intent nickIntent = new Intent(this, FillActivity.class);
                nickIntent.putExtra("jump_flag", Constant.JUMP_EDIT_NICK);
                startActivity(nickIntent);
                break;
            case R.id.rl_wxId:
                Intent wxIdIntent = new Intent(this, FillActivity.class);
                wxIdIntent.putExtra("jump_flag", Constant.JUMP_EDIT_WXID);
                startActivity(wxIdIntent);
                break;
            case R.id.rl_birth:         //出生日期
                // -1 tells the date dialog there is no stored birthday.
                long birthday = F.user.getBirthday() == null ? -1 : F.user.getBirthday();
                new DatePickDialog(this, birthday, new DatePickDialog.IgetDate() {
                    @Override
                    public void getDate(int year, int month, int day, long time) {
                        // The row shows the age computed from the picked time, not the date, while
                        // updateUser stores the raw time.
                        tv_birth.setText(Utils.getAgeByBirth(time) + "");
                        updateUser.setBirthday(time);

                        Map<String, String> map = HttpUtil.getUpdateUserMap(updateUser);
                        HttpDispath.getInstance().doHttpUtil(PersonalInfoActivity.this, map,
                                PersonalInfoActivity.this, 10013, 2, 0);

                    }
                }, "出生日期", "确定", "取消").show();
                break;
            case R.id.rl_height:        //身高
                // Offers the HeightSelector values in cm with 160 as the default; the cancel
                // button uses this activity as its listener, and its click reaches onClick with an
                // ID the switch does not handle.
                ChoseItemDialog heightDialog = new ChoseItemDialog(this).builder()
                        .setTitle("身高")
                        .setIsNumber(true)
                        .setUnit("cm")
                        .setData(new HeightSelector().getSelectors())
                        .setDefData(160)
                        .setNegativeButton("取消", this)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog passes its NumPicker as the clicked view's tag, and
                                // the chosen value is read from there.
                                NumPicker picker = (NumPicker) v.getTag();
                                tv_height.setText(picker.getChooseData() + "cm");
                                // parseInt expects the picker's value to be a plain integer string
                                // such as "170".
                                updateUser.setHeight(Integer.parseInt(picker.getChooseData()));


                                Map<String, String> map = HttpUtil.getUpdateUserMap(updateUser);
                                HttpDispath.getInstance().doHttpUtil(PersonalInfoActivity.this, map,
                                        PersonalInfoActivity.this, 10013, 2, 0);
                            }
                        });
                heightDialog.show();
                break;
            case R.id.rl_type:

                if (tagList != null && tagList.size() != 0) {
                    // Runs before the builder so setDefData gets the index that matches the user's
                    // current tag.
                    getChooseTagIndex();
                    ChoseItemDialog dialog = new ChoseItemDialog(this).builder()
                            .setTitle("类型")
                            .setIsNumber(false)
                            .setUnit("")
                            .setData(new UserTypeSelector(tagList).getSelectors())
                            .setDefData(chooseTypeIndex)
                            .setNegativeButton("取消", this)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NumPicker picker = (NumPicker) v.getTag();
                                    tv_type.setText(picker.getChooseData());
                                    updateUser.setTag(picker.getChooseData());

                                    // As with height and birthday, the whole updateUser goes out
                                    // under action 10013, and urlRequestEnd persists it only if
                                    // the server accepts it.
                                    Map<String, String> map = HttpUtil.getUpdateUserMap(updateUser);
                                    HttpDispath.getInstance().doHttpUtil(PersonalInfoActivity.this, map, PersonalInfoActivity.this, 10013, 2, 0);

                                }
                            });
                    dialog.show();
                } else {
                    showToast("请求失败，请稍后重试！");
                }

                break;
            case R.id.rl_sign:
                Intent signIntent = new Intent(this, FillActivity.class);
                signIntent.putExtra("jump_flag", Constant.JUMP_EDIT_SIGN);
                startActivity(signIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Compares F.user's tag with each label name and stores the tag_id of the last match; tagList
     * must be loaded and F.user non-null.
     */
    private void getChooseTagIndex() {

        if (tagList != null && F.user.getTag() != null) {
            for (LabelDo labelDo : tagList) {
                if (F.user.getTag().equals(labelDo.getTag_name())) {
                    chooseTypeIndex = labelDo.getTag_id();
                }
            }
        }
    }

    private void getTagList() {
        // The list requested depends on the user's sex; its response arrives as action 10048 and
        // fills tagList.
        Map<String, String> map = HttpUtil.getTagList(F.user.getSex(), 2);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10048, 2, 0);
    }

    /**
     * Follows the same path as the gallery callback: a non-null path starts the token request, and
     * any other input shows a toast and hides the progress dialog.
     */
    @Override
    public void update(boolean isUpdate, String path) {
        if (isUpdate) {
            picPath = path;
            if (picPath != null) {
                Map<String, String> map = HttpUtil.getCommonMap();
                HttpDispath.getInstance().doHttpUtil(PersonalInfoActivity.this, map,
                        PersonalInfoActivity.this, 10012, 2, 0);
                showProgressDialog(PersonalInfoActivity.this);
            } else {
                showToast("需要先添加照片哦~~");
                dismissProgressDialog();
            }
        } else {
            showToast("需要先添加照片哦~~");
            dismissProgressDialog();
        }
    }

    @Override
    public void urlRequestStart(Object result) {

    }

    @Override
    public void urlRequest(Object result) {

    }

    /**
     * Dispatches on the request action: 10012 carries the upload token, 10013 confirms a profile
     * update and 10048 returns the tag list.
     */
    @Override
    public void urlRequestEnd(CallBackResult result) {

        if (result.request_action == 10012) {
            if (result.obj != null) {
                // The photo may have been removed between picking and the token response, so the
                // file is checked before the upload starts.
                File file = new File(picPath);
                if (!file.exists()) {
                    showToast("图片文件不存在");
                    dismissProgressDialog();
                    return;
                }
                startUpload((UserDo) result.obj);
                // the response carries the upload token, so it is not written to the log
                Mlog.e("获取七牛Token成功", "");
            } else {
                dismissProgressDialog();
                showToast("上传失败，请稍后重试！");
            }
        } else if (result.request_action == 10013) {
            // Success means err_code equals the string form of Constant.RESULT_CODE_200. Only then
            // is updateUser written to the local database and F.user reloaded, so the screen keeps
            // showing the edited value even when the server rejects it.
            if (String.valueOf(Constant.RESULT_CODE_200).equals(result.err_code)) {
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO, true);
                new UserDao(this).updateUser(updateUser);
                F.user = new UserDao(this).getUser(MyApplication.getMyUserId());
                Mlog.e("REQUEST_ACTION_UPDATE_USER", "更新个人信息成功");
            } else {
                showToast("修改失败，请稍后重试！");
            }
            dismissProgressDialog();
        } else if (result.request_action == 10048) {
            // A null obj leaves tagList as it was, so the type dialog keeps showing its failure
            // toast.
            if (result.obj != null) {
                tagList = JsonUtil.Json2List(result.obj.toString(), LabelDo.class);
            }
        }
    }


    /**
     * Uploads picPath to Qiniu using the token from the 10012 response and the zone from
     * HttpUtil.getZone(). The completion handler hides the progress dialog on both outcomes.
     */
    private void startUpload(final UserDo result) {
        Configuration config = new Configuration.Builder().zone(HttpUtil.getZone()).build();
        UploadManager uploadManager = new UploadManager(config);
        // The storage key is a fresh random 32-character string, so each upload gets its own key.
        uploadManager.put(picPath, Utils.createRandomString(32), result.getToken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // On success, JsonUtil.getQiNiuUrl builds the full image URL from the
                        // response. The new face is then saved locally, F.user is reloaded and the
                        // circular avatar is redrawn from that URL.
                        if (info.isOK()) {
                            dismissProgressDialog();
                            String pathImages = JsonUtil.getQiNiuUrl(response);//完整路径
                            PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO, true);

                            updateUser.setFace(pathImages);
                            new UserDao(PersonalInfoActivity.this).updateUser(updateUser);
                            F.user = new UserDao(PersonalInfoActivity.this).getUser(MyApplication.getMyUserId());


                            GlideImageUtil.setPhotoFast(PersonalInfoActivity.this, new GlideCircleTransform(PersonalInfoActivity.this),
                                    pathImages, iv_face, R.drawable.bg_default);//设置头像

                            Mlog.d("QiniuUpload", "上传图片成功，图片地址：" + pathImages);
                        } else {
                            showToast("图片上传失败");
                            dismissProgressDialog();
                        }
                    }
                }, new UploadOptions(HttpUtil.getQiNiuUploadPicMap(Constant.QINIU_TYPE_FACE), null, false, null, null));
    }


    @Override
    public void urlRequestAbort(Object result) {

    }

    /**
     * Any failed request, including the token and tag list requests, ends here with the same
     * edit-failed toast and the progress dialog hidden.
     */
    @Override
    public void urlRequestException(CallBackResult result) {
        dismissProgressDialog();
        showToast("修改失败，请稍后重试！");
    }

}
