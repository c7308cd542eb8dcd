/*
 * Edits one profile field (nickname, signature or WeChat ID), chosen by the "jump_flag" intent
 * extra, which defaults to nickname. initView prefills the editor from F.user, caps its length at
 * 8, 40 or 20 characters, and keeps a live "typed/max字" counter. Tapping more validates the text,
 * builds a UserDo holding the user id and only the edited field, and sends request action 10013.
 * urlRequestEnd completes the edit only on a 200 code: it writes the same UserDo to the local
 * database, reloads F.user, hides the keyboard and finishes. updateUser carries the pending values
 * from onClick to that callback.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.StringUtil;

import java.util.Map;

/**
 * 填写信息界面
 */
public class FillActivity extends BaseActivity implements View.OnClickListener,UrlRequestCallBack {
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.et_content)
	EditText et_content;
	@Bind(R.id.more)
	TextView more;
	@Bind(R.id.tv_text_count)
	TextView tv_text_count;
	
	/**
	 * Set in onClick and read in urlRequestEnd, so the database gets exactly the values that were
	 * sent.
	 */
	private UserDo updateUser;
	private int jumpFlag;
	private String content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill);
		ButterKnife.bind(this);
		initView();
	}

	/** 初始化View **/
	private void initView() {
		// Stays 0 when jumpFlag matches none of the three constants, so no length filter is set
		// and the counter reads "n/0字".
		int length = 0;
		jumpFlag = getIntent().getIntExtra("jump_flag", Constant.JUMP_EDIT_NICK);
		if(jumpFlag == Constant.JUMP_EDIT_NICK){//昵称
			title_name.setText("昵称");
			et_content.setText(F.user.getNick() == null ? "" : F.user.getNick());
			length = 8;
			et_content.setFilters(new InputFilter[] {  
			        new InputFilter.LengthFilter(length)  
			}); 
		}else if(jumpFlag == Constant.JUMP_EDIT_SIGN){//个性签名
			title_name.setText("个性签名");
			et_content.setText(F.user.getSign() == null ? "" : F.user.getSign());
			length = 40;
			et_content.setFilters(new InputFilter[] {  
			        new InputFilter.LengthFilter(length)  
			}); 
		}else if(jumpFlag == Constant.JUMP_EDIT_WXID){//微信号
			title_name.setText("微信号");
			et_content.setText(F.user.getWxId() == null ? "" : F.user.getWxId()+"");
			length = 20;
			et_content.setFilters(new InputFilter[] {  
			        new InputFilter.LengthFilter(length)  
			});  
		}
		// Puts the cursor after the prefilled text; skipped for empty text.
		if (!TextUtils.isEmpty(et_content.getText())) {
			et_content.setSelection(et_content.getText().length());
		}
		tv_text_count.setText(et_content.getText().toString().length()+"/"+length+"字");
		// A final copy is needed for the anonymous watcher; for a nickname "abc" the counter shows
		// "3/8字" and updates on every edit.
		final int len = length;
		et_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				tv_text_count.setText(s.toString().length()+"/"+len+"字");
			}
		});
		
		more.setText("保存");
		more.setVisibility(View.VISIBLE);
	}
	
	/**
	 * toggleSoftInput flips the soft keyboard's state; HIDE_NOT_ALWAYS is the flag passed for the
	 * hide side.
	 */
	private void Hide() {  
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);   
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
    }
	@OnClick({R.id.back,R.id.more})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			Hide();
			break;
		case R.id.more:
			// Trimmed before the blank check, so whitespace-only input is rejected and surrounding
			// spaces are never sent.
			content = et_content.getText().toString().trim();
			if(StringUtil.isBlank(content)){
				showToast("不能提交空内容");
				return;
			}
			if(jumpFlag == Constant.JUMP_EDIT_NICK){//昵称
				String matchResult = StringUtil.isNickMatch(content);
				if(StringUtil.isNickMatch(matchResult).length()>0){
					showToast("昵称含有非法字符"+matchResult + "，请重新输入");
					return;
				}
			}
			// A fresh UserDo holds only the user id and the one edited field.
			updateUser = new UserDo();
			updateUser.setUserId(MyApplication.getMyUserId());
			if(jumpFlag == Constant.JUMP_EDIT_NICK){//昵称
				updateUser.setNick(content);
			}else if(jumpFlag == Constant.JUMP_EDIT_SIGN){//个性签名
				updateUser.setSign(content);
			}else if(jumpFlag == Constant.JUMP_EDIT_WXID){//微信号
				updateUser.setWxId(content);
			}
			//发起网络请求，修改
			Map<String,String> map = HttpUtil.getUpdateUserMap(updateUser);
			// Action 10013 is the value urlRequestEnd and urlRequestException compare against to
			// recognise this request's result.
			HttpDispath.getInstance().doHttpUtil(this,map,this,10013,2,0);
			break;
		default:
			break;
		}
	}

	@Override
	public void urlRequestStart(Object action) {
	}
	@Override
	public void urlRequest(Object result) {
	}
	@Override
	public void urlRequestEnd(CallBackResult callbackresult) {
		if(callbackresult.request_action == 10013){
			// err_code is compared as text with the string form of RESULT_CODE_200; any other code
			// shows the failure toast and keeps the screen open.
			if(String.valueOf(Constant.RESULT_CODE_200).equals(callbackresult.err_code)){
	                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO, true);
					new UserDao(FillActivity.this).updateUser(updateUser);
					// Reloads F.user from the database so other screens read the updated field.
					F.user = new UserDao(FillActivity.this).getUser(MyApplication.getMyUserId());
					Mlog.e("更新个人信息成功", "");
					Hide();
					finish();
			}
			else{
				showToast("修改失败，请稍后重试！");
			}
		}
	}
	@Override
	public void urlRequestAbort(Object action) {
	}
	@Override
	public void urlRequestException(CallBackResult callbackresult) {
		// Only failures of the update request (10013) produce a toast; the screen stays open for a
		// retry.
		if(callbackresult.request_action == 10013){
            showToast("修改失败，请稍后重试！");
		}
	}
}
