/*
 * Runs identity-card verification. On open it requests the current state with action 10057 and
 * shows one of three panels, then lets the user pick front and back photos and upload both to
 * Qiniu storage. The steps are chained: confirm asks for a token with action 10012, and
 * urlRequestEnd starts the front upload. The front upload's completion handler schedules the back
 * upload 500 ms later, and the second completion calls finish. The finish override toasts success
 * only when uploadPosFlag and uploadNegaFlag are both set. currClickFlag records which side the
 * next picked photo belongs to, and auth_now blocks picking and submitting while a review is
 * pending.
 */
package com.tellevel.live.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.AuthDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.enums.ChoosePicEnum;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.FileUtil;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AuthActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {
    @Bind(R.id.title_name) TextView title_name;
    @Bind(R.id.tv_positive_id) TextView tv_positive_id;
    @Bind(R.id.tv_negative_id) TextView tv_negative_id;
    @Bind(R.id.iv_positive_id) ImageView iv_positive_id;
    @Bind(R.id.iv_negative_id) ImageView iv_negative_id;
    @Bind(R.id.iv_auth_success) ImageView iv_auth_success;
    @Bind(R.id.ll_auth_fail) LinearLayout ll_auth_fail;
    @Bind(R.id.ll_auth_normal) LinearLayout ll_auth_normal;
    @Bind(R.id.tv_confirm) TextView tv_confirm;
    /**
     * Holds QINIU_TYPE_AUTH_PIC_POSITIVE or QINIU_TYPE_AUTH_PIC_NEGATIVE for the side last tapped.
     * The gallery callback and update read it to decide which path and view to change.
     */
    private int currClickFlag;
    /**
     * Local file paths of the chosen photos. Confirm refuses to upload until both are non-empty,
     * and finish toasts an upload result only when both are set.
     */
    private String positivePath;
    private String negativePath;
    /**
     * Set to true only by showAuthLayout for state AUTH_ID_NOW; no code shown sets it back to
     * false.
     */
    private boolean auth_now=false;
    /**
     * Only the first photo in the result is used. The path returned by FileUtil.renameFile becomes
     * that side's path and is shown in that side's ImageView.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                if(currClickFlag==Constant.QINIU_TYPE_AUTH_PIC_POSITIVE){
                    positivePath= FileUtil.renameFile(resultList.get(0).getPhotoPath());
                    iv_positive_id.setImageURI(Uri.fromFile(new File(positivePath)));
                }else {
                    negativePath= FileUtil.renameFile(resultList.get(0).getPhotoPath());
                    iv_negative_id.setImageURI(Uri.fromFile(new File(negativePath)));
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
        setContentView(R.layout.activity_auth);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title_name.setText("认证");
        getAuthState();
    }

    /**
     * Makes exactly one of the three panels visible. For example, state AUTH_ID_FAIL shows
     * ll_auth_fail, and tapping tv_auth_again then calls this with null, which falls to the last
     * branch and shows ll_auth_normal for resubmission. Only the in-review branch loads the stored
     * front and back images and greys out tv_confirm.
     */
    private void showAuthLayout(AuthDo authDo) {
        if(authDo!=null){
            if(authDo.getState()==Constant.AUTH_ID_SUCCESS){//审核成功
                iv_auth_success.setVisibility(View.VISIBLE);
                ll_auth_fail.setVisibility(View.GONE);
                ll_auth_normal.setVisibility(View.GONE);
            }else if (authDo.getState()==Constant.AUTH_ID_FAIL){//审核失败,重新提交
                ll_auth_fail.setVisibility(View.VISIBLE);
                iv_auth_success.setVisibility(View.GONE);
                ll_auth_normal.setVisibility(View.GONE);
            }else if (authDo.getState()==Constant.AUTH_ID_NOW){//审核中
                ll_auth_normal.setVisibility(View.VISIBLE);
                iv_auth_success.setVisibility(View.GONE);
                ll_auth_fail.setVisibility(View.GONE);
                auth_now=true;
                tv_positive_id.setBackgroundResource(R.drawable.bg_trans_white);
                GlideImageUtil.setPhotoFast(this, null, authDo.getFont_img(), iv_positive_id, R.drawable.bg_default);
                tv_positive_id.setText("审核中");
                tv_negative_id.setBackgroundResource(R.drawable.bg_trans_white);
                GlideImageUtil.setPhotoFast(this, null, authDo.getBack_img(), iv_negative_id, R.drawable.bg_default);
                tv_negative_id.setText("审核中");
                tv_confirm.setBackgroundResource(R.drawable.bg_gray_solid);
            }else {//未认证
                ll_auth_normal.setVisibility(View.VISIBLE);
                iv_auth_success.setVisibility(View.GONE);
                ll_auth_fail.setVisibility(View.GONE);
            }
        }else {//未认证
            ll_auth_normal.setVisibility(View.VISIBLE);
            iv_auth_success.setVisibility(View.GONE);
            ll_auth_fail.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_confirm, R.id.back,R.id.rl_positive_id,R.id.rl_negative_id,R.id.tv_auth_again })
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_positive_id:
                if(auth_now){
                    showToast("亲，审核过程中不能重复提交哦!");
                }else {
                    mImageView=iv_positive_id;
                    // currClickFlag is set before the chooser opens because the shared callback
                    // has no other way to know which side it is serving.
                    currClickFlag=Constant.QINIU_TYPE_AUTH_PIC_POSITIVE;
                    showPhotoChoseDialog("选择相册",1,0,0,true,2,ChoosePicEnum.BOTH.key,mOnHanlderResultCallback);
                }
                break;
            case R.id.rl_negative_id:
                if(auth_now){
                    showToast("亲，审核过程中不能重复提交哦!");
                }else {
                    mImageView=iv_negative_id;
                    currClickFlag=Constant.QINIU_TYPE_AUTH_PIC_NEGATIVE;
                    showPhotoChoseDialog("选择相册",1,0,0,true,2,ChoosePicEnum.BOTH.key,mOnHanlderResultCallback);
                }
                break;
            case R.id.tv_confirm:
                if(auth_now){
                    showToast("亲，审核过程中不能重复提交哦!");
                }else {
                    // Both sides are required before a token is requested; the upload itself
                    // starts when the token arrives in urlRequestEnd.
                    if(TextUtils.isEmpty(positivePath)||TextUtils.isEmpty(negativePath)){
                        showToast("您需要先上传正反面身份证");
                    }else {
                        getQiNiuToken();
                    }
                }
                break;
            case R.id.tv_auth_again:
                showAuthLayout(null);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * When isUpdate is true, path replaces the stored path of the side currClickFlag names.
     * Otherwise a toast asks for a photo and the progress dialog closes.
     */
    @Override
    public void update(boolean isUpdate,String path) {
        if(isUpdate){
            if (currClickFlag==Constant.QINIU_TYPE_AUTH_PIC_POSITIVE){
                positivePath=path;
                tv_positive_id.setBackgroundResource(R.drawable.bg_trans_white);
            }else {
                negativePath=path;
                tv_negative_id.setBackgroundResource(R.drawable.bg_trans_white);
            }
        }else {
            showToast("需要先添加照片哦~~");
            dismissProgressDialog();
        }
    }

    /**
     * 获取认证状态
     */
    private void getAuthState() {
        Map<String, String> map = HttpUtil.getCommonMap();
        // The reply to action 10057 carries an AuthDo, which urlRequestEnd passes to
        // showAuthLayout.
        HttpDispath.getInstance().doHttpUtil(AuthActivity.this, map, this, 10057,2,0);
        showProgressDialog(this);
    }

    /**
     * 获取七牛token
     */
    private void getQiNiuToken() {
        Map<String, String> map = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(this, map,this, 10012,2,0);
        showProgressDialog(this);
    }

    /**
     * Counts finished upload callbacks, successful or not; reaching 2 closes the activity.
     */
    private int count=0;
    /**
     * Each upload flag is set from responseInfo.isOK() for its side, and finish reads both flags
     * to choose its toast.
     */
    private boolean uploadPosFlag;
    private boolean uploadNegaFlag;
    /**
     * 开始上传图片
     */
    private void startUpload(final UserDo result, String picPath, final int currClickFlag) {
        // The token comes from the UserDo of action 10012. A missing file stops the chain here:
        // the dialog closes and no later side is uploaded.
        final File file = new File(picPath);
        if (!file.exists()) {
            showToast("图片文件不存在");
            dismissProgressDialog();
        } else {
            UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(HttpUtil.getZone()).build());//得到七牛处理类
            // No key is passed, and the image URL read from the reply is only logged, not kept.
            uploadManager.put(picPath,null, result.getToken(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                    if (responseInfo.isOK()) { //判断上传是否成功
                        final String qiNiuImageUrl = JsonUtil.getQiNiuUrl(jsonObject);
                        if(currClickFlag==Constant.QINIU_TYPE_AUTH_PIC_POSITIVE){
                            uploadPosFlag=true;
                        }else {
                            uploadNegaFlag=true;
                        }
                        Mlog.d("QiniuUpload", "上传图片成功，图片地址：" + qiNiuImageUrl);
                    } else {
                        if(currClickFlag==Constant.QINIU_TYPE_AUTH_PIC_POSITIVE){
                            uploadPosFlag=false;
                        }else {
                            uploadNegaFlag=false;
                        }
                    }
                    // The back side follows the front one whatever its result, so count reaches 2.
                    if(currClickFlag==Constant.QINIU_TYPE_AUTH_PIC_POSITIVE){
                        // The back upload runs with the same token and the back-side flag, so its
                        // own completion takes the other branch and schedules nothing more.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startUpload(result,negativePath,Constant.QINIU_TYPE_AUTH_PIC_NEGATIVE);
                            }
                        },500);
                    }
                    // For example, the front completes and count becomes 1; the back completes,
                    // count becomes 2, and finish runs.
                    count++;
                    if(count>=2){
                       finish();
                    }
                }
            },new UploadOptions(HttpUtil.getQiNiuUploadPicMap(currClickFlag),null, false,null, null));
        }
    }

    /**
     * Every exit passes through here, including the back button. With fewer than two photos picked
     * it closes without a toast. With both picked but not both uploaded successfully, it shows the
     * failure toast.
     */
    @Override
    public void finish() {
        if(!TextUtils.isEmpty(positivePath)&&!TextUtils.isEmpty(negativePath)){
            if(uploadPosFlag&&uploadNegaFlag){
                showToast("身份证上传成功！");
            }else {
                showToast("身份证上传失败，请稍后重试！");
            }
        }
        super.finish();
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        if(result.request_action==10012){
            if(result.obj!=null){
                Mlog.e("QiniuUpload","获取七牛Token成功");
                // The progress dialog from getQiNiuToken stays open through the uploads; only
                // failure paths close it.
                startUpload((UserDo)result.obj,positivePath,Constant.QINIU_TYPE_AUTH_PIC_POSITIVE);
            }else {
                dismissProgressDialog();
                showToast("上传失败，请稍后重试！");
            }
        }else if(result.request_action==10057){
            dismissProgressDialog();
            // A null AuthDo leaves the panels as they are.
            if(result.obj!=null){
                showAuthLayout((AuthDo)result.obj);
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        dismissProgressDialog();
        // Only a failed token request shows a toast; a failed state request just closes the
        // dialog.
        if(result.request_action==10012){
            showToast("上传失败，请稍后重试！");
        }
    }
}
