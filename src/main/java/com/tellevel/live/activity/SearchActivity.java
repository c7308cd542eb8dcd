/*
 * Lets the user search for other users by text and open a chosen result. A tap on the go button
 * shows the progress dialog and sends the search text as request 10052. urlRequestEnd takes the
 * returned user list, switches between the list and an empty-result image, and hands the list to
 * the adapter. The same list field backs onItemClick, which opens HostActivity for the tapped
 * user, and the progress dialog is created lazily and discarded after each dismissal.
 */
package com.tellevel.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.adapter.SearchInfoAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.view.CustomProgressDlg;
import com.tellevel.live.view.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack, SearchInfoAdapter.MyRecycleViewClickListener {
    public SearchInfoAdapter adapter;
    public List<UserDo> list;
    @Bind(R.id.search_back)
    ImageView search_back;
    @Bind(R.id.search_msg)
    EditText search_msg;
    @Bind(R.id.search_btn_go)
    TextView search_btn_go;
    @Bind(R.id.search_recyclerview_list)
    RecyclerView search_recyclerview_list;
    @Bind(R.id.search_recyclerview_notice)
    ImageView search_recyclerview_notice;
    private CustomProgressDlg dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = getLayoutInflater().inflate(R.layout.activity_search, null);
        setContentView(v);
        // Views are bound from the inflated root that was just set as content.
        ButterKnife.bind(this, v);
        initView(v);
    }

    private void initView(View v) {
        search_recyclerview_list.setLayoutManager(new LinearLayoutManager(this));
        search_recyclerview_list.setItemAnimator(new DefaultItemAnimator());
        search_recyclerview_list.addItemDecoration(new DividerGridItemDecoration(this, 1));
        // list is still null here; the adapter receives its rows through setData once a search
        // result arrives.
        adapter = new SearchInfoAdapter(this, list);
        adapter.setListener(this);
        search_recyclerview_list.setAdapter(adapter);
    }

    @OnClick({R.id.search_back, R.id.search_btn_go, R.id.search_fengexian})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_btn_go:
                showProgressDialog(this);
                doSearch(search_msg.getText().toString());
                break;
            // search_fengexian is bound to this method but has no case, so its clicks fall through
            // here and do nothing.
            default:
                break;
        }
    }


    public void doSearch(String search_data) {
        // Null or empty text shows a hint and closes the dialog opened by onClick; text made only
        // of spaces is still sent.
        if (search_data != null && !search_data.equals("")) {
            Map<String, String> map = HttpUtil.getSearchDataMap(search_data);
            HttpDispath.getInstance().doHttpUtil(this, map, this, 10052, 2, 1);
        } else {
            showToast(getResources().getString(R.string.search_etv_msg));
            dismissProgressDialog();
        }
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        super.urlRequestEnd(result);
        if (result.request_action == 10052) {
            dismissProgressDialog();
            // A null result becomes an empty list, so an empty search and a missing result both
            // show the notice image.
            list = (List<UserDo>) result.obj;
            if (list == null) {
                list = new ArrayList<UserDo>();
            }
            Mlog.i("SearchLog", "搜索结果:" + list.size());
            if (list.size() == 0) {
                search_recyclerview_list.setVisibility(View.GONE);
                search_recyclerview_notice.setVisibility(View.VISIBLE);
            } else {
                search_recyclerview_list.setVisibility(View.VISIBLE);
                search_recyclerview_notice.setVisibility(View.GONE);
            }
            // The adapter and onItemClick share this list, so a tapped position maps to the same
            // user that row shows.
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示数据加载提示框
     */
    @Override
    public void showProgressDialog(Context context) {
        // The context is used only when no dialog exists yet; an exception from show is printed
        // and ignored.
        if (dialog == null) {
            dialog = new CustomProgressDlg(context, R.style.MyDialog);
        }
        if (dialog != null && !dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐藏数据加载提示框
     */
    @Override
    public void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
                // Dropping the dialog after dismiss means the next showProgressDialog builds a new
                // one.
                dialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent it = new Intent();
        it.setClass(this, HostActivity.class);
        // Passes the tapped user's id to HostActivity as host_user_id.
        it.putExtra("host_user_id", list.get(position).getUserId());
        startActivity(it);
    }

    @Override
    public boolean onItemLongClick(View view, int postion) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
