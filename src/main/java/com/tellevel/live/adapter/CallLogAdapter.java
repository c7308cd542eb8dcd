/*
 * Fills the rows of the caller's call log in a RecyclerView from call records. Each row shows the
 * other user's nick, the price, the talk time with a localized minutes suffix, the creation time
 * and a circular avatar. Each bind attaches a fresh listener that carries that record's user id,
 * so tapping the avatar of a recycled row opens HostActivity for the right user.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//主叫通话记录适配器
public class CallLogAdapter extends BGARecyclerViewAdapter<CallBean> {
    Activity activity;

    public CallLogAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView, R.layout.layout_call_log_make_item);
        this.activity = activity;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CallBean model) {
        helper.getTextView(R.id.layout_call_log_make_item_tv_name).setText(model.getNick());
        // Prefixing "" turns the price into a String, so setText shows it as text and does not
        // treat it as a resource id.
        helper.getTextView(R.id.layout_call_log_make_item_tv_price).setText("" + model.getPrice());
        // The talk time is followed by a localized suffix, e.g. a talk time of 5 shows as "5"
        // followed by the minutes string.
        helper.getTextView(R.id.layout_call_log_make_item_tv_time).setText(model.getTalkTime() + activity.getResources().getString(R.string.layout_call_log_item_min));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // createTime is read as epoch milliseconds and formatted to the minute in the device's
        // locale and time zone.
        helper.getTextView(R.id.layout_call_log_make_item_tv_time_2).setText(format.format(new Date(model.getCreateTime())));
        GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), model.getFace(), helper.getImageView(R.id.layout_call_log_make_item_iv), R.drawable.ic_defualt);
        // The numeric user id becomes a String here because it is passed on as a String extra.
        helper.getView(R.id.layout_call_log_make_item_iv).setOnClickListener(new MyonClickListen(model.getUserId()+""));
    }

    /**
     * A click listener that keeps the user id it was given at bind time.
     */
    class MyonClickListen implements View.OnClickListener {
        private String userId;

        public MyonClickListen(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            // Only a click on the avatar id starts the host screen; any other id does nothing.
            switch (v.getId()) {
                case R.id.layout_call_log_make_item_iv:
                    //跳到主播页面去
                    Intent intent = new Intent(mContext, HostActivity.class);
                    //主播标识  用id 值
                    intent.putExtra("host_user_id", userId);
                    mContext.startActivity(intent);
                    break;

                default:
                    break;
            }
        }
    }
}
