/*
 * Resolves user profiles through the EaseUI profile provider, captured once when the class loads,
 * and fills nickname and avatar views from them. The avatar method passes its username argument
 * straight to Glide as the image source, with a circular transform. If building that request
 * throws, it loads the bundled default avatar instead.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseUser;

public class MyEaseUserUtils {

	/**
	 * This is read once in the static initializer, so a provider registered with EaseUI after this
	 * class loads is never seen.
	 */
	static EaseUI.EaseUserProfileProvider userProvider;

	static {
		userProvider = EaseUI.getInstance().getUserProfileProvider();
	}

	/**
	 * get EaseUser according username
	 *
	 * @param username
	 * @return
	 */
	public static EaseUser getUserInfo(String username){
		// Without a provider every lookup yields null, and callers such as setUserNick then fall
		// back to the raw username.
		if(userProvider != null)
			return userProvider.getUser(username);

		return null;
	}
	
	/**
	 * set user avatar
	 * @param username
	 */
	public static void setUserAvatar(Context context, String username, ImageView imageView){

		try {
			// The username string itself is the Glide load model, and the circle-transformed
			// result is what is cached on disk.
			Glide.with(context).load(username).diskCacheStrategy(
					DiskCacheStrategy.RESULT).bitmapTransform(new GlideCircleTransform
					(context)).into(imageView);
		} catch (Exception e){
			Glide.with(context).load(R.drawable.ease_default_avatar).diskCacheStrategy(
					DiskCacheStrategy.RESULT).bitmapTransform(new GlideCircleTransform
					(context)).into(imageView);
		}

	}
	
	/**
	 * set user's nickname
	 */
	public static void setUserNick(String username,TextView textView){
		if(textView != null){
			EaseUser user = getUserInfo(username);
			// A missing user or a null nick shows the username; a null textView makes the whole
			// call a no-op.
			if(user != null && user.getNick() != null){
				textView.setText(user.getNick());
			}else{
				textView.setText(username);
			}
		}
	}
	

}
