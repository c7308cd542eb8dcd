/*
 * Shows a paged list of users, either fans or followed users, chosen by the "type" extra. refresh
 * asks for page 1 and replaces the list. loadMore asks for the next page and appends it. The final
 * doHttpUtil argument, 0 or 1, comes back as result.reFresh and selects between these two paths.
 * The replies to actions 10053 and 10054 stop the refresh indicators. They also move currentPage
 * back after a failed or empty load-more. Tapping a row opens HostActivity for that user.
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
import com.tellevel.live.adapter.FansOrAttentionAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.view.DefineBAGRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 粉丝列表  |  关注列表
 */
public class FansOrAttentionActivity extends BaseActivity implements BGAOnRVItemClickListener {

    private static final String TAG = "FansOrAttentionActivity";
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;

    private Intent mIntent;

    /**
     * Expected to be "fans" or "attention". Any other value leaves the title unset and sends no
     * request. A missing extra makes type null, so the equals calls would throw.
     */
    private String type = "";

    private FansOrAttentionAdapter mAdapter;

    /**
     * The same list is handed to the adapter. A refresh clears it, and a load-more appends to it.
     */
    private List<UserDo> mUsers = new ArrayList<>();

    /**
     * The 1-based page of the last request. loadMore raises it before sending, and a failed or
     * empty load-more lowers it again. For example, if page 4 comes back empty it returns to 3,
     * and the next pull asks for 4 again.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_or_attantion);
        ButterKnife.bind(this);
        initIntent();
        initView();
        // initIntent must run before initView and refresh, because both of them read type.
        refresh();
    }

    private void initView() {

        if (type.equals("fans")) {
            titleName.setText("粉丝");
        } else if (type.equals("attention")) {
            titleName.setText("关注");
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);

        recyclerview.setLayoutManager(manager);

        refreshLayout.setIsShowLoadingMoreView(true);
        DefineBAGRefreshView mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(this, true, true);
        refreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        refreshLayout.setIsShowLoadingMoreView(true);
        //设置刷新控件代理
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                //下拉刷新时掉用
                refresh();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                //上拉加载时掉用
                Mlog.i(TAG, "加载更多");
                loadMore();

                // Returning true lets the layout enter its loading-more state. endLoadingMore in
                // either reply handler ends that state.
                return true;
            }
        });

        mAdapter = new FansOrAttentionAdapter(recyclerview, FansOrAttentionActivity.this);
        mAdapter.setData(mUsers);
        mAdapter.setOnRVItemClickListener(this);
        recyclerview.setAdapter(mAdapter);

    }

    private void initIntent() {
        mIntent = getIntent();

        if (mIntent != null) {

            type = mIntent.getStringExtra("type");

        }
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        super.urlRequestEnd(result);
        Mlog.i(TAG, result.toString());
        // Every reply stops the indicators. Only a successful result with a non-null list is
        // shown; a failed load-more undoes its page increment. reFresh is 0 for a refresh and 1
        // for a load-more, matching the last argument given to doHttpUtil.
        if (result.request_action == 10053 || result.request_action == 10054) {

            // For these actions, the dispatcher must deliver result.obj as a list of UserDo.
            List<UserDo> users = (List<UserDo>) result.obj;

            if (result.code && users != null) {
                updateUsers(users, result.reFresh);
            } else if (result.reFresh == 1) {
                currentPage--;
            }
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
        }
    }

    private void updateUsers(List<UserDo> users, int reFresh) {
        // A refresh (0) drops the old rows, and a load-more (1) keeps them.
        if (reFresh == 0) {
            mUsers.clear();
        }

        // An empty page on load-more moves the page back, so the same page number is requested on
        // the next pull.
        if (users.size() == 0 && reFresh == 1) {
            currentPage--;
        }

        mUsers.addAll(users);
        mAdapter.setData(mUsers);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // On an exception, the indicators are stopped as well, and only a load-more gives back its
        // page increment.
        super.urlRequestException(result);

        if (result.request_action == 10053 || result.request_action == 10054) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
            if (result.reFresh == 1) {
                currentPage--;
            }
        }
    }

    @OnClick({R.id.back, R.id.title_name, R.id.recyclerview, R.id.refresh_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_name:
                // Tapping the title reloads the list from page 1.
                refresh();
                break;
            case R.id.recyclerview:
                break;
            case R.id.refresh_layout:
                break;
        }
    }

    //下拉刷新
    private void refresh() {
        currentPage = 1;
        if (type.equals("fans")) {
            // Both types build the same map through getFansMap. Only the action code, 10053 or
            // 10054, tells their replies apart.
            Map<String, String> map = HttpUtil.getFansMap(currentPage);
            HttpDispath.getInstance().doHttpUtil(this, map, FansOrAttentionActivity.this, 10053, 2, 0);
        } else if (type.equals("attention")) {
            Map<String, String> map = HttpUtil.getFansMap(currentPage);
            HttpDispath.getInstance().doHttpUtil(this, map, FansOrAttentionActivity.this, 10054, 2, 0);
        }
    }

    //上拉加载
    private void loadMore() {

        // The page is raised before sending, and urlRequestEnd or urlRequestException lower it
        // again if the load fails.
        currentPage++;
        if (type.equals("fans")) {
            Map<String, String> map = HttpUtil.getFansMap(currentPage);
            HttpDispath.getInstance().doHttpUtil(this, map, FansOrAttentionActivity.this, 10053, 2, 1);
        } else if (type.equals("attention")) {
            Map<String,String> map = HttpUtil.getFansMap(currentPage);
            HttpDispath.getInstance().doHttpUtil(this, map, FansOrAttentionActivity.this, 10054, 2, 1);
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Intent mIntent = new Intent();
        mIntent.setClass(this, HostActivity.class);
        // position indexes mUsers, the same list the adapter shows. HostActivity receives the
        // user's id as "host_user_id".
        mIntent.putExtra("host_user_id", mUsers.get(position).getUserId());
        startActivity(mIntent);

    }
}
