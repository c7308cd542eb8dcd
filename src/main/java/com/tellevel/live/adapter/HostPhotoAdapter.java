/*
 * Shows a host's photos in a RecyclerView, inside an activity. Each photo URL is loaded into its
 * cell, and the delete button is always hidden. For type 2, the item count is capped at three.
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

public class HostPhotoAdapter extends BGARecyclerViewAdapter<PicBean> {

	Activity activity;
	/**
	 * Decides the count cap in getItemCount; only type 2 is limited.
	 */
	int type;

	public HostPhotoAdapter(RecyclerView recyclerView, Activity activity,
			int type) {
		super(recyclerView, R.layout.layout_host_item);
		this.activity = activity;
		this.type = type;
	}

	@Override
	protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
		super.setItemChildListener(helper, viewType);
	}

	@Override
	public int getItemCount() {
		// type为2时最多显示3张
		return type==2?(mData.size()<3?mData.size():3):mData.size();
	}

	@Override
	protected void fillData(BGAViewHolderHelper helper, final int position,
			final PicBean model) {
		// Loads the photo URL through Glide, tied to the activity, with ic_defualt as the fallback
		// drawable.
		GlideImageUtil.setPhotoFast(activity, null, model.getUrl(),
				helper.getImageView(R.id.layout_host_item),
				R.drawable.ic_defualt);// 照片
		helper.getImageView(R.id.layout_host_item_iv).setVisibility(View.GONE);// 删除按钮

	}

}
