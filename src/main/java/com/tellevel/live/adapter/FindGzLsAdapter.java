/*
 * Fills each row of a user list shown inside a fragment, with nick, age, up to three tags,
 * signature, a certification mark, a sex icon, an online-state label, the address and the avatar.
 * fillData sets every visible part on every bind, so a recycled row keeps nothing from an earlier
 * user. The avatar and the row container each get a MyonClickListen that holds that row's UserDo.
 * An avatar tap opens the profile. A row tap goes through a login check, a self check and a
 * balance check before it opens WaitingActivity. A single ConfirmDialog, made when first needed,
 * asks a logged-out user to log in.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.ConfirmDialog;

public class FindGzLsAdapter extends BGARecyclerViewAdapter<UserDo> {

	/**
	 * Hosting fragment; it supplies resources for the sex drawables, the lifetime of the Glide
	 * request, the activity that owns the confirm dialog and the target of
	 * Utils.startActivitForResult.
	 */
	Fragment fragment;
	/**
	 * Used for the toast, for starting RechargeActivity, WaitingActivity and LoginActivity, and
	 * for building the UserDao.
	 */
	Context mContext;
	 /**
	  * Made by showConfirmDialog on first use and set back to null by dismissConfirmDialog, so
	  * this adapter holds at most one dialog at a time.
	  */
	 private ConfirmDialog confirmDialog;
    UserDao userDao;

	public FindGzLsAdapter(RecyclerView recyclerView, Fragment fragment,
			Context mContext) {
		super(recyclerView, R.layout.layout_found_gz_ls);
		this.fragment = fragment;
		this.mContext = mContext;
		userDao = new UserDao(mContext);
	}

	@Override
	protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
		super.setItemChildListener(helper, viewType);
	}

	@Override
	protected void fillData(BGAViewHolderHelper helper, int position,
			UserDo model) {
		helper.getTextView(R.id.layout_found_gz_ls_tv_name).setText(
				model.getNick());
		// Appending "" turns the age into a String, so setText shows the number instead of reading
		// it as a string resource id.
		helper.getTextView(R.id.layout_found_gz_ls_tv_age).setText(
				model.getAge() + "");
		// All three tag views are hidden before the tags are parsed, because a recycled row keeps
		// the old visibility; without this, a user with one tag could show the second and third
		// tags of an earlier user.
		helper.getTextView(R.id.layout_found_gz_ls_tv_tag1)
				.setVisibility(View.INVISIBLE);
		helper.getTextView(R.id.layout_found_gz_ls_tv_tag2)
				.setVisibility(View.INVISIBLE);
		helper.getTextView(R.id.layout_found_gz_ls_tv_tag3)
				.setVisibility(View.INVISIBLE);
		String tag = model.getComment_tag();
		// With no tag string, only the placeholder tag0 is shown and tag1 to tag3 stay hidden.
		if (tag == null || tag.equals("")) {
			helper.getTextView(R.id.layout_found_gz_ls_tv_tag0).setVisibility(
					View.VISIBLE);
		} else {// 最多显示前三个标签
			// Tags are separated by semicolons and only indexes 0 to 2 are shown. "a;b;c;d" fills
			// tag1 to tag3 and drops "d". "a;b" fills tag1 and tag2 and leaves tag3 hidden. "a;;b"
			// shows tag2 with empty text.
			String[] tags = tag.split(";");
			for (int i = 0; i < tags.length; i++) {
				if (i == 0) {
					helper.getTextView(R.id.layout_found_gz_ls_tv_tag1)
							.setVisibility(View.VISIBLE);
					helper.getTextView(R.id.layout_found_gz_ls_tv_tag1)
							.setText(tags[i]);
				} else if (i == 1) {
					helper.getTextView(R.id.layout_found_gz_ls_tv_tag2)
							.setVisibility(View.VISIBLE);
					helper.getTextView(R.id.layout_found_gz_ls_tv_tag2)
							.setText(tags[i]);
				} else if (i == 2) {
					helper.getTextView(R.id.layout_found_gz_ls_tv_tag3)
							.setVisibility(View.VISIBLE);
					helper.getTextView(R.id.layout_found_gz_ls_tv_tag3)
							.setText(tags[i]);
				}
			}
			// tag0 is hidden whenever the tag string is non-empty, even if nothing was shown: ";"
			// splits into an empty array, so the row shows no tag at all.
			helper.getTextView(R.id.layout_found_gz_ls_tv_tag0).setVisibility(
					View.GONE);
		}

		helper.getTextView(R.id.layout_found_gz_ls_tv_bq).setText(
				model.getSign());// 签名
		// A new listener is made on each bind and holds this bind's model, so a tap on a recycled
		// row acts on the user it shows now.
		helper.getImageView(R.id.layout_found_gz_ls_iv_icon)
				.setOnClickListener(new MyonClickListen(model));// 用户头像
		helper.getView(R.id.layout_found_gz_ll).setOnClickListener(
				new MyonClickListen(model));// 用户入口
      if (model.getAuth() ) {
           helper.getView(R.id.layout_found_gz_ls_tv_rz).setVisibility(View.VISIBLE);
      } else {
          helper.getView(R.id.layout_found_gz_ls_tv_rz).setVisibility(View.GONE);
      }
      // The sex icon sits left of the age text. Sex 1 uses the male drawable, any other
      // non-null value uses the female one, and null clears it. setBounds is required because
      // setCompoundDrawables draws nothing without bounds.
      if (model.getSex() != null ) {
          if (model.getSex() == 1) {
              Drawable leftDrawable = fragment.getResources().getDrawable(R.drawable.text_sex_male_bg);
              leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
                      leftDrawable.getMinimumHeight());
              helper.getTextView(R.id.layout_found_gz_ls_tv_age).setCompoundDrawables(leftDrawable, null, null, null);
              helper.getTextView(R.id.layout_found_gz_ls_tv_age)
                       .setCompoundDrawablePadding(5);
          } else {
              Drawable leftDrawable = fragment.getResources().getDrawable(R.drawable.text_sex_female_bg);
              leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
                      leftDrawable.getMinimumHeight());
              helper.getTextView(R.id.layout_found_gz_ls_tv_age).setCompoundDrawables(leftDrawable, null, null, null);
              helper.getTextView(R.id.layout_found_gz_ls_tv_age)
                       .setCompoundDrawablePadding(5);
          }
         
      } else {
          helper.getTextView(R.id.layout_found_gz_ls_tv_age).setCompoundDrawables(null, null, null, null);
      }
		// States 2 and 3 both render as busy, and state 1 as online. Any other state shows no label.
		if (model.getState() == Constant.STATE_BUSY ||model.getState() == Constant.STATE_OFFLINE) {
			helper.getTextView(R.id.tv_state).setBackgroundResource(R.drawable.bg_trans_dark);
			helper.getTextView(R.id.tv_state).setText("忙碌");
		}else if (model.getState() == Constant.STATE_FREE) {
			helper.getTextView(R.id.tv_state).setBackgroundResource(R.drawable.bg_trans_blue);
			helper.getTextView(R.id.tv_state).setText("在线");
		}else {
			helper.getTextView(R.id.tv_state).setBackgroundResource(0);
			helper.getTextView(R.id.tv_state).setText("");
		}

		// A null address hides the whole ll_address row. An empty string still shows the row, with
		// empty text.
		if(model.getAddress() != null){
			helper.setText(R.id.layout_found_gz_ls_tv_add, model.getAddress());
			helper.setVisibility(R.id.ll_address, View.VISIBLE);
		}else{
			helper.setVisibility(R.id.ll_address, View.GONE);
		}
		// Loads the face URL into the avatar, with bg_default as the fallback drawable; the load
		// is tied to the fragment.
		GlideImageUtil.setPhotoFast(fragment, null,
				model.getFace(),
				helper.getImageView(R.id.layout_found_gz_ls_iv_icon),
				R.drawable.bg_default);// 头像
	}


	/**
	 * A single listener class serves both the avatar and the row container and picks its action
	 * from the id of the tapped view.
	 */
	class MyonClickListen implements View.OnClickListener {
		private UserDo user;

		public MyonClickListen(UserDo user) {
			this.user = user;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_found_gz_ls_iv_icon:// 用户头像
				// The avatar opens the profile with the fixed type 2 and this user's id, and the
				// result goes back to the fragment.
				Utils.startActivitForResult(2, user.getUserId(),
						fragment);
				break;
			case R.id.layout_found_gz_ll:// 用户入口
				// F.LoginState is a global flag. When it is false, the login dialog is shown and
				// the click ends before any user data is read.
				Boolean isMe = F.LoginState;
				if (!isMe) {
                    checkLoginState(mContext);
                    return;
				}
				if (user == null) {
					user = new UserDo();
				}
				// 此时信息是自己
				if (user.getImId().equals(F.user.getImId())) {
					// A tap on one's own row starts no call; it only posts TYPE_HX_NOTICE1 to the
					// handler of the static MainActivity.mainActivity.
					MainActivity.mainActivity.handler.sendEmptyMessage(Constant.TYPE_HX_NOTICE1);
				} else {
					// The logged-in user's balance is compared with the callee's price. With a
					// balance of 30 and a price of 50, the toast shows and RechargeActivity opens.
					// With a balance of 50 and a price of 50, the call goes ahead, because equal
					// is enough.
					if (F.user.getBalance() < user.getPrice()) {
						Toast.makeText(mContext,
								"您的金币不足，请充值!",
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(mContext,
								RechargeActivity.class);
						// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not
						// an Activity context.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} else {
						Intent intent = new Intent(mContext,
								WaitingActivity.class);
						// WaitingActivity gets the mode WAITING_TYPE_0 and the whole UserDo,
						// serialized under "waiting_bean".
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
        // The dialog is built from the fragment's activity only when none is held; otherwise the
        // one already held is shown again with the new texts and listener.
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
            // Setting the field to null makes the next showConfirmDialog build a new dialog
            // instead of reusing the dismissed one.
            confirmDialog = null;
        }
    }

    /**
     * The ok button, labeled "残忍拒绝", only closes the dialog. The cancle button, labeled "马上登录",
     * closes it and opens LoginActivity. The parameter mContext hides the field of the same name.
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
