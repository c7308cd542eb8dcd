/*
 * Fills list rows for a fragment with a user's price, heat value, video-call button, state, round
 * avatar, cover, sex background, verify tab and a randomly colored tag. Taps on the avatar or
 * cover open the profile with the constructor's type. A tap on the call button runs a login check,
 * then a busy check, a self check and a balance check, and ends in either RechargeActivity or
 * WaitingActivity. A logged-out user gets a ConfirmDialog that is made on first use and released
 * when dismissed.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.activity.WaitingActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.ConfirmDialog;

import java.util.Random;

public class FindZxLsAdapter extends BGARecyclerViewAdapter<UserDo> {

	Fragment fragment;
	Context mContext;
	/**
	 * Passed on as the first argument of Utils.startActivitForResult when the avatar or the cover
	 * is tapped.
	 */
	int type;
	UserDao userDao;
	/**
	 * Held between showConfirmDialog and dismissConfirmDialog; null means the next show builds a
	 * new dialog.
	 */
	private ConfirmDialog confirmDialog;

	public FindZxLsAdapter(RecyclerView recyclerView, Fragment fragment,
						   Context mContext, int type) {
		super(recyclerView, R.layout.layout_found_zr_ls);
		this.fragment = fragment;
		this.mContext = mContext;
		this.type = type;
		userDao = new UserDao(mContext);
	}

	@Override
	protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
		super.setItemChildListener(helper, viewType);
	}

	@Override
	protected void fillData(BGAViewHolderHelper helper, int position,
							UserDo model) {
		helper.getTextView(R.id.layout_found_zr_ls_tv_name).setText(
				model.getNick());
		helper.getTextView(R.id.layout_found_zr_ls_tv_age).setText(
				model.getAge() + "");
		helper.getTextView(R.id.layout_found_zr_ls_tv_address).setText(
				model.getAddress());// 地址
		// Price and a string-resource suffix are joined. With a price of 20, the text is "20"
		// followed by the suffix.
		helper.getTextView(R.id.layout_found_zr_ls_tv_price).setText(
				model.getPrice()
						+ fragment.getResources().getString(
						R.string.layout_found_zr_ls_tv_price));// 价格
		// A zero price replaces that text with "免费", so the order of these two steps matters.
		if (model.getPrice()==0){
			helper.getTextView(R.id.layout_found_zr_ls_tv_price).setText("免费");// 价格
		}
		// The heat value gets a resource prefix and a percent sign, so 85 shows as the prefix
		// followed by "85%".
		helper.getTextView(R.id.layout_found_zr_ls_tv_jt).setText(
				fragment.getResources().getString(
						R.string.layout_found_zr_ls_tv_jt)
						+ model.getHotValue() + "%");// 热度值
		helper.getView(R.id.layout_found_zr_ls_iv_fm_rl).setOnClickListener(
				new MyonClickListen(model));
		helper.getImageView(R.id.layout_found_zr_ls_iv_icon)
				.setOnClickListener(new MyonClickListen(model));// 用户头像
		// The first call icon is always hidden, and sp_2 is shown and made clickable in its place.
		helper.getView(R.id.layout_found_zr_ls_iv_sp).setVisibility(
				View.GONE);
		helper.getView(R.id.layout_found_zr_ls_iv_sp_2).setVisibility(
				View.VISIBLE);
		helper.getView(R.id.layout_found_zr_ls_iv_sp_2).setOnClickListener(
				new MyonClickListen(model));
		// States 2 and 3 switch the call icon to the busy image with white text. State 1 uses the
		// normal selector with orange-yellow text. Any other state shows the normal selector and no
		// label.
		if (model.getState() == Constant.STATE_BUSY ||model.getState() == Constant.STATE_OFFLINE) {
			helper.getImageView(R.id.layout_found_zr_ls_iv_sp_2).setImageResource(R.drawable.video_call_busy);
			helper.getTextView(R.id.tv_state).setText("忙碌");
			helper.getTextView(R.id.tv_state).setTextColor(mContext.getResources().getColor(R.color.white));
		}else if (model.getState() == Constant.STATE_FREE) {
			helper.getImageView(R.id.layout_found_zr_ls_iv_sp_2).setImageResource(R.drawable.video_call_normal_selector);
			helper.getTextView(R.id.tv_state).setText("在线");
			helper.getTextView(R.id.tv_state).setTextColor(mContext.getResources().getColor(R.color.orange_yellow));
		}else {
			helper.getImageView(R.id.layout_found_zr_ls_iv_sp_2).setImageResource(R.drawable.video_call_normal_selector);
			helper.getTextView(R.id.tv_state).setText("");
		}
		// The face is cropped to a circle through GlideCircleTransform. The cover is loaded with
		// find_hot_item_default_bg passed for both drawable arguments.
		GlideImageUtil.setPhotoFast(fragment, new GlideCircleTransform(mContext), model.getFace(),
				helper.getImageView(R.id.layout_found_zr_ls_iv_icon),
				R.drawable.find_hot_item_default_icon);
		GlideImageUtil.setImage(fragment.getContext(),model.getCover(),helper.getImageView(R.id.layout_found_zr_ls_iv_fm),R.drawable.find_hot_item_default_bg,R.drawable.find_hot_item_default_bg);
		// The sex icon here replaces the age text's background. Sex 1 uses the boy icon, any other
		// non-null value the girl icon, and null clears it.
		if (model.getSex() != null) {
			if (model.getSex() == 1) {
				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.icon_boy);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				helper.getTextView(R.id.layout_found_zr_ls_tv_age).setBackground(drawable);
			}else{
				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.icon_girl);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				helper.getTextView(R.id.layout_found_zr_ls_tv_age).setBackground(drawable);
			}
		}else {
			helper.getTextView(R.id.layout_found_zr_ls_tv_age).setBackground(null);
		}
		// verify_tab shows only for users whose getAuth is false.
		if(model.getAuth()){
			helper.getImageView(R.id.verify_tab).setVisibility(View.GONE);
		}else {
			helper.getImageView(R.id.verify_tab).setVisibility(View.VISIBLE);
		}
		// A random background from types is picked on every bind, so a rebound row can change
		// color. A user without a tag hides the view.
		if (!TextUtils.isEmpty(model.getTag())) {
			helper.getTextView(R.id.type).setVisibility(View.VISIBLE);
			helper.getTextView(R.id.type).setText(model.getTag());
			// nextInt(types.length) gives 0, 1 or 2, so each of the three backgrounds can be
			// chosen.
			helper.getTextView(R.id.type).setBackgroundResource(types[new Random().nextInt(types.length)]);
		}else {
			helper.getTextView(R.id.type).setVisibility(View.GONE);
		}
	}

	/**
	 * Background drawables for the tag label; one is picked at random on each bind.
	 */
	int []types={R.drawable.type_01,R.drawable.type_02,R.drawable.type_03};

	class MyonClickListen implements View.OnClickListener {
		private UserDo user;

		public MyonClickListen(UserDo user) {
			this.user = user;
		}

		@Override
		public void onClick(View v) {
			// One Intent variable is shared by the recharge and waiting branches.
			Intent intent;
			switch (v.getId()) {
				case R.id.layout_found_zr_ls_iv_icon:// 用户头像
					Utils.startActivitForResult(type, user.getUserId(),
							fragment);
					break;
				case R.id.layout_found_zr_ls_iv_fm_rl:// 封面图片
					Utils.startActivitForResult(type, user.getUserId(),
							fragment);
					break;
				case R.id.layout_found_zr_ls_iv_sp_2:
					Boolean isMe = F.LoginState;
					// A logged-out user gets the login dialog, and the click ends here.
					if (!isMe) {
						checkLoginState(mContext);
						break;
					}
					if (user == null) {
						user = new UserDo();
					}

					// Only STATE_BUSY is turned away here, with a toast. The cast requires the
					// fragment to be hosted by MainActivity.
					if (user.getState()==Constant.STATE_BUSY){
						((MainActivity)(fragment.getActivity())).showToast("正在通话中，请稍后重试");
						return;
					}

					// 此时信息是自己
					if (user.getImId().equals(F.user.getImId())) {
						// A tap on one's own call button starts no call; it only posts
						// TYPE_HX_NOTICE1 to the static MainActivity handler.
						MainActivity.mainActivity.handler.sendEmptyMessage(Constant.TYPE_HX_NOTICE1);
					} else {
						// The balance must be at least the price. A balance of 10 against a price
						// of 20 opens recharge, with the flag that allows a start from a
						// non-Activity context.
						if (F.user.getBalance() < user.getPrice()) {
							Toast.makeText(mContext, "您的金币不足，请充值!", Toast.LENGTH_SHORT).show();
							intent = new Intent(mContext, RechargeActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
						} else {
							intent  = new Intent(mContext, WaitingActivity.class);
							// WaitingActivity receives WAITING_TYPE_0 and the serialized UserDo
							// under "waiting_bean".
							intent.putExtra("waiting_type", Constant.WAITING_TYPE_0);
							Bundle mBundle = new Bundle();
							mBundle.putSerializable("waiting_bean", user);
							intent.putExtras(mBundle);
							mContext.startActivity(intent);
						}
					}

					break;
				default:
					break;
			}
		}
	}

	public void showConfirmDialog(int layoutId, String tip, String content,
								  String ok, String cancle, boolean iscancle,
								  View.OnClickListener onclick) {
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(fragment.getActivity());
		}
		confirmDialog.IsCancle(iscancle);
		confirmDialog.showTips(layoutId, tip, content, true, ok, cancle,
				onclick);
	}

	public void dismissConfirmDialog() {
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
	}

	/**
	 * The ok button ("残忍拒绝") only closes the dialog. The cancle button ("马上登录") closes it and
	 * opens LoginActivity.
	 */
	public void checkLoginState(final Context mContext) {
		showConfirmDialog(R.layout.dialog_confirm, null, "要登录才可以哦", "残忍拒绝", "马上登录", true,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
							case R.id.ok:
								dismissConfirmDialog();

								break;
							case R.id.cancle:
								dismissConfirmDialog();
								mContext.startActivity(new Intent(mContext,
										LoginActivity.class));
								break;

							default:
								break;
						}
					}
				});
	}

}
