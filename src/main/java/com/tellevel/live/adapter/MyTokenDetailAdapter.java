/*
 * Lists CallBean records, each showing a price, a nickname, a play time formatted to the minute,
 * and a circular avatar. Tapping the avatar opens HostActivity for that record's user, passing the
 * user id as a string extra named "host_user_id". The inner listener holds only that id and uses
 * the adapter's context to start the activity.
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

public class MyTokenDetailAdapter extends BGARecyclerViewAdapter<CallBean> {
    Activity activity;

    public MyTokenDetailAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView, R.layout.layout_token_detail_item);
        this.activity = activity;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper, int viewType) {
        super.setItemChildListener(viewHolderHelper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final CallBean model) {
        // The price fills the view with id layout_token_play_item_tv_time, and the formatted time
        // fills ..._tv_price. A layout change must keep this pairing.
        helper.getTextView(R.id.layout_token_play_item_tv_time).setText(""+model.getPrice());
        helper.getTextView(R.id.layout_token_played_item_tv_name).setText(""+model.getNick());
        // Built on every bind with the device's default locale and time zone. getPlayTime is read
        // as epoch milliseconds, so 0 formats as "1970-01-01 00:00" in UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        helper.getTextView(R.id.layout_token_play_item_tv_price).setText(""+format.format(new Date(model.getPlayTime())));

        GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(mContext), model.getFace(), helper.getImageView(R.id.layout_token_played_item_iv), R.drawable.ic_defualt);
        // A new listener on every bind captures this row's user id, so a recycled view opens the
        // newly bound user.
        helper.getView(R.id.layout_token_played_item_iv).setOnClickListener(new MyonClickListen(""+model.getUserId()));

    }

    class MyonClickListen implements View.OnClickListener{
        private String userId;
        public MyonClickListen(String userId){
            this.userId=userId;
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            // Only the avatar id is handled; clicks on any other view do nothing.
            switch (v.getId()){
                case R.id.layout_token_played_item_iv:
                    intent = new Intent(mContext,HostActivity.class);
                    intent.putExtra("host_user_id",userId);
                    mContext.startActivity(intent);
                    break;
            }
        }
    }
}
