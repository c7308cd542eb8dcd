/*
 * Lets the user pick a video and upload it to Qiniu cloud storage. A tap on the upload box opens a
 * video chooser. A non-null pick goes through the permissions dispatcher, which calls readStorage
 * once READ_EXTERNAL_STORAGE is held. readStorage resolves the file path into picPath, and
 * getToken asks the app server for an upload token (action 10012). The reply arrives in
 * urlRequestEnd, which hands the token to startUpload. A progress dialog stays up from the token
 * request until the upload finishes or a failure path dismisses it.
 */
package com.tellevel.live.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.Utils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 上传短视频的界面
 */
@RuntimePermissions
public class ShootActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {
    /**
     * Request code for the video chooser; onActivityResult matches it to know the result came from
     * chooseVideo.
     */
    public static final int TYPE_VIDEO = 1;//选择视频
    /**
     * Starts empty so getToken sends nothing until readStorage fills it; urlRequestEnd and
     * startUpload read it again when the token arrives.
     */
    private String picPath = "";//上传的文件的地址
    private Intent data;


    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.layout_shoot_upload_box_iv)
    ImageView layout_shoot_upload_box_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shoot_activity);
        init();

    }

    private void init() {
        // Must follow setContentView, since ButterKnife looks the bound views up in the inflated
        // layout; initView uses title_name, so it must come after the bind.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.back, R.id.layout_shoot_upload_box_iv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_shoot_upload_box_iv:
                chooseVideo();
                break;
        }
    }

    /**
     * 通过ACTION_GET_CONTENT选择视频
     **/

    private void chooseVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        Intent wrapperIntent = Intent.createChooser(intent, null);
        startActivityForResult(wrapperIntent, TYPE_VIDEO);
    }

    /**
     * 界面控件初始化
     */
    private void initView() {
        title_name.setText(getResources().getString(R.string.my_sp_my_tv));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TYPE_VIDEO:
                // resultCode is not checked; only a non-null result Intent goes on, and its path
                // is read only after the storage permission check passes.
                if (data != null) {
                    this.data = data;
                    ShootActivityPermissionsDispatcher.readStorageWithCheck(this, data);//检查读取存储权限
                }
                break;

        }
    }

    /**
     * 上传文件，先获取七牛的Token
     */
    public void getToken() {
        // With a null or empty path, such as one Utils.getPath could not resolve, no request is
        // sent and no dialog appears.
        if (picPath != null && !picPath.equals("")) {
            Map<String, String> params = HttpUtil.getCommonMap();
            // Action 10012 tags this call so urlRequestEnd and urlRequestException can pick out
            // its reply.
            HttpDispath.getInstance().doHttpUtil(ShootActivity.this, params, ShootActivity.this,
                    10012, 2, 0);
            showProgressDialog(this);
        }
    }

    @Override
    public void urlRequestStart(Object request) {

    }

    @Override
    public void urlRequest(Object request) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // A non-null obj is cast to UserDo, which carries the upload token; a null obj counts as a
        // failed token request.
        if (result.request_action == 10012) {
            if (result.obj != null) {
                File file = new File(picPath);
                // A missing file ends the flow here, so the dialog must be dismissed before
                // returning, as startUpload is never reached.
                if (!file.exists()) {
                    showToast("图片文件不存在");
                    dismissProgressDialog();
                    return;
                }

                startUpload((UserDo) result.obj);
                Mlog.e("获取七牛Token成功", result.obj.toString());

            } else {//失败
                dismissProgressDialog();
                showToast("上传失败，请稍后重试！");
            }
        }
    }

    @Override
    public void urlRequestAbort(Object request) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Only the token request is handled; the dialog opened in getToken is closed so the screen
        // does not stay blocked.
        if (result.request_action == 10012) {

            dismissProgressDialog();
            showToast("上传失败，请稍后重试！");
        }
    }

    /**
     * 上传文件到七牛云上面
     */
    private void startUpload(UserDo userDo) {
        Configuration configuration = new Configuration.Builder()
                .zone(HttpUtil.getZone())           // 设置使用上传的域名区域
                .build();
        final UploadManager manager = new UploadManager(configuration);
        // Passes the local path, a null key so no object name is set here, and the server-issued
        // token. The options carry extra params from HttpUtil, with no MIME type, no CRC check, no
        // progress handler and no cancellation signal.
        manager.put(picPath, null, userDo.getToken(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // On success the stored file's URL is read from the response JSON and
                        // logged. setResult(1) sets the result code the calling screen receives,
                        // but the activity stays open.
                        if (info.isOK()) {
                            dismissProgressDialog();
                            final String pathImages = JsonUtil.getQiNiuUrl(res);
                            showToast(getResources().getString(R.string.layout_my_upload_box_sucess));
                            setResult(1);
                            Mlog.d("QiniuUpload", "上传图片成功，图片地址：" + pathImages);

                        } else {
                            showToast("图片上传失败");
                            dismissProgressDialog();
                        }
                    }
                },

                new UploadOptions(HttpUtil.getQiNiuUploadPicMap(2),
                        null, false, null, null)

        );
    }


    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    void readStorage(Intent data) {
        // Turns the chooser's content Uri into a file path for the uploader; getToken then starts
        // the token-and-upload chain.
        picPath = Utils.getPath(this, data.getData());
        Mlog.e("shoot", "选中的路径path = " + picPath);
        getToken();
    }

    /**
     * The dialog gets the request, so the user can go on to the system prompt or cancel, which
     * leads to onReadStorageDenied.
     */
    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showRationaleForReadStorage(PermissionRequest request) {
        showRationaleDialog(R.string.permission_phone_state_rationale, request);
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onReadStorageDenied() {
        showToast(getResources().getString(R.string.permission_phone_state_denied));
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onReadStorageNeverAskAgain() {
        showToast(getResources().getString(R.string.permission_phone_state_never_askagain));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the pending request is never granted and readStorage never runs
        // after the system dialog.
        ShootActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
