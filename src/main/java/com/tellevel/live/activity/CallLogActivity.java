/*
 * Shows two call-history lists, outgoing and answered, as pages of a ViewPager with a tab row
 * above it. onCreate binds the views, then init inflates the two pages. It gives each page a
 * pull-to-refresh layout, a RecyclerView and a CallLogAdapter, and sends one call-log request per
 * type through HttpDispath under action 10011. Responses arrive in urlRequestEnd, which takes the
 * result's tag as the list type and passes the items to handleDate to replace that list's
 * contents. currentPage is kept in step by tab clicks and page swipes, and it decides which list a
 * pull-down refresh reloads.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import com.tellevel.live.adapter.CallLogAdapter;
import com.tellevel.live.adapter.HistoryViewPagerAdapter;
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
 * Receives its own tab and back clicks, refresh gestures from both pages, list item clicks and
 * HTTP callbacks, so one instance serves as the listener for all of them.
 */
public class CallLogActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener, UrlRequestCallBack {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.layout_call_log_makecall)
    RelativeLayout layout_call_log_makecall;
    @Bind(R.id.layout_call_log_makecall_tv)
    TextView layout_call_log_makecall_tv;
    /**
     * Not bound by ButterKnife: it lives inside the inflated outgoing page and is looked up in
     * setViewPage, so it is null until then.
     */
    ImageView layout_call_log_make_line;
    @Bind(R.id.layout_call_log_anscall)
    RelativeLayout layout_call_log_anscall;
    @Bind(R.id.layout_call_log_anscall_tv)
    TextView layout_call_log_anscall_tv;
    /**
     * Looked up in setViewPage from the answered page, like the outgoing divider above.
     */
    ImageView layout_call_log_anscall_line;
    @Bind(R.id.layout_call_log_viewpage)
    ViewPager viewPager;

    private ArrayList<View> views;
    private HistoryViewPagerAdapter pagerAdapter;


    private BGARefreshLayout makeRefreshLayout;
    private BGARefreshLayout ansRefreshLayout;
    /**
     * Reassigned in both initMakeCall and initAnsCall, so after init it holds the answered page's
     * instance; each refresh layout keeps its own.
     */
    private DefineBAGRefreshView mDefineBAGRefreshWithLoadView;
    /**
     * Page indexes: they must match the order in which setViewPage adds the views, and they double
     * as the request type and the response tag.
     */
    public static final int MAKE_CALL_ID = 0;
    public static final int ANS_CALL_ID = 1;
    int currentPage = 0;//当前页，拨出记录或接听记录

    View makeCallView;
    View ansCallView;

    private RecyclerView makeRecyclerview;
    private RecyclerView ansRecyclerview;

    private CallLogAdapter callLogAdapter;
    private CallLogAdapter ansLogAdapter;

    /**
     * The adapters get these same list objects in setData, and handleDate mutates them in place
     * before notifying.
     */
    ArrayList<CallBean> callBeanArrayList = new ArrayList<>();
    ArrayList<CallBean> ansCallBeanArrayList = new ArrayList<>();


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {


        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentPage equal to the shown page even when the user swipes instead of
            // tapping a tab, so a pull-down refresh requests the visible list.
            currentPage = position;
            if (position == MAKE_CALL_ID) {
                setTextColor(layout_call_log_makecall_tv, layout_call_log_anscall_tv, MAKE_CALL_ID);
            } else if (position == ANS_CALL_ID) {
                // setTextColor highlights its first TextView and dims the second without reading
                // the third argument, so here the answered tab is highlighted.
                setTextColor(layout_call_log_anscall_tv, layout_call_log_makecall_tv, MAKE_CALL_ID);
            }
            Mlog.e("FindMainFragment", "currentPage = " + position);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_call_log);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Order matters: setViewPage inflates makeCallView and ansCallView, which initMakeCall and
        // initAnsCall then search. Both requests are sent last, so their responses find the
        // adapters and refresh layouts already set up.
        initView();
        setViewPage();
        initMakeCall();
        initAnsCall();
        initUrl(0, 0);
        initUrl(0, 1);
    }

    private void initView() {
        title_name.setText(getResources().getString(R.string.layout_call_log));
        more.setVisibility(View.GONE);
        more.setText(getResources().getString(R.string.my_message_clear));
    }

    private void initUrl(int isResh, int type) {
        // type picks the list (0 outgoing, 1 answered), and 10011 is the action that urlRequestEnd
        // and urlRequestException check to recognise these responses.
        Map<String, String> map = HttpUtil.getCallLogMap(type);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10011, 2, isResh);
    }

    /**
     * 设置viewpage
     */
    private void setViewPage() {

        LayoutInflater inflater = LayoutInflater.from(this);
        if (views == null) {
            views = new ArrayList<View>();
        }

        // Inflated with a null parent because the pager adapter receives the finished views, not a
        // container.
        makeCallView = inflater.inflate(R.layout.layout_call_log_make_call, null);
        layout_call_log_make_line = (ImageView) makeCallView.findViewById(R.id.layout_call_log_make_line);
        ansCallView = inflater.inflate(R.layout.layout_call_log_ans_call, null);
        layout_call_log_anscall_line = (ImageView) ansCallView.findViewById(R.id.layout_call_log_anscall_line);

        // Add order fixes the page index: outgoing at MAKE_CALL_ID (0), answered at ANS_CALL_ID
        // (1).
        views.add(makeCallView);
        views.add(ansCallView);

        pagerAdapter = new HistoryViewPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        // currentPage is still 0 here, so the outgoing list shows first.
        viewPager.setCurrentItem(currentPage);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    private void initMakeCall() {
        makeRefreshLayout = (BGARefreshLayout) makeCallView.findViewById(R.id.layout_make_call_view);
        makeRecyclerview = (RecyclerView) makeCallView.findViewById(R.id.layout_make_call_view_list);
        setHeadView(makeCallView, 0);
        callLogAdapter = new CallLogAdapter(makeRecyclerview, this);
        makeRefreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        // 自定义的加载更多
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(this, false, true);
        // Each refresh layout gets its own DefineBAGRefreshView instance.
        makeRefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        callLogAdapter.setOnRVItemClickListener(this);
        // The list is empty at this point; the first response fills it through handleDate.
        callLogAdapter.setData(callBeanArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        makeRecyclerview.setLayoutManager(layoutManager);
        makeRecyclerview.setAdapter(callLogAdapter);
    }

    private void initAnsCall() {
        ansRefreshLayout = (BGARefreshLayout) ansCallView.findViewById(R.id.layout_ans_call_view);
        ansRecyclerview = (RecyclerView) ansCallView.findViewById(R.id.layout_ans_call_view_list);
        setHeadView(ansCallView, 1);
        ansLogAdapter = new CallLogAdapter(ansRecyclerview, this);
        ansRefreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        // 自定义的加载更多
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(this, false, true);
        ansRefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        ansLogAdapter.setOnRVItemClickListener(this);
        ansLogAdapter.setData(ansCallBeanArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ansRecyclerview.setLayoutManager(layoutManager);
        ansRecyclerview.setAdapter(ansLogAdapter);
    }

    /**
     * Fills the column headers found inside the given page; only the third header differs between
     * outgoing and answered lists. For a type other than 0 or 1, that header keeps its layout
     * text.
     */
    private void setHeadView(View view, int type) {
        TextView tv1 = (TextView) view.findViewById(R.id.layout_call_log_item_head_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.layout_call_log_item_head_tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.layout_call_log_item_head_tv3);
        TextView tv4 = (TextView) view.findViewById(R.id.layout_call_log_item_head_tv4);
        tv1.setText(getResources().getString(R.string.layout_call_log_item_head_tv1));
        tv2.setText(getResources().getString(R.string.layout_call_log_item_head_tv2));
        tv4.setText(getResources().getString(R.string.layout_call_log_item_head_tv4));

        if (type == MAKE_CALL_ID) {
            tv3.setText(getResources().getString(R.string.layout_call_log_item_head_tv3_1));
        } else if (type == ANS_CALL_ID) {
            tv3.setText(getResources().getString(R.string.layout_call_log_item_head_tv3_2));
        }
    }

    @Override
    @OnClick({R.id.back, R.id.layout_call_log_makecall, R.id.layout_call_log_anscall})
    public void onClick(View view) {
        // Tab taps update currentPage and the tab colours directly. setCurrentItem then fires
        // onPageSelected when the page changes, which sets the same values again.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_call_log_makecall:
                setTextColor(layout_call_log_makecall_tv, layout_call_log_anscall_tv, MAKE_CALL_ID);
                currentPage = MAKE_CALL_ID;
                viewPager.setCurrentItem(currentPage);
                break;
            case R.id.layout_call_log_anscall:
                setTextColor(layout_call_log_anscall_tv, layout_call_log_makecall_tv, ANS_CALL_ID);
                currentPage = ANS_CALL_ID;
                viewPager.setCurrentItem(currentPage);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }

    /**
     * 开始下拉
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Both refresh layouts share this delegate, so the refreshing layout argument is ignored
        // and currentPage selects the list. A pull on the outgoing page while currentPage is 0
        // sends initUrl(0, 0).
        initUrl(0, currentPage);
    }

    /**
     * 开始上拉
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false and sends no request, so loading more from the bottom fetches nothing.
        return false;
    }

    @Override
    public void urlRequestStart(Object reqAction) {

    }

    @Override
    public void urlRequest(Object reqAction) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        if (result.request_action == 10011) {
            // Only results with reFresh 0 are applied, and they are always passed on as refresh 0,
            // so each successful response replaces the whole list. Results with any other value
            // are dropped, but the refresh indicators below still stop.
            if (result.reFresh == 0) {
                if (result.code) {
                    List<CallBean> callBeans = (List<CallBean>) result.obj;
                    handleDate(callBeans, 0, result.tag);
                } else {
                    showToast(getResources().getString(R.string.faild_load));
                }
            }
            // Both layouts are told to stop because the result does not say which page started the
            // refresh; stopping one that was not refreshing is harmless to the UI state.
            makeRefreshLayout.endRefreshing();
            ansRefreshLayout.endRefreshing();
        }
    }


    /**
     * type selects the list and refresh 0 clears it before appending. For example, a response
     * tagged 1 with three calls shows the answered divider and leaves ansCallBeanArrayList holding
     * exactly those three entries. A null or empty response leaves the previous entries in place,
     * hides that page's divider and shows the no-more-data toast.
     */
    private void handleDate(List<CallBean> callBeans, int refresh, int type) {
        if (callBeans != null && callBeans.size() > 0) {
            if (type == MAKE_CALL_ID) {
                layout_call_log_make_line.setVisibility(View.VISIBLE);
                if (refresh == 0) {
                    callBeanArrayList.clear();
                }
                callBeanArrayList.addAll(callBeans);
                // setData is passed the same list the adapter already holds, and
                // notifyDataSetChanged redraws every row.
                callLogAdapter.setData(callBeanArrayList);
                callLogAdapter.notifyDataSetChanged();
            } else if (type == ANS_CALL_ID) {
                layout_call_log_anscall_line.setVisibility(View.VISIBLE);
                if (refresh == 0) {
                    ansCallBeanArrayList.clear();
                }
                ansCallBeanArrayList.addAll(callBeans);
                ansLogAdapter.setData(ansCallBeanArrayList);
                ansLogAdapter.notifyDataSetChanged();
            }
        } else {
            if (type == MAKE_CALL_ID){
                layout_call_log_make_line.setVisibility(View.GONE);
            }else if (type == ANS_CALL_ID){
                layout_call_log_anscall_line.setVisibility(View.GONE);
            }
            showToast(getResources().getString(R.string.no_more_data));
        }
    }


    @Override
    public void urlRequestAbort(Object reqAction) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // On a failed 10011 request, both refresh indicators stop without a toast, and the lists
        // keep their previous contents.
        if (result.request_action == 10011) {
            makeRefreshLayout.endRefreshing();
            ansRefreshLayout.endRefreshing();
        }
    }

    /**
     * Gives the selected tab text the theme colour and the other tab the plain call-log colour;
     * the type argument is not read.
     */
    private void setTextColor(TextView tv1, TextView tv2, int type) {
        tv1.setTextColor(getResources().getColor(R.color.theme_color_2rd));
        tv2.setTextColor(getResources().getColor(R.color.layout_call_log_tv_1));
    }
}
