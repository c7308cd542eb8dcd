/*
 * Binds gifts into the rows of a RecyclerView, one item_videocall_gift layout per gift. Each
 * gift's picture is loaded into iv_gift_icon and cropped to a circle, with call_gift_checked
 * passed as the fallback drawable.
 */
package com.tellevel.live.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.GiftBean;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

public class CallGiftAdapter extends BGARecyclerViewAdapter<GiftBean> {
    BaseActivity activity;
    public CallGiftAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_videocall_gift);
        this.activity = activity;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, GiftBean model) {
        // Only the picture is bound, so the row shows no name or price, and no click listener is
        // set here.
        GlideImageUtil.setPhotoFast(activity,new GlideCircleTransform(activity),model.getPicUrl(),helper.getImageView(R.id.iv_gift_icon), R.drawable.call_gift_checked);
    }
}
