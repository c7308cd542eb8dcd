/*
 * Shows the user's invite reward, invite count and invite code, and shares the code to a chosen
 * platform. onCreate sends request 10051, then calls initView, which sets the title, shows more,
 * and fills the three stat views only once inviteDo is set. urlRequestEnd stores the returned
 * InviteDo and calls initView again to fill them. Share buttons pass the invite code and a
 * platform constant to ShareUtil. They do nothing until that data has arrived. More opens
 * AdvOpenActivity with a page address.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.InviteDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.ShareUtil;
import com.tellevel.live.util.Utils;

import java.util.Map;

/**
 * 邀请好友
 */
public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener{
	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.more)
	TextView more;
	@Bind(R.id.tv_reward)
	TextView tv_reward;
	@Bind(R.id.tv_invite_count)
	TextView tv_invite_count;
	@Bind(R.id.tv_invite_code)
	TextView tv_invite_code;
	
	/**
	 * Null until a 10051 response carrying an object arrives; initView and every share case check
	 * it.
	 */
	InviteDo inviteDo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friends);
		ButterKnife.bind(this);
		// The request goes out before initView; if inviteDo is still null then, the stats are
		// filled later from urlRequestEnd.
		getInviteFriendMap();
		initView();
	}
	
	/** 初始化View **/
	private void initView() {
		title_name.setText("邀请好友");
		more.setVisibility(View.VISIBLE);
		if(inviteDo!=null){
			// Appending "" turns the value into text before it is set.
			tv_reward.setText(inviteDo.getDiamond()+"");
			tv_invite_count.setText("已成功邀请 "+inviteDo.getInviteCount()+" 人");
			tv_invite_code.setText("您的专属邀请码为："+inviteDo.getInviteCode());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/** 获取邀请好友数据 */
	private void getInviteFriendMap() {

		Map<String, String> map = HttpUtil.getCommonMap();
		//发起网络请求，获取邀请好友数据
		HttpDispath.getInstance().doHttpUtil(this,map,this,10051,2,0);

	}
		
	
	@OnClick({R.id.back,R.id.more, R.id.tv_wechat, R.id.tv_friends, R.id.tv_qq, R.id.tv_weibo, R.id.tv_qqzone})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.more:
			Intent intCode = new Intent(this, AdvOpenActivity.class);
			// AdvOpenActivity adds the app channel and the app version as query parameters.
			intCode.putExtra("adv_url","http://invite.example:8081/spview/quackUser.do");
			startActivity(intCode);
			break;
			//微信好友
		case R.id.tv_wechat:
			// A tap before the invite data has loaded is ignored, and the same guard repeats for
			// each share button.
			if(inviteDo==null) break;
			ShareUtil.showShare(this, ShareUtil.SHARE_WECHAT,inviteDo.getInviteCode()+"");
			break;
			//朋友圈
		case R.id.tv_friends:
			if(inviteDo==null) break;
			ShareUtil.showShare(this, ShareUtil.SHARE_WECHAT_FRIEND_CIRCLE,inviteDo.getInviteCode()+"");
			break;
			//QQ
		case R.id.tv_qq:
			if(inviteDo==null) break;
			ShareUtil.showShare(this, ShareUtil.SHARE_QQ,inviteDo.getInviteCode()+"");
			break;
			//微博
		case R.id.tv_weibo:
			if(inviteDo==null) break;
			ShareUtil.showShare(this, ShareUtil.SHARE_WEIBO,inviteDo.getInviteCode()+"");
			break;
			//QQ空间
		case R.id.tv_qqzone:
			if(inviteDo==null) break;
			ShareUtil.showShare(this, ShareUtil.SHARE_QQZONE,inviteDo.getInviteCode()+"");
			break;
		default:
			break;
		}
	}
	
	@Override
	public void urlRequestEnd(CallBackResult callbackresult) {
		//获取邀请好友数据
		if(callbackresult.request_action == 10051){
			// A response without an object leaves inviteDo and the views as they were; results for
			// other actions are ignored.
			if(callbackresult.obj!=null){
				inviteDo = (InviteDo) callbackresult.obj;
				initView();
			}
		}
	}
	
	/**
	 * A failed request shows nothing and leaves inviteDo null, so the stats stay unset and the
	 * share buttons do nothing.
	 */
	@Override
	public void urlRequestException(CallBackResult callbackresult) {
	}
}
