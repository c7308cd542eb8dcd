/*
 * Binds a grid of paid or free video items and walks a tap on a cover through a login check, a
 * purchase check and playback. fillData fills each row and attaches a listener holding that row's
 * bean. A tap on a cover, once logged in, sends request 10037. urlRequestEnd reads its answer and
 * either opens PlayVideoActivity at once or shows the balance dialog, whose confirm button sends
 * request 10035. Both requests and both end callbacks share the price1, videoID1 and videoUrl1
 * fields and the host activity's progress dialog.
 */
package com.tellevel.live.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.activity.PlayVideoActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.bean.SPBean;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.MyDialogHandln;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.ConfirmDialog;

import java.util.Map;

/**
 * The adapter passes itself as the UrlRequestCallBack for every request it sends, so one set of
 * callbacks serves both request codes, told apart by request_action.
 */
public class SPMainAdapter extends BGARecyclerViewAdapter<SPBean> implements UrlRequestCallBack {
    /**
     * The hosting fragment: used for image loading, for reaching the BaseActivity that owns the
     * progress dialog, and as the source for Utils.startActivitForResult.
     */
    Fragment activity;
    Context mContext;
    private ConfirmDialog confirmDialog;
    UserDao userDao;

    public SPMainAdapter(RecyclerView recyclerView, Fragment activity, Context mContext) {
        super(recyclerView, R.layout.item_sipai);
        this.activity = activity;
        this.mContext = mContext;
        // Created here but never read in the methods of this class.
        userDao = new UserDao(mContext);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SPBean model) {
        helper.getTextView(R.id.layout_found_zr_ls_tv_name).setText(model.getNick());
        helper.getTextView(R.id.layout_found_zr_ls_tv_age).setText("" + model.getAge());
        helper.getTextView(R.id.layout_found_zr_ls_tv_address).setText(model.getAddress());
        // A price of 5 shows as "5" followed by the price-unit string resource; the check below
        // replaces this text when the price is 0.
        helper.getTextView(R.id.layout_found_zr_ls_tv_price).setText(model.getPrice() + mContext.getResources().getString(R.string.layout_found_zr_ls_tv_price_bi));
        helper.getTextView(R.id.layout_found_zr_ls_tv_pl).setText("评论" + model.getComments() + "条");
        helper.getTextView(R.id.layout_found_zr_ls_tv_gk).setText("观看" + model.getViews() + "次");

        if (model.getPrice() == 0) {
            helper.getTextView(R.id.layout_found_zr_ls_tv_price).setText("免费");
        }

        // Fixes the visibility of these three views on every bind, so only the first video icon
        // shows, whatever a recycled row last held.
        helper.getView(R.id.layout_found_zr_ls_tv_jt).setVisibility(View.GONE);
        helper.getView(R.id.layout_found_zr_ls_iv_sp).setVisibility(View.VISIBLE);
        helper.getView(R.id.layout_found_zr_ls_iv_sp_2).setVisibility(View.GONE);
        // A sex of 1 gets the male icon and colour, and any other non-null value gets the female
        // ones. A null sex leaves the age view's drawable and colour as they were.
        if (model.getSex() != null) {
            if (model.getSex() == 1) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.host_male);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to the drawable's own minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                helper.getTextView(R.id.layout_found_zr_ls_tv_age).setCompoundDrawables(drawable, null, null, null);
                helper.getTextView(R.id.layout_found_zr_ls_tv_age).setTextColor(mContext.getResources().getColor(R.color.male));
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.host_female);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                helper.getTextView(R.id.layout_found_zr_ls_tv_age).setCompoundDrawables(drawable, null, null, null);
                helper.getTextView(R.id.layout_found_zr_ls_tv_age).setTextColor(mContext.getResources().getColor(R.color.female));
            }
        }
        // The avatar is loaded with a circle transform and the cover without one; each call passes
        // its own default drawable resource.
        GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(mContext), model.getFace(), helper.getImageView(R.id.layout_found_zr_ls_iv_icon), R.drawable.find_hot_item_default_icon);
        GlideImageUtil.setPhotoFast(activity, null, model.getCover(), helper.getImageView(R.id.layout_found_zr_ls_iv_fm), R.drawable.ic_default_4);
        // A new listener is made on each bind so that it captures this row's bean; the avatar and
        // the cover share one listener class, which tells them apart by view id.
        helper.getImageView(R.id.layout_found_zr_ls_iv_icon).setOnClickListener(new MyonClickListen(model));
        helper.getView(R.id.layout_found_zr_ls_iv_fm_rl).setOnClickListener(new MyonClickListen(model));
    }

    class MyonClickListen implements View.OnClickListener {

        private SPBean spBean;

        public MyonClickListen(SPBean spBean) {
            this.spBean = spBean;
        }

        @Override
        public void onClick(View v) {
            // Records the tapped bean; no method shown here reads it back.
            mCurrentSPBean = spBean;
            switch (v.getId()) {
                case R.id.layout_found_zr_ls_iv_fm_rl:
                    // F.LoginState is read as a Boolean and unboxed by the if below, so it must
                    // not be null at this point.
                    Boolean Logi = F.LoginState;
                    if (Logi) {
                        // Sends the purchase check first, then stores this row's price, id and
                        // URL. The 10037 callback reads these fields, and so does the later 10035
                        // request.
                        initWeToPay(0, spBean.getVideoId(), spBean.getVideoUrl());
                        price1 = spBean.getPrice();
                        videoID1 = spBean.getVideoId();
                        videoUrl1 = spBean.getVideoUrl();
                    } else {
                        checkLoginState(mContext);
                    }
                    break;
                case R.id.layout_found_zr_ls_iv_icon:
                    // A tap on the avatar opens that user's page through Utils, with 1 as the
                    // request code and the fragment as the caller.
                    Utils.startActivitForResult(1, spBean.getUserId(), activity);
                    break;
            }
        }
    }

    /**
     * Hold the last tapped cover's values between the click and the network callbacks. A later tap
     * overwrites them, so an answer that arrives late is handled with the newest row's data.
     */
    private int price1;
    private String videoID1, videoUrl1;

    /**
     * Builds the 10037 request, which checks whether the video still has to be bought; the third
     * argument is the video URL, sent as the channel.
     */
    private void initWeToPay(int isResh, String videoId, String channel) {
        Map<String, String> mapInfo = HttpUtil.getVideoWePayMap(videoId, channel);
        HttpDispath.getInstance().doHttpUtil(mContext, mapInfo, SPMainAdapter.this, 10037, 2, isResh);
    }

    /**
     * Builds the 10035 request, which pays for the video; it runs only from the balance dialog's
     * confirm button.
     */
    private void initUrl(int isResh, String videoId, String channel) {
        Map<String, String> mapInfo = HttpUtil.getVideoPayMap(videoId, channel);
        HttpDispath.getInstance().doHttpUtil(mContext, mapInfo, SPMainAdapter.this, 10035, 2, isResh);
    }

    @Override
    public void urlRequestStart(Object urlObject) {
        ((BaseActivity) activity.getActivity()).showProgressDialog(mContext);
    }

    @Override
    public void urlRequest(Object urlObject) {
    }

    @Override
    public void urlRequestEnd(CallBackResult callbackResult) {
        // The outcome of a payment: on success it opens playback, on failure it shows the payment
        // failure message.
        if (callbackResult.request_action == 10035) {
            if (callbackResult.code) {
                String mHostPlayUrl = (String) callbackResult.obj;
                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                // The intent extra carries the stored video id, not the object returned by the
                // response.
                intent.putExtra("host_play_url", videoID1);
                mContext.startActivity(intent);
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.fail_to_pay), Toast.LENGTH_SHORT).show();
            }
        } else if (callbackResult.request_action == 10037) {
            if (callbackResult.code) {
                //判断是否购买该视频
                boolean isPay = Boolean.parseBoolean(((String) callbackResult.obj));
                if (isPay) {
                    //该视频未购买，则检查用户余额是否足够观看该视频，不够则跳到充值界面
                    Utils.watchMV(mContext, price1, new MyDialogHandln() {
                        @Override
                        public void onClick(Dialog d) {
                            //跳转到充值界面
                            Intent rechargeintent = new Intent(mContext, RechargeActivity.class);
                            mContext.startActivity(rechargeintent);
                            d.cancel();
                        }
                    }, new MyDialogHandln() {
                        @Override
                        public void onClick(Dialog d) {
                            d.cancel();
                            initUrl(0, videoID1, videoUrl1);
                        }
                    });

                } else {
                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                    intent.putExtra("host_play_url", videoID1);
                    mContext.startActivity(intent);
                }
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.fail_to_getresource), Toast.LENGTH_SHORT).show();
            }
        }
        ((BaseActivity) activity.getActivity()).dismissProgressDialog();
    }

    @Override
    public void urlRequestAbort(Object urlObject) {
    }

    @Override
    public void urlRequestException(CallBackResult callbackResult) {
        // Error messages follow the request code, as in urlRequestEnd; the progress dialog is
        // closed in every case.
        if (callbackResult.request_action == 10035) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.fail_to_pay), Toast.LENGTH_SHORT).show();
        } else if (callbackResult.request_action == 10037) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.fail_to_getresource), Toast.LENGTH_SHORT).show();
        }
        ((BaseActivity) activity.getActivity()).dismissProgressDialog();
    }

    private SPBean mCurrentSPBean;


    /**
     * Creates the dialog once and reuses it until dismissConfirmDialog clears it. The fourth
     * showTips argument is always true, and the dialog's own cancel setting comes from isCancle.
     */
    public void showConfirmDialog(int layoutId, String title, String content, String leftText, String rightText, boolean isCancle, View.OnClickListener onClickListener) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(activity.getActivity());
        }
        confirmDialog.IsCancle(isCancle);
        confirmDialog.showTips(layoutId, title, content, true, leftText, rightText, onClickListener);
    }

    public void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            // Clearing the field makes the next showConfirmDialog build a new dialog on the
            // current activity.
            confirmDialog = null;
        }
    }


    public void checkLoginState(final Context mContext) {
        // The listener below goes by view id: ok only closes the dialog, while cancle closes it
        // and then opens LoginActivity.
        showConfirmDialog(R.layout.dialog_confirm, null, "要登录才可以哦", "残忍拒绝", "马上登录", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ok:
                        dismissConfirmDialog();
                        break;
                    case R.id.cancle:
                        dismissConfirmDialog();
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        break;
                }
            }
        });
    }

}
