/*
 * Shows the signed-in user's profile page: header images and counts from the shared F.user,
 * horizontal photo and video lists, and rows that open other screens. onCreateView binds views,
 * then getMyInfo sends one profile request (action 10018) and two list requests (action 10019)
 * through HttpDispath with this fragment as callback. urlRequestEnd routes replies by action. A
 * profile is saved through UserDao, reread into F.user and repainted by initView, while list
 * replies go to handleDate, which refills photoArrayList or videoArrayList. New requests follow a
 * pull-to-refresh, the fragment becoming visible again, or a RESULT_OK return from the album or
 * video screen.
 */
package com.tellevel.live.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.activity.AlbumActivity;
import com.tellevel.live.activity.AllEvaluateActivity;
import com.tellevel.live.activity.AuthActivity;
import com.tellevel.live.activity.ChargeSettingActivity;
import com.tellevel.live.activity.FansOrAttentionActivity;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.InviteFriendsActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.MyChargeActivity;
import com.tellevel.live.activity.PersonalInfoActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.activity.SettingActivity;
import com.tellevel.live.activity.VideoManageActivity;
import com.tellevel.live.adapter.HostPhotoAdapter;
import com.tellevel.live.adapter.HostVideoAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.DefineBAGRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeFragment extends BaseFragment implements View.OnClickListener, UrlRequestCallBack, BGAOnRVItemClickListener {

    @Bind(R.id.tv_fans)
    TextView tv_fans;
    @Bind(R.id.tv_attention)
    TextView tv_attention;
    @Bind(R.id.tv_praise)
    TextView tv_praise;
    @Bind(R.id.tv_ID)
    TextView tv_ID;
    @Bind(R.id.rv_photo_list)
    RecyclerView photolist;
    @Bind(R.id.rv_video_list)
    RecyclerView videoList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;

    /**
     * Host activity, cast once in onCreateView and used as the Context for intents, adapters and
     * HTTP calls; it is null until then, and the cast fails if the host is not a BaseActivity.
     */
    BaseActivity context;

    @Bind(R.id.iv_blur)
    ImageView iv_blur;
    @Bind(R.id.face)
    ImageView face;

    private HostPhotoAdapter photoAdapter;
    /**
     * Backing lists handed to the adapters by reference; handleDate changes them in place, and
     * they survive the adapter rebuilds done by getMyInfo.
     */
    ArrayList<PicBean> photoArrayList = new ArrayList();
    ArrayList<PicBean> videoArrayList = new ArrayList();
    private HostVideoAdapter videoAdapter;
    /**
     * Set true only in onCreateView after binding, so initView paints nothing while the view
     * fields are still unbound.
     */
    private boolean isInit = false;
    /**
     * Request codes that let onActivityResult tell an album return from a video return and reload
     * only that list.
     */
    private int REQUEST_CODE_ALBUM = 1001;
    private int REQUEST_CODE_VIDEO = 1002;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_me, null);
        ButterKnife.bind(this, mainView);
        context = (BaseActivity) getActivity();
        isInit = true;
        // context and the bound views must already be set here, because getMyInfo passes context
        // to HttpDispath and initPhoto and initVideo use the bound lists.
        getMyInfo(0);
        setFreash();
        initView();
        return mainView;
    }

    public void initView() {
        if (F.user != null && isInit) {
            // The blurred header uses the cover image and falls back to the face image when the
            // cover is null or empty; the face is drawn through a circle transform.
            GlideImageUtil.setPhotoFast(this, null, TextUtils.isEmpty(F.user.getCover()) ? F.user.getFace() : F.user.getCover(), iv_blur, R.drawable.trans_bg);
            GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(context), F.user.getFace(), face, R.drawable.bg_default);
            // Writes a sex of 1 into the shared F.user when none is set, so later readers of
            // F.user also see that value.
            if (F.user.getSex() == null) {
                F.user.setSex(1);
            }
            // Each nullable number shows as empty text when null; the rating gains a percent sign,
            // so 98 displays as 98%.
            tv_ID.setText(F.user.getUserId() == null ? "" : F.user.getUserId() + "");
            tv_praise.setText(F.user.getFavorable_rate() == null ? "" : F.user.getFavorable_rate() + "%");
            tv_fans.setText(F.user.getFans() == null ? "" : F.user.getFans() + "");
            tv_attention.setText(F.user.getFollow() == null ? "" : F.user.getFollow() + "");

        }
    }

    public void setFreash() {
        // A pull refresh reloads the profile and both lists; returning false from load-more and
        // hiding the loading-more view leave pull-down as the only refresh gesture.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                Mlog.i("zngy", "刷新用户信息");
                getMyInfo(0);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });
        refreshLayout.setRefreshViewHolder(new DefineBAGRefreshView(getContext(), true, true));
        refreshLayout.setIsShowLoadingMoreView(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Mlog.e("fragment_resume", "onResume");
        // The flag is cleared right after use, so one edit causes one repaint; this repaint reads
        // the cached F.user and sends no request.
        if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO, false)) {
            initView();
            PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO, false);
        }
    }

    /**
     * isResh is handed to HttpDispath, and urlRequestEnd acts only on replies whose reFresh is 0,
     * the value every call in this class passes. Each call also rebuilds both adapters and asks
     * for page 1 of types 1 and 2.
     */
    private void getMyInfo(int isResh) {
        Map<String, String> map = HttpUtil.getOtherInfoMap(MyApplication.getMyUserId() + "");
        HttpDispath.getInstance().doHttpUtil(context, map, this, 10018, 2, isResh);
        initPhoto();
        initVideo();
        initUrlPic(0, 1, 1);
        initUrlPic(0, 2, 1);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again, reloading the profile and both lists.
        if (!hidden) {
            Mlog.e("fragment_resume", "onHiddenChanged");
            getMyInfo(0);
        }
    }

    private void initPhoto() {
        // A new adapter is made on each getMyInfo call but fed the same photoArrayList, so items
        // already loaded show at once; the layout manager makes the list scroll sideways.
        photoAdapter = new HostPhotoAdapter(photolist, context, 2);
        photoAdapter.setOnRVItemClickListener(this);
        photoAdapter.setData(photoArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photolist.setLayoutManager(layoutManager);
        photolist.setAdapter(photoAdapter);
    }

    private void initVideo() {
        // Mirrors initPhoto for videos, with videoArrayList as the shared backing list.
        videoAdapter = new HostVideoAdapter(videoList, context, 2);
        videoAdapter.setOnRVItemClickListener(this);
        videoAdapter.setData(videoArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoList.setLayoutManager(layoutManager);
        videoList.setAdapter(videoAdapter);
    }

    @OnClick({R.id.rl_reCharge, R.id.add_photo, R.id.add_video, R.id.rl_charge, R.id.rl_myCharge, R.id.rl_invite, R.id.rl_auth, R.id.rl_commentaries,R.id.rl_attention, R.id.rl_fans,R.id.rl_setting,
            R.id.me_info_top})
    @Override
    public void onClick(View v) {
        // Album and video screens are started for a result so onActivityResult can reload their
        // list; fans and attention share FansOrAttentionActivity and differ only in the type
        // extra.
        switch (v.getId()) {
            case R.id.rl_reCharge:
                startActivity(new Intent(context, RechargeActivity.class));
                break;
            case R.id.add_photo:
                startActivityForResult(new Intent(context, AlbumActivity.class),REQUEST_CODE_ALBUM);
                break;
            case R.id.add_video:
                startActivityForResult(new Intent(context, VideoManageActivity.class),REQUEST_CODE_VIDEO);
                break;
            case R.id.rl_charge:
                startActivity(new Intent(context, ChargeSettingActivity.class));
                break;
            case R.id.rl_myCharge:
                startActivity(new Intent(context, MyChargeActivity.class));
                break;
            case R.id.rl_invite:
                startActivity(new Intent(context, InviteFriendsActivity.class));
                break;
            case R.id.rl_auth:
                startActivity(new Intent(context, AuthActivity.class));
                break;
            case R.id.rl_commentaries:
                startActivity(new Intent(context, AllEvaluateActivity.class));
                break;
            case R.id.rl_attention:
                gotoAttentionActivity();
                break;
            case R.id.rl_fans:
                gotoFansActivity();
                break;
            case R.id.rl_setting:
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.me_info_top:
                startActivity(new Intent(context, PersonalInfoActivity.class));

                break;
        }
    }

    private void gotoHostActivity() {
        Intent intent = new Intent();
        // Uses the static MainActivity.mainActivity as the Context and passes the user's id under
        // host_user_id; F.user must be non-null here.
        intent.setClass(MainActivity.mainActivity, HostActivity.class);
        intent.putExtra("host_user_id", F.user.getUserId());
        startActivity(intent);
    }

    private void gotoFansActivity() {
        Intent intent = new Intent(getContext(), FansOrAttentionActivity.class);
        intent.putExtra("type", "fans");
        startActivity(intent);
    }

    private void gotoAttentionActivity() {
        Intent intent = new Intent(getContext(), FansOrAttentionActivity.class);
        intent.putExtra("type", "attention");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns change nothing; an OK return reloads page 1 of only the matching list,
        // replacing its contents.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ALBUM) {
                initUrlPic(0, 1, 1);

            } else if (requestCode == REQUEST_CODE_VIDEO) {
                initUrlPic(0, 2, 1);
            }
        }
    }

    private void initUrlPic(int isResh, int type, int page) {
        // Replies come back to urlRequestEnd, which passes result.tag to handleDate as the type;
        // there, 1 fills the photo list and 2 the video list.
        Map<String, String> map = HttpUtil.getPhotoVideoMap(type, page, MyApplication.getMyUserId());
        HttpDispath.getInstance().doHttpUtil(context, map, this, 10019, 2, isResh);
    }

    /**
     * refresh 0 clears the list before appending, so a reply replaces it: five photos shown and a
     * three-item reply leave three, while any other refresh value appends. A null list only logs
     * and keeps the old items, and types other than 1 and 2 are ignored.
     */
    private void handleDate(List<PicBean> picBeans, int refresh, int type) {
        if (picBeans != null) {
            if (type == 1) {
                if (refresh == 0) {
                    photoArrayList.clear();
                }
                photoArrayList.addAll(picBeans);
                photoAdapter.setData(photoArrayList);
                photoAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                if (refresh == 0) {
                    videoArrayList.clear();
                }
                videoArrayList.addAll(picBeans);
                videoAdapter.setData(videoArrayList);
                videoAdapter.notifyDataSetChanged();
            }
        } else {
            Mlog.e("REQUEST_ACTION_GET_PIC", getResources().getString(R.string.no_more_data));
        }
    }

    @Override
    public void urlRequestStart(Object result) {

    }

    @Override
    public void urlRequest(Object result) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Replies are routed by request action; list replies are acted on only when reFresh is 0,
        // and a failed one shows a toast.
        if (result.request_action == 10019) {

            if (result.reFresh == 0) {
                if (result.code) {

                    List<PicBean> picBeans = (List<PicBean>) result.obj;
                    handleDate(picBeans, 0, result.tag);
                } else {
                    showShortToast(context, getResources().getString(R.string.faild_load));
                }
            }
        } else if (result.request_action == 10018) {
            // Only the profile reply stops the refresh spinner, whether it succeeded or not; the
            // null check covers a reply arriving while refreshLayout is null.
            if (refreshLayout != null) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
            if (result.reFresh == 0) {
                if (result.code) {
                    UserDo userInfo = (UserDo) result.obj;
                    if (userInfo != null) {
                        // The reply is stored first and F.user is then reread from the database by
                        // the user's id, so the screen shows the stored record rather than the raw
                        // reply.
                        new UserDao(context).updateUser(userInfo);
                        F.user = new UserDao(context).getUser(MyApplication.getMyUserId());
                        initView();
                    }
                } else {
                    Mlog.e("REQUEST_ACTION_OTHER_INFO", "获取个人信息失败");
                }
            }

        }
    }

    @Override
    public void urlRequestAbort(Object result) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {

    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Tapping any item, whatever its position, opens the same screen as the matching add
        // button with the same request code, so an OK return reloads that list.
        switch (parent.getId()){
            case R.id.rv_photo_list:
                startActivityForResult(new Intent(context, AlbumActivity.class),REQUEST_CODE_ALBUM);
                break;
            case R.id.rv_video_list:
                startActivityForResult(new Intent(context, VideoManageActivity.class),REQUEST_CODE_VIDEO);

                break;
        }
    }
}
