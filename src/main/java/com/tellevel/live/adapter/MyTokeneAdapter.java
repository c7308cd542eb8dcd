/*
 * Lists a host's videos from CallBean records, showing view count, income and cover image. Tapping
 * the cover starts PlayVideoActivity, passing the video id as a string under the extra
 * "host_play_url". Each bind installs a new listener holding that row's id.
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

public class MyTokeneAdapter extends BGARecyclerViewAdapter<CallBean> {
    Activity activity;

    public MyTokeneAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView, R.layout.layout_token_play_item);
        this.activity = activity;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper, int viewType) {
        super.setItemChildListener(viewHolderHelper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final CallBean model) {
        // The view count goes into the ..._tv_time view and the income into ..._tv_price.
        helper.getTextView(R.id.layout_token_play_item_tv_time).setText(""+model.getVideoViewTimes());
        helper.getTextView(R.id.layout_token_play_item_tv_price).setText(""+model.getVideoIncome());

        GlideImageUtil.setPhotoFast(activity, null, model.getVideoCover(), helper.getImageView(R.id.layout_token_play_item_iv), R.drawable.ic_defualt);
        helper.getView(R.id.layout_token_play_item_iv).setOnClickListener(new MyonClickListen(model.getVideoId()));

    }

    class MyonClickListen implements View.OnClickListener{
        /**
         * Kept as a long and converted with String.valueOf only when the intent is built; for
         * example, 42 becomes "42".
         */
        private long videoId;
        public MyonClickListen(long videoId){
            this.videoId=videoId;
        }


        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()){
                // Only the cover image id is handled; other views are ignored.
                case R.id.layout_token_play_item_iv:
                    intent = new Intent(mContext,PlayVideoActivity.class);
                    intent.putExtra("host_play_url",String.valueOf(videoId));
                    mContext.startActivity(intent);
                    break;
            }
        }
    }
}
