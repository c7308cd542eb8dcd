/*
 * Binds a list of PicBean items into a RecyclerView with one item layout. Each row shows the
 * item's cover image with a default drawable, and an overlay image is made visible. The
 * constructor's type value affects only the item count: type 2 caps the list at three rows, and
 * any other type shows every item.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.util.glide.GlideImageUtil;

public class HostVideoAdapter extends BGARecyclerViewAdapter<PicBean> {

    /**
     * Passed to GlideImageUtil as the load context for each cover.
     */
    Activity activity;
    int type;

    public HostVideoAdapter(RecyclerView mRecyclerView, Activity activity, int type) {
        super(mRecyclerView, R.layout.layout_host_item);
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper, int viewType) {
        super.setItemChildListener(viewHolderHelper, viewType);
    }

    @Override
    public int getItemCount() {
        // type 2 shows at most three items
        if (type == 2) {
            // With five items and type 2 this returns 3. With two items it returns 2, so the cap
            // never goes above the data size.
            return (mData.size() >= 3 ? 3 : mData.size());
        }
        return mData.size();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final PicBean model) {
        GlideImageUtil.setPhotoFast(activity, null, model.getCover(), helper.getImageView(R.id.layout_host_item), R.drawable.ic_defualt);
        // Set visible on every bind, so recycled rows always show the overlay.
        helper.getImageView(R.id.layout_host_item_iv).setVisibility(View.VISIBLE);
    }
}
