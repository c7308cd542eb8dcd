/*
 * Binds a list of played videos with name, price, play time and cover. A tap on a row opens
 * PlayVideoActivity for that row's video. Each bind builds a listener that holds that row's bean.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.activity.PlayVideoActivity;
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TokenPlayAdapter extends BGARecyclerViewAdapter<CallBean> {
    Activity activity;

    public TokenPlayAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView, R.layout.layout_token_play_item);
        this.activity = activity;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CallBean model) {
        helper.getTextView(R.id.layout_token_play_item_tv_name).setText(model.getNick());
        // The price is shown in the view whose id ends in tv_time, and the formatted play time
        // below goes into the one ending in tv_price.
        helper.getTextView(R.id.layout_token_play_item_tv_time).setText("" + model.getPrice());
        // A new formatter on each bind, using the device locale and default time zone;
        // getPlayTime() is read as epoch milliseconds by Date(long).
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String dateString = formatter.format(new Date(model.getPlayTime()));
        helper.getTextView(R.id.layout_token_play_item_tv_price).setText(dateString);

        // The cover is loaded without a transform, with ic_defualt passed as the default drawable.
        GlideImageUtil.setPhotoFast(activity, null, model.getCover(), helper.getImageView(R.id.layout_token_play_item_iv), R.drawable.ic_defualt);
        helper.getView(R.id.layout_token_play_item_rl).setOnClickListener(new MyonClickListen(model));
    }

    class MyonClickListen implements View.OnClickListener {

        /**
         * Holds the whole row model.
         */
        private CallBean model;

        public MyonClickListen(CallBean model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_token_play_item_rl:
                    // mContext is not declared here; it comes from the base adapter.
                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                    // The video id is turned into a string because the player reads
                    // "host_play_url" as one.
                    intent.putExtra("host_play_url", "" + model.getVideoId());
                    mContext.startActivity(intent);
                    break;
            }
        }
    }
}
