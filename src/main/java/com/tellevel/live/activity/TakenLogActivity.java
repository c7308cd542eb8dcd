/*
 * Shows two logs in a ViewPager, one page per list, each filled by HTTP action 10015 with a type
 * of 0 or 1. onCreate binds the views, builds both pages, then requests both lists. Replies arrive
 * at urlRequestEnd, which passes them to handleDate. handleDate replaces the rows of the page
 * named by result.tag or, when the reply is empty, swaps that page's list for its notice layout.
 * currentPage is shared by the tab buttons, the page listener and pull-to-refresh, so a refresh
 * reloads whichever page is showing. init has to run before any request, because the reply
 * handlers use the refresh layouts it looks up.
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
import com.tellevel.live.adapter.HistoryViewPagerAdapter;
import com.tellevel.live.adapter.TokenPlayAdapter;
import com.tellevel.live.adapter.TokenPlayedAdapter;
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
 * Acts as its own click handler, refresh delegate, item listener and request callback, so events
 * from both pages land in this one object.
 */
public class TakenLogActivity extends BaseActivity implements View.OnClickListener , BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener, UrlRequestCallBack {
    private HistoryViewPagerAdapter pagerAdapter;
    /**
     * Page views handed to HistoryViewPagerAdapter. Index 0 is the first log and index 1 the
     * second, matching both the type numbers sent in requests and currentPage.
     */
    private ArrayList<View> views;
    @Bind(R.id.layout_call_log_viewpage)
    ViewPager viewPager;

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.more)
    TextView more;

    @Bind(R.id.layout_call_log_makecall)
    RelativeLayout layout_call_log_makecall;
    @Bind(R.id.layout_call_log_anscall)
    RelativeLayout layout_call_log_anscall;
    @Bind(R.id.layout_call_log_makecall_tv)
    TextView layout_call_log_makecall_tv;
    @Bind(R.id.layout_call_log_anscall_tv)
    TextView layout_call_log_anscall_tv;
    @Bind(R.id.back)
    ImageView back;
    private BGARefreshLayout playRefreshLayout;
    private BGARefreshLayout playedRefreshLayout;

    private RecyclerView payRecyclerview;
    private RecyclerView playedRecyclerview;
    private TokenPlayAdapter callLogAdapter;
    private TokenPlayedAdapter playedLogAdapter;
    View makeCallView;
    View ansCallView;
    /**
     * Reassigned in initPlayed, so after init it holds the second page's holder; each refresh
     * layout keeps the instance it was given.
     */
    private DefineBAGRefreshView mDefineBAGRefreshWithLoadView;
    private TextView layout_call_log_item_head_tv1;
    private TextView layout_call_log_item_head_tv2;
    private TextView layout_call_log_item_head_tv3;
    private TextView layout_call_log_item_head_tv4;
    private RelativeLayout taken_play_notice;
    private RelativeLayout taken_played_notice;
    /**
     * Index of the visible page, 0 or 1. Tab clicks and the page listener set it, and a
     * pull-to-refresh reads it.
     */
    int currentPage=0;
    /**
     * These are the same list instances given to the adapters through setData; handleDate changes
     * them in place and then notifies.
     */
    ArrayList<CallBean> playBeanArrayList=new ArrayList<>();
    ArrayList<CallBean> playedBeanArrayList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_call_log);
        // Binding has to come before init, which dereferences the bound title, tab and pager
        // fields.
        ButterKnife.bind(this);
        init();
        // Two separate requests, types 0 and 1, both with refresh flag 0 so that urlRequestEnd
        // processes their replies. Nothing here orders them, and each reply updates only its own
        // page.
        initUrl(0,0);
        initUrl(0,1);

    }
    private void init() {
        // setViewPage inflates makeCallView and ansCallView, which initPlay and initPlayed then
        // search for their child views, so it must come first.
        initView();
            setViewPage();

            initPlay();
            initPlayed();

    }


    /**
     * type picks which log HttpUtil.getCallLogMap builds parameters for. urlRequestEnd only acts
     * on replies whose reFresh is 0, and every call here passes 0.
     */
    private void initUrl(int isReFresh,int type ) {
        Map<String, String> map = HttpUtil.getCallLogMap(type);
        // The action code 10015 is what urlRequestEnd and urlRequestException match on to pick out
        // these replies.
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10015, 2,isReFresh);
    }

    private void setViewPage() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The guard keeps an existing list, but each call still inflates and appends two more
        // pages, so it is called once, from init.
        if (views == null) {
            views = new ArrayList<>();
        }
        makeCallView = inflater.inflate(R.layout.layout_taken_log_play, null);
        ansCallView = inflater.inflate(R.layout.layout_taken_log_played, null);

        views.add(makeCallView);
        views.add(ansCallView);
        pagerAdapter = new HistoryViewPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);
        // The listener keeps currentPage and the tab colors in step when the user swipes instead
        // of tapping a tab.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }
    private void initPlay(){
        playRefreshLayout= (BGARefreshLayout) makeCallView.findViewById(R.id.layout_taken_play_view);
        payRecyclerview= (RecyclerView) makeCallView.findViewById(R.id.layout_taken_play_view_list);
        taken_play_notice= (RelativeLayout) makeCallView.findViewById(R.id.taken_play_notice);
        callLogAdapter = new TokenPlayAdapter(payRecyclerview,this);
        playRefreshLayout.setDelegate(this);
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(TakenLogActivity.this, false,true);
        playRefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        callLogAdapter.setOnRVItemClickListener(this);
        // The adapter receives the same ArrayList that handleDate later clears and refills.
        callLogAdapter.setData(playBeanArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        payRecyclerview.setLayoutManager(layoutManager);
        payRecyclerview.setAdapter(callLogAdapter);
    }

    private void initPlayed(){
        layout_call_log_item_head_tv1= (TextView) ansCallView.findViewById(R.id.layout_call_log_item_head_tv1);
        // Fills the four header cells of the second page with column titles from string resources.
        layout_call_log_item_head_tv1.setText(getResources().getString(R.string.layout_taken_log_played_user));
        layout_call_log_item_head_tv2= (TextView) ansCallView.findViewById(R.id.layout_call_log_item_head_tv2);
        layout_call_log_item_head_tv2.setText(getResources().getString(R.string.layout_taken_log_played_video));
        layout_call_log_item_head_tv3= (TextView) ansCallView.findViewById(R.id.layout_call_log_item_head_tv3);
        layout_call_log_item_head_tv3.setText(getResources().getString(R.string.layout_taken_log_played_sr));
        layout_call_log_item_head_tv4= (TextView) ansCallView.findViewById(R.id.layout_call_log_item_head_tv4);
        layout_call_log_item_head_tv4.setText(getResources().getString(R.string.layout_taken_log_played_time));


        playedRefreshLayout= (BGARefreshLayout) ansCallView.findViewById(R.id.layout_taken_played_view);
        playedRecyclerview= (RecyclerView) ansCallView.findViewById(R.id.layout_taken_played_view_list);
        taken_played_notice= (RelativeLayout) ansCallView.findViewById(R.id.taken_played_notice);
        playedLogAdapter = new TokenPlayedAdapter(playedRecyclerview,this);
        playedRefreshLayout.setDelegate(this);
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(TakenLogActivity.this, false,true);
        playedRefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        playedLogAdapter.setOnRVItemClickListener(this);
        playedLogAdapter.setData(playedBeanArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        playedRecyclerview.setLayoutManager(layoutManager);
        playedRecyclerview.setAdapter(playedLogAdapter);
    }
    private void initView(){
        title_name.setText(getResources().getString(R.string.layout_taken_log));
        more.setVisibility(View.GONE);
        more.setText(getResources().getString(R.string.my_message_clear));
        layout_call_log_makecall_tv.setText(getResources().getString(R.string.layout_taken_log_play));
        layout_call_log_anscall_tv.setText(getResources().getString(R.string.layout_taken_log_played));
    }

    @Override
    @OnClick({R.id.back,R.id.layout_call_log_makecall,R.id.layout_call_log_anscall})
    public void onClick(View view) {
        // A tab tap recolors the two labels and moves the pager. The pager then reports the change
        // through onPageSelected, which sets currentPage and the colors again to the same values.
        switch(view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.layout_call_log_makecall:
                setTextColor(layout_call_log_makecall_tv,layout_call_log_anscall_tv,0);
                currentPage=0;
                viewPager.setCurrentItem(currentPage);
                break;
            case R.id.layout_call_log_anscall:
                setTextColor(layout_call_log_anscall_tv,layout_call_log_makecall_tv,1);
                currentPage=1;
                viewPager.setCurrentItem(currentPage);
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
            // Reloads the page given by currentPage, not by the layout passed in. Example: on the
            // second tab currentPage is 1, so type 1 is requested with refresh flag 0.
            initUrl(0,currentPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, so each list shows only what the latest request
        // returned.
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
        // Replies for other actions, or with a nonzero refresh flag, fall through without ending
        // the refresh animation. result.tag chooses the list: a reply tagged 0 updates the first
        // page and one tagged 1 the second.
        if (result.request_action == 10015) {
            if (result.reFresh == 0) {
                if (result.code) {
                    List<CallBean> callBeans= (List<CallBean>) result.obj;
                    handleDate(callBeans,0,result.tag);
                } else {
                    showToast(getResources().getString(R.string.faild_load));
                }
                // Both layouts are ended whichever list replied, so the spinner also stops after
                // the failure toast.
                playRefreshLayout.endRefreshing();
                playedRefreshLayout.endRefreshing();
            }
        }
    }
    /**
     * refresh 0 replaces the list contents and any other value appends; every caller passes 0.
     * Example: 5 beans with type 1 clear playedBeanArrayList, add the 5, and show the list in
     * place of its notice. A null or empty reply shows the notice and keeps the old items: the
     * first page for type 0, the second for any other type. A non-empty reply with a type other
     * than 0 or 1 changes nothing.
     */
    private void handleDate(List<CallBean> callBeans,int refresh,int type){
            if(callBeans!=null&&callBeans.size()>0){
                if(type==0) {
                    playRefreshLayout.setVisibility(View.VISIBLE);
                    taken_play_notice.setVisibility(View.GONE);
                    if (refresh==0)
                        playBeanArrayList.clear();
                    playBeanArrayList.addAll(callBeans);
                    // setData gets the list the adapter already holds; notifyDataSetChanged is
                    // what makes the RecyclerView redraw.
                    callLogAdapter.setData(playBeanArrayList);
                    callLogAdapter.notifyDataSetChanged();
                } else if (type == 1) {
                    playedRefreshLayout.setVisibility(View.VISIBLE);
                    taken_played_notice.setVisibility(View.GONE);
                    if (refresh==0)
                        playedBeanArrayList.clear();
                    playedBeanArrayList.addAll(callBeans);
                    playedLogAdapter.setData(playedBeanArrayList);
                    playedLogAdapter.notifyDataSetChanged();
                }
            }else{
                if(type==0){
                    playRefreshLayout.setVisibility(View.GONE);
                    taken_play_notice.setVisibility(View.VISIBLE);
                }else{
                    playedRefreshLayout.setVisibility(View.GONE);
                    taken_played_notice.setVisibility(View.VISIBLE);
                }

            }

    }

    @Override
    public void urlRequestAbort(Object obj) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {

        // When a request fails this way the spinners stop, but no toast is shown and the lists
        // keep their old rows.
        if(result.request_action == 10015)
        {
            playRefreshLayout.endRefreshing();
            playedRefreshLayout.endRefreshing();
        }
    }
    /**
     * selected gets theme_color_2rd and unselected gets layout_call_log_tv_1, so callers pass the
     * active tab's label first.
     */
    private void setTextColor(TextView selected, TextView unselected,int page) {
        selected.setTextColor(getResources().getColor(R.color.theme_color_2rd));
        unselected.setTextColor(getResources().getColor(R.color.layout_call_log_tv_1));
    }
    /**
     * Registered in setViewPage; swipes and setCurrentItem calls both reach onPageSelected.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageSelected(int id) {
            // Stores the new index so that a later pull-to-refresh requests this page's type.
            currentPage=id;
            if(id == 0){
                setTextColor(layout_call_log_makecall_tv,layout_call_log_anscall_tv,0);
            }else if(id == 1){
                setTextColor(layout_call_log_anscall_tv,layout_call_log_makecall_tv,0);
            }
            Mlog.e("FindMainFragment", "currentPage = " + id);
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageScrollStateChanged(int state) {

        }

    }


}
