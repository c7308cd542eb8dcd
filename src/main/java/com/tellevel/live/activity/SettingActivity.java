/*
 * Settings screen with invite and ring switches, a feedback box, and rows for cache clearing,
 * update checking, about and logout. Clicks arrive in onClick. Feedback, update check and the
 * invite change are sent through HttpDispath with this activity as callback, and urlRequestEnd
 * tells the replies apart by request_action (10024, 10027, 10013). The switch states are read back
 * only in onDestroy, which stores the ring flag locally and sends the invite flag when it differs
 * from F.user. An update reply starts a storage-permission check through
 * SettingActivityPermissionsDispatcher, and a grant leads to writeStorage, which posts an
 * UpdateDialog on handler.
 */
package com.tellevel.live.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UpdateDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.StringUtil;
import com.tellevel.live.util.Utils;
import com.tellevel.live.view.UpdateDialog;
import com.suke.widget.SwitchButton;

import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * SettingActivityPermissionsDispatcher calls this class's permission-annotated methods, so they
 * must stay non-private.
 */
@RuntimePermissions
public class SettingActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.sb_acceptInvite)
    SwitchButton sb_acceptInvite;
    @Bind(R.id.sb_ring)
    SwitchButton sb_ring;
    @Bind(R.id.et_desc)
    EditText et_desc;
    @Bind(R.id.tv_version_code)
    TextView tv_version_code;
    @Bind(R.id.tv_new)
    TextView tv_new;
    /**
     * Created in initView on the main thread. It delays cleanCache and checkUpdate and posts the
     * update dialog, and onDestroy clears its queue.
     */
    Handler handler;

    /**
     * Set from a 10027 reply and read later by showDownloadDialog, so it must be assigned before
     * writeStorage runs.
     */
    UpdateDo update;
    /**
     * Built in onDestroy and reused by urlRequestEnd on a 10013 success to write the same values
     * to UserDao.
     */
    private UserDo updateUser;
    /**
     * Assigned only in onDestroy, from the switch states at that moment.
     */
    private Boolean inviteFlag;
    private Boolean ringFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        title_name.setText("设置");
        handler = new Handler();
        // A null invite value on F.user is shown as off.
        sb_acceptInvite.setChecked(F.user.getInvite() == null ? false : F.user.getInvite());
        // The ring switch defaults to on when no value has been stored.
        sb_ring.setChecked(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.RING_BELL, true));
    }

    @OnClick({R.id.back, R.id.rl_about, R.id.rl_clean, R.id.rl_check_update, R.id.bt_feedback, R.id.bt_logout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.rl_clean:
                cleanCache();
                break;
            case R.id.rl_check_update:
                checkUpdate();
                break;
            case R.id.bt_feedback:
                // Trimming makes whitespace-only text count as blank, so nothing is sent for it.
                String feedback = et_desc.getText().toString().trim();
                if (StringUtil.isBlank(feedback)) {
                    showToast("请填写反馈内容！");
                    return;
                }
                Map<String, String> map = HttpUtil.getFeedbackMap(feedback);
                // The progress dialog is closed later by urlRequestEnd or urlRequestException.
                HttpDispath.getInstance().doHttpUtil(this, map, this, 10024, 2, 0);
                showProgressDialog(this);
                break;
            case R.id.bt_logout:
                // The listener sees both dialog buttons. Both dismiss the dialog, but only R.id.ok
                // goes on to Utils.logout.
                showConfirmDialog(R.layout.dialog_confirm, null, "确定要离开吗", "离开", "取消", true, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.ok:
                                dismissConfirmDialog();
                                Utils.logout(SettingActivity.this, false, "", true);
                                break;
                            case R.id.cancle:
                                dismissConfirmDialog();
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void cleanCache() {
        // The progress dialog stays up for 3000 ms, then the delayed runnable closes it and shows
        // the done toast.
        showProgressDialog(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                showToast("已清空缓存");
            }
        }, 3000);
    }

    private void checkUpdate() {
        // The version is read now and captured final for the runnable. The request goes out 3000
        // ms later, and the progress dialog stays until the reply.
        final String version = Utils.getAppVersion(this);
        showProgressDialog(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = HttpUtil.getCheckUpdateMap(version);
                HttpDispath.getInstance().doHttpUtil(SettingActivity.this, map, SettingActivity.this, 10027, 2, 0);
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // The switch states are read only here, so any change takes effect when the screen closes.
        inviteFlag = sb_acceptInvite.isChecked();
        ringFlag = sb_ring.isChecked();
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.RING_BELL, ringFlag);
        // Only push the invite setting to the server when it actually changed
        if (F.user != null && inviteFlag
                .compareTo((F.user.getInvite() == null ? false : F.user.getInvite())) != 0) {
            // Example: the switch is on and F.user's invite is null, which is treated as false.
            // true.compareTo(false) is nonzero, so the update is sent. updateUser holds just the
            // user id and the new flag.
            updateUser = new UserDo();
            updateUser.setUserId(MyApplication.getMyUserId());
            updateUser.setInvite(inviteFlag);
            Map<String, String> map = HttpUtil.getUpdateUserMap(updateUser);
            // The 10013 reply is handled in urlRequestEnd, which stores updateUser locally on
            // success.
            HttpDispath.getInstance().doHttpUtil(this, map, this, 10013, 2, 0);
        }
        // Drops the pending cleanCache and checkUpdate runnables and any posted dialog, so none of
        // them runs after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The start, progress and abort callbacks need no handling here.
     */
    @Override
    public void urlRequestStart(Object result) {
    }

    @Override
    public void urlRequest(Object result) {
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Dismissed first for every action, which ends the feedback and update-check progress
        // dialogs.
        dismissProgressDialog();
        if (result.request_action == 10024) {
            // Success only when err_code equals the text form of RESULT_CODE_200. Any other value,
            // null included, gets the failure toast.
            if (String.valueOf(Constant.RESULT_CODE_200).equals(result.err_code)) {
                showToast("感谢您的反馈，我们会及时处理！");
                et_desc.setText("");
            } else {
                showToast("请求失败，请稍后重试！");
            }
        } else if (result.request_action == 10013) {
            if (String.valueOf(Constant.RESULT_CODE_200).equals(result.err_code)) {
                // On success the local row is updated from updateUser. F.user is then reloaded
                // from the database, and the stored VIDEO_INVITE flag is set to match it.
                UserDao dao = new UserDao(this);
                dao.updateUser(updateUser);
                F.user = new UserDao(this).getUser(MyApplication.getMyUserId());
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.VIDEO_INVITE, F.user.getInvite());
                Mlog.e("REQUEST_ACTION_UPDATE_USER", "更新个人信息成功");
            } else {
                showToast("修改失败，请稍后重试！");
            }
        } else if (result.request_action == 10027) {
            // A reply without an object is reported as already up to date.
            if (result.obj != null) {
                update = (UpdateDo) result.obj;
                if (update != null) {
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.APP_Version, update.getVersion());
                    // This may call writeStorage at once, or only after the rationale or system
                    // permission dialog.
                    SettingActivityPermissionsDispatcher.writeStorageWithCheck(this);
                } else {
                    showToast("目前是最新版本");
                }
            } else {
                showToast("目前是最新版本");
            }
        }
    }

    @Override
    public void urlRequestAbort(Object result) {
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Any exception, for all three actions, ends the progress dialog with a generic failure
        // toast.
        dismissProgressDialog();
        showToast("请求失败，请稍后重试！");
    }

    private void showDownloadDialog() {
        // Posted on handler so the dialog is built on the main thread. If showDialog throws, the
        // error is logged and the user is told the version is current.
        handler.post(new Runnable() {
            @Override
            public void run() {
                UpdateDialog dialog = new UpdateDialog(SettingActivity.this, handler, update);
                try {
                    dialog.showDialog();
                } catch (Exception e) {
                    Mlog.e("REQUEST_ACTION_CHECK_UPDATE", "检查更新失败：" + e.toString());
                    showToast("目前是最新版本");
                }
            }
        });
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void writeStorage() {
        showDownloadDialog();
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForWriteStorage(PermissionRequest request) {
        // Shows the explanation. The request's proceed asks the system again, and its cancel leads
        // to onWriteStorageDenied.
        showRationaleDialog(R.string.permission_phone_state_rationale, request);
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageDenied() {
        // Reached on a plain denial, or when the rationale is cancelled.
        showToast(getResources().getString(R.string.permission_phone_state_denied));
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageNeverAskAgain() {
        // Reached when the permission was refused and the system will no longer show the
        // rationale.
        showToast(getResources().getString(R.string.permission_phone_state_never_askagain));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the result so the dispatcher can match its own request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SettingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
