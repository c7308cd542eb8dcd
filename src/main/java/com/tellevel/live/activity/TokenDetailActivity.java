/*
 * Lists the entries for one video, whose id arrives as the long intent extra token_video_id, or 0
 * if it is absent. onCreate binds the views, sets up one RecyclerView over playBeanArrayList, then
 * sends a single request with action 10017. urlRequestEnd casts the reply to a list of CallBean,
 * and handleDate replaces the shown rows, or shows a no-more-data toast when the reply is empty.
 * Pull-to-refresh starts no new request, and exceptions end without touching the list.
 */
package com.tellevel.live.activity;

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
import com.tellevel.live.adapter.MyTokenDetailAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TokenDetailActivity extends BaseActivity implements View.OnClickListener , BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener, UrlRequestCallBack {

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

    @Bind(R.id.layout_my_taken_view)
    BGARefreshLayout playRefreshLayout;
    @Bind(R.id.layout_my_taken_view_list)
    RecyclerView payRecyclerview;

    private MyTokenDetailAdapter callLogAdapter;
    ArrayList<CallBean> playBeanArrayList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_token);
        // init has to follow binding, since initView writes to the bound header cells and list.
        ButterKnife.bind(this);
        init();
        Mlog.e("TokenDetailActivity","intent = "+getIntent().getLongExtra("token_video_id",0));
        // The same extra is read again for the request, so a missing extra sends video id 0.
        initUrl(0,getIntent().getLongExtra("token_video_id",0));

    }

    private void init() {
        initView();
    }

    private void initView(){
        title_name.setText(getResources().getString(R.string.my_sp_detailed_tv));
        layout_call_log_item_head_tv1.setText(getResources().getString(R.string.layout_taken_log_played_user));
        layout_call_log_item_head_tv2.setText(getResources().getString(R.string.layout_taken_log_played_sr));
        layout_call_log_item_head_tv3.setText(getResources().getString(R.string.layout_taken_log_played_time));

        callLogAdapter = new MyTokenDetailAdapter(payRecyclerview,this);
        playRefreshLayout.setDelegate(this);
        callLogAdapter.setOnRVItemClickListener(this);
        callLogAdapter.setData(playBeanArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        payRecyclerview.setLayoutManager(layoutManager);
        payRecyclerview.setAdapter(callLogAdapter);
    }
    /**
     * urlRequestEnd only accepts isReFresh 0, which is the value onCreate passes.
     */
    private void initUrl(int isReFresh,long video_id ) {
        Map<String, String> map = HttpUtil.getTokenDetail(video_id);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10017, 2,isReFresh);
    }

    @Override
    @OnClick({R.id.back})
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void urlRequestStart(Object obj) {

    }

    @Override
    public void urlRequest(Object obj) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Replies with another action code or a nonzero refresh flag leave the list unchanged. A
        // failure flag does the same but also shows a toast.
        if (result.request_action == 10017) {
            if (result.reFresh == 0) {
                if (result.code) {
                    List<CallBean> callBeans= (List<CallBean>) result.obj;
                    handleDate(callBeans,0);
                } else {
                    showToast(getResources().getString(R.string.faild_load));
                }
            }
        }
    }

    @Override
    public void urlRequestAbort(Object obj) {

    }

    /**
     * Exceptions are ignored for every action, so a failed request of this kind gives the user no
     * message.
     */
    @Override
    public void urlRequestException(CallBackResult result) {

    }
    /**
     * refresh 0 clears the list before adding, so each reply replaces the rows; any other value
     * appends. Example: a reply of 3 beans clears the list and shows exactly those 3. A null or
     * empty reply keeps the old rows and only shows a toast.
     */
    private void handleDate(List<CallBean> callBeans,int refresh){
        if(callBeans!=null&&callBeans.size()>0){
            if (refresh==0)
                playBeanArrayList.clear();
            playBeanArrayList.addAll(callBeans);
            callLogAdapter.setData(playBeanArrayList);
            callLogAdapter.notifyDataSetChanged();
        }else{
            showToast(getResources().getString(R.string.no_more_data));
        }

    }
}
