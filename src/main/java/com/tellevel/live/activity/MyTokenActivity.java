/*
 * Lists the user's items in a pull-to-refresh RecyclerView. It loads them with request action
 * 10016, and each row opens TokenDetailActivity. onCreate binds views, sets up the header texts,
 * adapter and refresh layout, then sends the first request. Pull-to-refresh and a result of 1 from
 * ShootActivity both send the same request. urlRequestEnd hands a successful list to handleDate,
 * which fills playBeanArrayList, and it ends the refresh animation.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.adapter.MyTokeneAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.view.DefineBAGRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的拍同款
 */

public class MyTokenActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate,BGAOnRVItemClickListener,UrlRequestCallBack {
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.layout_call_log_item_head_tv1)
    TextView layout_call_log_item_head_tv1;
    @Bind(R.id.layout_call_log_item_head_tv2)
    TextView layout_call_log_item_head_tv2;
    @Bind(R.id.layout_call_log_item_head_tv3)
    TextView layout_call_log_item_head_tv3;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.layout_my_taken_view)
    BGARefreshLayout playRefreshLayout;
    @Bind(R.id.layout_my_taken_view_list)
    RecyclerView payRecyclerview;



    /**
     * Shares playBeanArrayList by reference, so handleDate changes that list and then notifies the
     * adapter.
     */
    private MyTokeneAdapter callLogAdapter;
    private DefineBAGRefreshView mDefineBAGRefreshWithLoadView;
    /**
     * Row positions from onRVItemClick index into this list.
     */
    ArrayList<CallBean> playBeanArrayList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_token);
        init();
    }

    /**
     * Binding must happen before initView, which uses the bound fields at once.
     */
    private void init(){
        ButterKnife.bind(this);
        initView();
        initUrl(0);
    }
    private void initView(){
        title_name.setText(getResources().getString(R.string.my_sp_tv));
        more.setVisibility(View.VISIBLE);
        more.setText(getResources().getString(R.string.my_sp_my_tv));
        layout_call_log_item_head_tv1.setText(getResources().getString(R.string.layout_taken_log_played_video));
        layout_call_log_item_head_tv2.setText(getResources().getString(R.string.layout_my_taken_time));
        layout_call_log_item_head_tv3.setText(getResources().getString(R.string.layout_my_taken_sy));
        callLogAdapter = new MyTokeneAdapter(payRecyclerview,this);
        playRefreshLayout.setDelegate(this);
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(this, false,true);
        playRefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        callLogAdapter.setOnRVItemClickListener(this);
        callLogAdapter.setData(playBeanArrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        payRecyclerview.setLayoutManager(linearLayoutManager);
        payRecyclerview.setAdapter(callLogAdapter);
    }
    /**
     * The progress dialog is shown on every call, including pull-to-refresh. Both result callbacks
     * close it for action 10016.
     */
    private void initUrl(int isResh) {
        showProgressDialog(this);
        Map<String, String> map = HttpUtil.getTagMap();
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10016, 2, isResh);
    }



    @OnClick({R.id.back,R.id.more})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.back:
               finish();
                break;
        // Request code 1 is the value onActivityResult checks before reloading.
        case R.id.more:
            intent=new Intent(this,ShootActivity.class);
            startActivityForResult(intent,1);
            break;

        }

    }
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Intent intent=new Intent(this,TokenDetailActivity.class);
        // The bounds check covers clicks that arrive while the list is being replaced.
        if (position>=0&&position<playBeanArrayList.size())
        {
            Mlog.e("MyToenActivity","position = "+position+"，videoID = "+playBeanArrayList.get(position).getVideoId());
            intent.putExtra("token_video_id",playBeanArrayList.get(position).getVideoId());
            Mlog.e("MyToenActivity",  "intent = "+intent.getLongExtra("token_video_id",0));
        }

        // The detail screen is started even when position was out of range, just without the
        // token_video_id extra.
        startActivity(intent);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initUrl(0);
    }

    /**
     * Returning false tells the layout not to start a load-more, so only pull-to-refresh fetches
     * data.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }
    @Override
    public void urlRequestStart(Object object) {

    }

    @Override
    public void urlRequest(Object object) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        if (result.request_action==10016){
            // Only results with reFresh 0 are handled, and every initUrl call in this class passes
            // 0. For any other value neither the list nor the refresh state changes.
            if (result.reFresh==0)
            {
                if(result.code){
                    List<CallBean> callBeans = (List<CallBean>) result.obj;
                    handleDate(callBeans, 0);
                }else {
//                    请求数据失败
                    showToast(getResources().getString(R.string.faild_load));
                }
                //结束刷新
                playRefreshLayout.endRefreshing();
            }
    // It sits inside the action check, so replies for other actions leave the dialog open.
    dismissProgressDialog();
        }
    }

    @Override
    public void urlRequestAbort(Object object) {

    }

    /**
     * Ends the refresh animation and closes the dialog without a toast; other actions are ignored.
     */
    @Override
    public void urlRequestException(CallBackResult result) {
        if (result.request_action==10016)
        {
            playRefreshLayout.endRefreshing();
            dismissProgressDialog();
        }
    }
    //处理返回数据
    private void handleDate(List<CallBean> callBeans, int refresh) {

        // A null or empty result keeps the current rows and only shows the no-more-data toast.
        if (callBeans != null && callBeans.size() > 0) {
            if (refresh == 0) {
                //如果是下拉刷新就清除整个列表
                playBeanArrayList.clear();
            }
            // With refresh 0 the list was cleared first, so this replaces the rows. Another value
            // would append, e.g. 10 rows plus 5 new ones gives 15.
            playBeanArrayList.addAll(callBeans);

            callLogAdapter.setData(playBeanArrayList);
            callLogAdapter.notifyDataSetChanged();

        } else {
//            没有数据了
            showToast(getResources().getString(R.string.no_more_data));
        }
    }
    /**
     * Both codes must be 1. A plain back press from ShootActivity gives a different result code,
     * so no reload happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1&&resultCode==1)
        {
//          刷新页面
            initUrl(0);
        }
    }
}
