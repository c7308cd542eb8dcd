/*
 * Runs the launch screen. Once READ_PHONE_STATE is held, it records system info and the channel,
 * seeds local base and chat-user data on first run, sends an init request and starts a short
 * countdown. When the countdown ends, or at once on a tap on the image, checkIsGoLogin opens
 * MainActivity for a user already stored locally. Otherwise it requests a tourist login, whose
 * reply (action 10060) stores the new user and then opens MainActivity. A tap clears autoAdvance,
 * so the countdown stops without moving on by itself.
 */
package com.tellevel.live.activity;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.TagDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.enums.NetState;
import com.tellevel.live.db.BaseDao;
import com.tellevel.live.db.ChatUserBaseDao;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.huanxin.LoginAndOut;

import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class StartActivity extends BaseActivity implements View.OnClickListener{

    private PropertiesUtil prop;

    /**
     * Read by the countdown task both to stop early and to skip its own checkIsGoLogin.
     */
    private boolean autoAdvance = true;//自动跳转
    private UserDao userDao;
    ImageView img_start;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        img_start = (ImageView) findViewById(R.id.img_start);
        prop = PropertiesUtil.getInstance();
        userDao=new UserDao(this);
        // Everything after the permission check starts in readState; if the permission is refused,
        // no countdown runs and only a tap moves on.
        StartActivityPermissionsDispatcher.readStateWithCheck(this);
        img_start.setOnClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        // Overrides the base hook with an ImmersionBar initialised on its defaults.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.img_start:
                // Clearing the flag first keeps the countdown from calling checkIsGoLogin a second
                // time when it finishes.
                autoAdvance =false;
                checkIsGoLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化
     */
    private void init(){
        // HAVEINIT defaults to false, so this request goes out on every launch until that flag is
        // stored as true.
        if(!PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.HAVEINIT,false)){
            Map<String,String> param = HttpUtil.getInitMap();
            HttpDispath.getInstance().doHttpUtil(StartActivity.this, param, StartActivity.this, 10041,2, 0);
        }
    }
    /**
     * 为初始化游客
     */
    private void touriseLogin(){
        Map<String,String> param = HttpUtil.getTouriseLoginMap();
        HttpDispath.getInstance().doHttpUtil(StartActivity.this, param, StartActivity.this, 10060,2, 0);
    }
    private void next(){
        AsyncTask<String,Integer,String> asyncTask= new AsyncTask<String, Integer, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                // Trace: i=1 publishes 1, sleeps 3000 ms and drops to 0; the next pass publishes 0
                // and breaks, returning "0", so the wait is about three seconds. A cleared flag at
                // a loop check returns ""; an interrupt breaks with i still 1.
                int i = 1;
                while(i>=0){
                    try {
                        if (!autoAdvance)
                            return "";

                        this.publishProgress(i);
                        if(i!=0) {
                            Thread.sleep(3000);
                            i--;
                        }else
                            break;

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                return "" + i;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                if (autoAdvance) {
                }
            }

            @Override
            protected void onPostExecute(String result) {
                // Checked again because a tap can land during the sleep, after the last loop
                // check.
                if (autoAdvance) {
                    checkIsGoLogin();
                }
            }

        };
        asyncTask.execute("");
    }

    private void checkIsGoLogin(){
        // A stored user becomes the current user and has its id written under MYUSID before
        // MainActivity opens; the network state is only logged.
        UserDo userDo=userDao.getUser(MyApplication.getMyUserId());
        if (userDo != null ) {
            F.user=userDo;
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID,F.user.getUserId());
            NetState netState = Utils.CheckNetworkState(this);
            Log.d("network state", "" + netState);
            Intent intent = new Intent(StartActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {

            // With no stored user, the tourist login is posted 10 ms later on a Handler of the
            // calling thread instead of running inline.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    touriseLogin();
                }
            }, 10);
        }
    }
    private void goLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
    @Override
    public void urlRequestEnd(CallBackResult result) {
        super.urlRequestEnd(result);
        // 10060 matches the action sent by touriseLogin; the 10041 reply is left to BaseActivity.
        if(result.request_action == 10060){
            if (result.obj != null) {
                TagDo tagDo = (TagDo) result.obj;
                if(tagDo!=null) {
                    // 数据库中存入user
                    UserDo user = getUserInfo(tagDo);
                   // Saved with isMe false, then read back by id so F.user is the stored record.
                   user.setIsMe(false);
                    UserDao userDao = new UserDao(this);
                    userDao.saveOrUpdateUser(user);

                    F.user = new UserDao(this).getUser(user.getUserId());
                    F.LoginState = false;
                    Mlog.i("zngy"," LoginAndOut.isLoginHX() = "+LoginAndOut.isLoginHX());
                    // 一条启动心跳
                    MyApplication.getInstance().beginOnlineHeart(this);
                    //跳转到MainAct
                    Intent intent = new Intent(this, MainActivity.class);
                    // The heartbeat starts before MainActivity opens, and this screen finishes so
                    // Back does not return to it.
                    startActivity(intent);
                    finish();
                }else{
                    showToast("请检查网络后重试");
                    finish();
                }

            }
        }
    }
    /**
     * Copies only the token and user id, each only when non-null; other fields keep the UserDo
     * defaults.
     */
    private  UserDo getUserInfo(TagDo tagDo){
        UserDo user=new UserDo();
        if(tagDo.getToken()!=null)
            user.setToken(tagDo.getToken());
        if(tagDo.getUserId()!=null)
            user.setUserId(tagDo.getUserId());

        return user;
    }
    private void initSysInfo(){
        MyApplication.getInstance().setSystemInfo(Utils.getSystemInfo(this));
        //获取android渠道号
        prop.setString(PropertiesUtil.SpKey.MYCHANNEL, Utils.GetMFest(this));
        Mlog.d("SystemInfo", MyApplication.getInstance().getSystemInfo().toString());
        // isFirst defaults to true, so seeding runs on first launch only. The flag is written
        // after both inits, so if either throws, the flag stays unset and seeding runs again next
        // launch.
        if(prop.getBoolean(PropertiesUtil.SpKey.isFirst, true)) {
            Mlog.i("start", "init base data");
            //初始化基础数据
            BaseDao baseDao = new BaseDao(this);
            baseDao.init();
            //存入环信用户数据
            ChatUserBaseDao chatUserBaseDao = new ChatUserBaseDao(this);
            chatUserBaseDao.init();
            prop.setBoolean(PropertiesUtil.SpKey.isFirst, false);
        }else {
            Mlog.i("start", "not init base data");
        }

        // init and next run on every launch that gets here, after any first-run seeding.
        init();
        next();
    }



    //权限获取回掉与相关处理

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void readState() {
        // Reached only with READ_PHONE_STATE held, directly or after the system dialog.
        initSysInfo();
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void showRationaleForReadState(PermissionRequest request) {
        showRationaleDialog(R.string.permission_phone_state_rationale, request);
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void onReadStateDenied() {
        // A denial only shows a toast, leaving the screen waiting for a tap.
        showToast(getResources().getString(R.string.permission_phone_state_denied));
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void onReadStateNeverAskAgain() {
        showToast(getResources().getString(R.string.permission_phone_state_never_askagain));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Needed so a grant from the system dialog reaches readState.
        StartActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
