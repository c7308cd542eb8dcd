/*
 * Fills grid cells for a fragment with a user's nick, age, a sex icon and the cover image. A tap
 * on the cover opens that user's profile through Utils.startActivitForResult, with the type given
 * to the constructor. Each bind sets a new listener that holds the current model.
 */
package com.tellevel.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideImageUtil;

public class FindZxGridAdapter extends BGARecyclerViewAdapter<UserDo> {

	Fragment fragment;
	/**
	 * Passed on unchanged as the first argument of Utils.startActivitForResult when a cover is
	 * tapped.
	 */
	int type;

	public FindZxGridAdapter(RecyclerView recyclerView, Fragment fragment,
			int type) {
		super(recyclerView, R.layout.layout_found_zx_ls);
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
		super.setItemChildListener(helper, viewType);
	}

	@Override
	protected void fillData(BGAViewHolderHelper helper, int position,
			UserDo model) {
		helper.getTextView(R.id.layout_found_zx_gl_name).setText(
				model.getNick());
		helper.getTextView(R.id.tv_age_zx).setText(model.getAge() + "");
		// Sex 0 gets the female icon, and every other value or none gets the male one.
		if (model.getSex() != null && model.getSex() == 0) {
			helper.getImageView(R.id.tv_age_icon).setImageResource(
					R.drawable.sex_female);
		} else {
			helper.getImageView(R.id.tv_age_icon).setImageResource(
					R.drawable.text_sex_male_bg);// 年龄前面的性别图标
		}
		// Only the cover image takes taps; the listener is made again on each bind, so a recycled
		// cell opens the user it shows now.
		helper.getImageView(R.id.layout_found_zx_ls_icon)
				.setOnClickListener(new MyonClickListen(model));
		// The cover, not the face, goes into the image view named icon, with
		// find_hot_item_default_bg as the fallback drawable.
		GlideImageUtil.setPhotoFast(fragment, null,
				model.getCover(), helper.getImageView(R.id.layout_found_zx_ls_icon),
				R.drawable.find_hot_item_default_bg);
	}

	class MyonClickListen implements View.OnClickListener {
		private UserDo user;

		public MyonClickListen(UserDo user) {
			this.user = user;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_found_zx_ls_icon:
				Utils.startActivitForResult(type, user.getUserId(),
						fragment);
				break;
			default:
				break;
			}
		}
	}
}
