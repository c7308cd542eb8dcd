/*
 * Shows a list of evaluations fetched ten per page for the id from MyApplication.getMyUserId(),
 * with pull-to-refresh and load-more. onCreate sends the first-page request before initView sets
 * up the refresh layout and hands the shared evaluateList to the adapter. Refresh and load-more
 * both go through initData, which tags the request with action 10026 and a refresh flag.
 * urlRequestEnd and urlRequestException read that flag back to choose between replacing and
 * appending rows and to pick which spinner to stop. Tapping a row opens HostActivity for that
 * row's user.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.adapter.AllEvaluateAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.CommentsBean;
import com.tellevel.live.bean.EvaluateBean;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Utils;
import com.tellevel.live.view.DefineBAGRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllEvaluateActivity extends BaseActivity implements UrlRequestCallBack, BGAOnRVItemClickListener, View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.title_name) TextView title_name;
    @Bind(R.id.rv_list) RecyclerView rv_list;
    @Bind(R.id.rv_list_refresh) BGARefreshLayout rv_list_refresh;
    /**
     * One list instance is shared with the adapter, and handleResult clears or appends to it in
     * place.
     */
    List<EvaluateBean> evaluateList = new ArrayList<>();
    AllEvaluateAdapter evaluateAdapter;
    private DefineBAGRefreshView mDefineBAGRefreshWithLoadView;
    private LinearLayoutManager layoutManager;
    /**
     * The page number starts at 1. A refresh resets it to 1, and a load-more raises it before
     * sending the request and lowers it again when the request fails.
     */
    private int page=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_evaluate);
        ButterKnife.bind(this);
        // The first load uses refresh flag 0, so its reply replaces the list instead of appending
        // to it.
        initData(0);
        initView();
    }

    private void initView() {
        title_name.setText("全部评价");
        //下拉刷新控件设置
        rv_list_refresh.setDelegate(this);
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(this, true,true);
        rv_list_refresh.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        // With the load-more view on, reaching the end of the list calls
        // onBGARefreshLayoutBeginLoadingMore.
        rv_list_refresh.setIsShowLoadingMoreView(true);
        //列表设置
        layoutManager=new LinearLayoutManager(this);
        rv_list.setLayoutManager(layoutManager);
        evaluateAdapter=new AllEvaluateAdapter(rv_list,this);
        evaluateAdapter.setOnRVItemClickListener(this);
        evaluateAdapter.setData(evaluateList);
        rv_list.setAdapter(evaluateAdapter);
    }

    private void initData(int isRefresh) {
        // The page size is fixed at 10, and page is read when the request is built, so callers set
        // page before calling.
        Map<String, String> map = HttpUtil.getAllEvaluateMap(page,10, MyApplication.getMyUserId());
        // 10026 is the action id urlRequestEnd matches on, and isRefresh travels with the request
        // and comes back as result.reFresh.
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10026,2,isRefresh);
        showProgressDialog(this);
    }


    @Override
    public void urlRequestStart(Object request_action) {

    }

    @Override
    public void urlRequest(Object request_action) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        dismissProgressDialog();
        // Only 10026 is handled. The two branches differ only in the refresh flag passed to
        // handleResult and in the spinner a failure stops.
        if(result.request_action==10026){
            CommentsBean commentsBean=((CommentsBean)result.obj);
            dismissProgressDialog();
            if(result.reFresh==0){
                if(result.code){
                    handleResult(commentsBean.getCommentList(),0);
                }else {
                    rv_list_refresh.endRefreshing();
                    showToast("请求失败，请稍后重试！");
                }
            }else {
                if(result.code){
                    handleResult(commentsBean.getCommentList(),1);
                }else {
                    // The failed page is asked for again by the next load-more.
                    page=page-1;
                    rv_list_refresh.endLoadingMore();
                    showToast("请求失败，请稍后重试！");
                }
            }
        }
    }
    /**
     * Merges one page into evaluateList. For example, with 10 rows shown, a load-more returning 10
     * sets position to 10, appends to reach 20 rows, and passes 10 to Utils.moveToPosition. A
     * refresh clears the list first and leaves position at 0. A null or empty page only stops the
     * matching spinner and shows the no-more-data toast.
     */
    private void handleResult(List<EvaluateBean> evaluations, int refresh) {
        if (evaluations != null && evaluations.size() > 0) {
            int position=0;
            if (refresh == 0) {//下拉刷新
                evaluateList.clear();
                rv_list_refresh.endRefreshing();
            } else {//上拉加载
                position=evaluateList.size();
                rv_list_refresh.endLoadingMore();
            }
            evaluateList.addAll(evaluations);
            // setData receives the same list object it already holds, and notifyDataSetChanged
            // then redraws every row.
            evaluateAdapter.setData(evaluateList);
            evaluateAdapter.notifyDataSetChanged();
            // position is 0 after a refresh, and also after a load-more onto an empty list, so
            // neither case scrolls.
            if(position!=0){
                Utils.moveToPosition(layoutManager,rv_list,position);
            }
        }else {//没有数据
            if (refresh == 0) {//下拉刷新
                rv_list_refresh.endRefreshing();
            } else {//上拉加载
                rv_list_refresh.endLoadingMore();
            }
            showToast(getResources().getString(R.string.no_more_data));
        }
    }

    @Override
    public void urlRequestAbort(Object request_action) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Unlike urlRequestEnd, this does not check request_action. The refresh flag alone chooses
        // the spinner, and a failed load-more gives back the page number it took.
        dismissProgressDialog();
        if(result.reFresh==0){
            rv_list_refresh.endRefreshing();
        }else {
            page=page-1;
            rv_list_refresh.endLoadingMore();
        }
        showToast("请求失败，请稍后重试！");
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Intent intent=new Intent();
        intent.setClass(this, HostActivity.class);
        // position indexes evaluateList directly, which matches the rows because the adapter was
        // given that same list.
        intent.putExtra("host_user_id",evaluateList.get(position).getUserId());
        startActivity(intent);
    }

    @OnClick(R.id.back)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Paging restarts so that the refresh-flag-0 reply replaces the list with page 1.
        page = 1;
        initData(0);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is incremented before the request. Returning true keeps the loading-more view
        // until the reply, or its failure, calls endLoadingMore.
        page=page+1;
        initData(1);
        return true;
    }
}
