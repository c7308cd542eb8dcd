/*
 * Shows a paged, pull-to-refresh list of SPBean entries with a title bar whose icon and "more"
 * buttons depend on login state. onCreateView binds the views, builds the list and requests page 1
 * as a refresh. Pulling down resets to page 1, and load-more asks for the next page. Results come
 * back through urlRequestEnd or urlRequestException for action 10008 and are split by
 * result.reFresh. handleSp then replaces or extends spListBeans, the list the adapter draws from.
 * onActivityResult drops an entry by user id when a child screen reports a removal.
 */
package com.tellevel.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.MyTokenActivity;
import com.tellevel.live.adapter.SPMainAdapter;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.base.F;
import com.tellevel.live.bean.SPBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.DefineBAGRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SipaiFragment extends BaseFragment implements View.OnClickListener,
		UrlRequestCallBack, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {

	// 保存数据
	UserDao userDao;

	@Bind(R.id.iv_me_icon)
	ImageView iv_me_icon;
	// 标题
	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.more)
	TextView more;
	private MainActivity mainActivity;
	private DefineBAGRefreshView mDefineBAGRefreshWithLoadView;
	/**
	 * Page number of the latest request. It starts at 1, rises before each load-more and is
	 * stepped back when that page fails or comes back empty.
	 */
	private int currentPage = 1;
	// recyclerview,加载
	@Bind(R.id.rl_me_icon)
	RelativeLayout rl_me_icon;
	@Bind(R.id.gz_recyclerview_refresh)
	BGARefreshLayout recyclerview_refresh_gz;
	@Bind(R.id.gz_recyclerview_list)
	RecyclerView recyclerview_gz;
	private SPMainAdapter spAdapter;
	private ArrayList<SPBean> spListBeans = new ArrayList<SPBean>();
	private Context mContext;
	private LinearLayoutManager layoutManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sipai, null);
		// Binding must come before initUI, which reads the bound views right away.
		ButterKnife.bind(this, view);
		mContext = getActivity();
		mainActivity = (MainActivity) getActivity();
		userDao = new UserDao(mContext);
		initUI();
		// Tag 0 marks a refresh, so the first page replaces the list and ends the refresh
		// animation.
		initUrl(0, currentPage);
		return view;
	}

	/**
	 * tag is 0 for a refresh and 1 for load-more. The response callbacks branch on result.reFresh
	 * using these same values. 10008 is the action id they match.
	 */
	private void initUrl(int tag, int currentPage) {
		Map<String, String> spMap = HttpUtil.getSpMap(currentPage);
		HttpDispath.getInstance().doHttpUtil(mContext, spMap, this,
				10008, 2, tag);

	}

	private void initUI() {
		// 设置标题
		title_name.setText(getResources().getString(R.string.sp_tv));
		back.setVisibility(View.GONE);
		// 显示更多
		more.setVisibility(View.VISIBLE);
		// 我的
		more.setText(getResources().getString(R.string.my_sp_tv));
		rl_me_icon.setVisibility(View.VISIBLE);
		// 初始化List数据
		initLs();
	}

	private void initLs() {
		// The delegate routes pull-down and load-more gestures to the two onBGARefreshLayout
		// callbacks below.
		recyclerview_refresh_gz.setDelegate(this);
		mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(mContext,
				true, true);
		recyclerview_refresh_gz
				.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
		recyclerview_refresh_gz.setIsShowLoadingMoreView(true);
		spAdapter = new SPMainAdapter(recyclerview_gz, this, mContext);
		// The adapter gets the same spListBeans instance that handleSp and onActivityResult later
		// mutate, and they call notifyDataSetChanged after each change.
		spAdapter.setData(spListBeans);
		layoutManager = new LinearLayoutManager(mContext);
		recyclerview_gz.setLayoutManager(layoutManager);
		recyclerview_gz.setAdapter(spAdapter);
	}

	/**
	 * 设置ME
	 * 
	 */
	public void setMeIcon(UserDo userDo) {
		// Loads the user's face image as a circle into iv_me_icon, with ic_default as the fallback
		// drawable.
		GlideImageUtil.setPhotoFast(SipaiFragment.this, new GlideCircleTransform(mContext), userDo.getFace(),
				iv_me_icon, R.drawable.ic_default);
	}

	@Override
	@OnClick({ R.id.more, R.id.iv_me_icon })
	public void onClick(View v) {
		// When the user is not logged in, both buttons route to checkLoginState instead of acting.
		Boolean loginSuccessResultboolean = F.LoginState;
		switch (v.getId()) {
		case R.id.more:
			if (loginSuccessResultboolean) {
				Intent intent = new Intent(mContext, MyTokenActivity.class);
				mContext.startActivity(intent);
			} else {
				checkLoginState(mContext);
			}
			break;
		case R.id.iv_me_icon:
			if (loginSuccessResultboolean) {
				// The icon toggles MainActivity's sliding pane: it closes the pane if open and
				// opens it otherwise.
				boolean open = mainActivity.main_slidding.isOpen();
				if (open) {
					mainActivity.main_slidding.closePane();
				} else {
					mainActivity.main_slidding.openPane();
				}
			} else {
				checkLoginState(mContext);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void urlRequestStart(Object request_action) {

	}

	@Override
	public void urlRequest(Object obj) {

	}

	@Override
	public void urlRequestEnd(CallBackResult result) {

		// Responses for any other action id are ignored here.
		if (result.request_action == 10008) {
			if (result.reFresh == 0) {
				if (result.code) {
					@SuppressWarnings("unchecked")
					List<SPBean> list = (List<SPBean>) result.obj;
					handleSp(list, 0);
				} else {
					showShortToast(mContext,
							getResources().getString(R.string.faild_load));
				}
				// The refresh is ended on both success and failure so the spinner never stays up.
				recyclerview_refresh_gz.endRefreshing();
			} else if (result.reFresh == 1) {
				if (result.code) {
					@SuppressWarnings("unchecked")
					List<SPBean> list = (List<SPBean>) result.obj;
					handleSp(list, 1);
				} else {
					// A failed load-more undoes the earlier increment. If page 3 fails,
					// currentPage drops back to 2 and the next load-more asks for page 3 again.
					--currentPage;
					showShortToast(mContext,
							getResources().getString(R.string.faild_load));
				}
				recyclerview_refresh_gz.endLoadingMore();
			}
		}

	}

	@Override
	public void urlRequestAbort(Object request_action) {

	}

	@Override
	public void urlRequestException(CallBackResult result) {

		if (result.request_action == 10008) {
			if (result.reFresh == 0) {
				recyclerview_refresh_gz.endRefreshing();
			} else {
				--currentPage;
				recyclerview_refresh_gz.endLoadingMore();
			}
			showShortToast(mContext,
					getResources().getString(R.string.fail_to_getdate));
		}

	}

	/**
	 * loadingMore 0 replaces the list (an empty page empties it); any other value appends and
	 * scrolls to the first new item.
	 * With 20 items held and 10 arriving, the view moves to position 20.
	 */
	private void handleSp(List<SPBean> list, int loadingMore) {
		// 0 also means "don't scroll". So a load-more into an empty list shows its items from the
		// top without a jump.
		int lastVisiblePosition = 0;
		if (list != null && list.size() > 0) {
			if (loadingMore == 0) {// 刷新
				spListBeans.clear();
			} else {// 加载更多时，跳转到刚加载的条目位置
				lastVisiblePosition = spListBeans.size();
			}
			spListBeans.addAll(list);
			spAdapter.setData(spListBeans);
			spAdapter.notifyDataSetChanged();
			if(lastVisiblePosition!=0){
				Utils.moveToPosition(layoutManager, recyclerview_gz,lastVisiblePosition);
			}
		} else {// 加载到最后一页
			// An empty refresh clears what was shown. An empty load-more keeps the existing items.
			if (loadingMore == 0) {
				spListBeans.clear();
				spAdapter.notifyDataSetChanged();
			}
			showShortToast(mContext,
					getResources().getString(R.string.no_more_data));
			// The guard keeps the page at 1 or more. An empty page 4 sets currentPage to 3, so the
			// next load-more retries page 4.
			if (currentPage > 1) {
				--currentPage;
			}
		}
	}

	@Override
	public void onRVItemClick(ViewGroup parent, View itemView, int position) {
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Resetting to 1 makes the next load-more ask for page 2.
		currentPage = 1;
		initUrl(0, currentPage);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// The page rises before the request and is stepped back if the page fails or is empty.
		// Returning true keeps the load-more view up until endLoadingMore is called.
		currentPage++;
		initUrl(1, currentPage);
		return true;
	}
	// 返回时从列表中移除对应的条目并刷新列表
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the pair request 1 and result 1 triggers removal, using the host_user_id extra as
		// the key.
		if (requestCode == 1 && resultCode == 1) {
			String deleteUserId = data.getStringExtra("host_user_id");
			for (SPBean sp : spListBeans) {
				if (sp.getUserId().equals(deleteUserId)) {
					// Breaking right after remove stops the for-each loop before its iterator runs
					// again on the changed list. Only the first matching entry is removed.
					spListBeans.remove(sp);
					break;
				}
			}
			// The null check covers a result that arrives before initLs has created the adapter.
			if (spAdapter != null) {
				spAdapter.setData(spListBeans);
				spAdapter.notifyDataSetChanged();
			}
		}
	}

}
