/*
 * Binds a list of played calls or videos with a round avatar, a cover, a price and a play time.
 * One listener class handles two tap targets: the avatar opens HostActivity for the row's user,
 * and the cover opens PlayVideoActivity for the row's video. Each bind makes fresh listeners that
 * hold that row's user id and bean.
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
import com.tellevel.live.activity.PlayVideoActivity;
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TokenPlayedAdapter extends BGARecyclerViewAdapter<CallBean> {
    Activity activity;

    public TokenPlayedAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView, R.layout.layout_token_played_item);
        this.activity = activity;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CallBean model) {
        helper.getTextView(R.id.layout_token_played_item_tv_name).setText(model.getNick());
        helper.getTextView(R.id.layout_token_played_item_tv_price).setText("" + model.getPrice());
        // Formats the epoch-millisecond play time as year-month-day hour:minute in the device
        // locale and default zone, into the view whose id ends in tv_time_2.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String dateString = formatter.format(new Date(model.getPlayTime()));
        helper.getTextView(R.id.layout_token_played_item_tv_time_2).setText(dateString);

        GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), model.getFace(), helper.getImageView(R.id.layout_token_played_item_iv), R.drawable.ic_defualt);
        // The view with id layout_token_played_item_tv_time is read as an ImageView and holds the
        // cover, not a time.
        GlideImageUtil.setPhotoFast(activity, null, model.getCover(), helper.getImageView(R.id.layout_token_played_item_tv_time), R.drawable.ic_defualt);
        // The two tap targets get separate listener objects built from the same user id and bean;
        // onClick picks the action by the view id.
        helper.getImageView(R.id.layout_token_played_item_iv).setOnClickListener(new MyonClickListen("" + model.getUserId(), model));
        helper.getView(R.id.layout_token_played_item_tv_time).setOnClickListener(new MyonClickListen("" + model.getUserId(), model));
    }

    class MyonClickListen implements View.OnClickListener {

        /**
         * The user id, already turned into a string so that it can go straight into the
         * HostActivity extra.
         */
        private String userId;
        private CallBean model;

        public MyonClickListen(String userId, CallBean model) {
            this.userId = userId;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_token_played_item_iv:
                    Intent intent = new Intent(mContext, HostActivity.class);
                    // HostActivity receives the id under "host_user_id"; a user id of 42 is sent
                    // as "42".
                    intent.putExtra("host_user_id", userId);
                    mContext.startActivity(intent);
                    break;
                case R.id.layout_token_played_item_tv_time:
                    Intent intent1 = new Intent(mContext, PlayVideoActivity.class);
                    // As in the other played-list adapter, the video id goes under "host_play_url"
                    // as a string.
                    intent1.putExtra("host_play_url", "" + model.getVideoId());
                    mContext.startActivity(intent1);
                    break;
            }
        }
    }
}
