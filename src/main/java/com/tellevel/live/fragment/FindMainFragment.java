/*
 * Runs a three-page swipe screen: a ViewPager whose pages (zrView, zxView, zgView order zr, zx,
 * gz) each hold a pull-to-refresh RecyclerView, a row of header tabs that mirror the pages, a
 * slideshow and marquee on the first page, and a recommendation dialog. onCreateView inflates and
 * wires everything, then wheUrl asks HttpDispath for the current type's first page. Every answer
 * comes back through urlRequestEnd or urlRequestException, keyed by request action, by tag 0, 1 or
 * 2 for the zr, zx or gz list, and by reFresh, where 0 replaces a list and 1 appends to it. Shared
 * state ties the steps together: currentPage is the pager position, codMap maps positions to
 * header views so getUrlType can turn a position into currentType, and zrPage, zxPage and gzPage
 * hold each type's page counter. inChange and inResh can rebuild pages and titles from server
 * tags, after which a position no longer has to match the same type.
 */
package com.tellevel.live.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.SearchActivity;
import com.tellevel.live.adapter.DialogAdapter;
import com.tellevel.live.adapter.FindGzLsAdapter;
import com.tellevel.live.adapter.FindZxGridAdapter;
import com.tellevel.live.adapter.FindZxLsAdapter;
import com.tellevel.live.adapter.HistoryViewPagerAdapter;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.CzBean;
import com.tellevel.live.bean.FindDo;
import com.tellevel.live.bean.TagInfo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.enums.RecommendBean;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.DefineBAGRefreshView;
import com.tellevel.live.view.GridSpacingItemDecoration;
import com.tellevel.live.view.MarqueeView;
import com.tellevel.live.view.SimpleDividerItemDecoration;
import com.tellevel.live.view.SlideShowView;
import com.tellevel.live.view.TabCursorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindMainFragment extends BaseFragment implements View.OnClickListener, UrlRequestCallBack, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {

    private static final String TAG = "FindMainFragment";
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.iv_me_icon)
    ImageView iv_me_icon;
    @Bind(R.id.rl_me_icon)
    RelativeLayout rl_me_icon;
    @Bind(R.id.find_zr_tv_1)
    TextView find_zr_tv;
    @Bind(R.id.find_zx_tv_1)
    TextView find_zx_tv;
    @Bind(R.id.find_gz_tv_1)
    TextView find_gz_tv;
    @Bind(R.id.find_viewPager)
    ViewPager viewPager;
    @Bind(R.id.find_zr_rl)
    LinearLayout find_zr_rl;
    @Bind(R.id.find_zx_rl)
    LinearLayout find_zx_rl;
    @Bind(R.id.find_gz_rl)
    LinearLayout find_gz_rl;
    @Bind (R.id.main_serach_btn)
    ImageView main_serach_btn;

    @Bind(R.id.custom_indicator)
    TabCursorView custom_indicator;
    @Bind(R.id.tab_layout)
    TabLayout tab_layout;

    /**
     * Root of the inflated layout. ButterKnife binds the header fields against it in initView.
     */
    View mainView;

    /**
     * 视图列表
     */
    private ArrayList<View> views;

    /**
     * Maps a pager position to the header view for that page. Each put uses codMap.size() as its
     * key, so keys run 0..size-1 in the same order as views, and setHelpClick and getUrlType can
     * index it directly.
     */
    private Map<Integer, View> codMap;
    /**
     * Pager position, changed by setHelpClick and onPageSelected. It is kept across inResh
     * rebuilds.
     */
    int currentPage = 0;

    /**
     * The page views are inflated once in setViewPager and reused when inResh rebuilds the list,
     * so their RecyclerViews and adapters keep their data.
     */
    View zrView;

    View zxView;

    View gzView;

    /**
     * Tab titles in page order. inResh clears it without checking for null, so setViewPager has to
     * have created it first.
     */
    private ArrayList<String> mTitle;
    private HistoryViewPagerAdapter pagerAdapter;

    private Context mContext;

    private MainActivity mainActivity;

    SlideShowView slideShowView;

    MarqueeView marqueeView;

    /**
     * initZr, initGz and initZx each reassign this field in turn, so it ends up holding zx's
     * instance; each refresh layout was handed its own.
     */
    private DefineBAGRefreshView mDefineBAGRefreshWithLoadView;
    private BGARefreshLayout recyclerview_refresh_zr;
    private RecyclerView recyclerview_zr;

    private BGARefreshLayout recyclerview_refresh_zx;
    private RecyclerView recyclerview_zx;

    private BGARefreshLayout recyclerview_refresh_gz;
    private RecyclerView recyclerview_gz;

    private FindGzLsAdapter findGzLsAdapter;
    private FindZxLsAdapter findZxLsAdapter;
    /**
     * Serves zr when showTypeZR is 0, created with last argument 0.
     */
    private FindZxLsAdapter findZrLsAdapter;

    /**
     * The zr and zx grid adapters are created with last argument 0 and 1. onRVItemClick reads them
     * according to which RecyclerView was tapped.
     */
    private FindZxGridAdapter findZrGridAdapter;
    private FindZxGridAdapter findZxGridAdapter;

    private SimpleDividerItemDecoration simpleDivider;

    /**
     * zrShowType and zxShowType swap this decoration and simpleDivider whenever a list changes
     * between its two layout modes.
     */
    private GridSpacingItemDecoration gridDivider;

    /**
     * Tag list from inChange. When it is non-empty, inResh builds the pages from it instead of the
     * fixed three.
     */
    private List<TagInfo> beans;


    /**
     * Set as onCreateView starts. Before that, inChange only stores the tags, and setViewPager
     * applies them once the views exist.
     */
    private boolean isRegst = false;

    /**
     * Page counters per type, starting at 1. They change through addPage, except that wheUrl
     * resets gzPage itself.
     */
    private int zrPage = 1;

    private int zxPage = 1;

    private int gzPage = 1;

    /**
     * Set after a successful first load for that type. wheUrl then skips zr and zx, but it reloads
     * gz every time whatever gzInit holds.
     */
    private Boolean zrInit = false;

    private Boolean zxInit = false;

    private Boolean gzInit = false;//是否请求过数据的标志

    /**
     * True until zr's grid adapter has been built. zrShowType reuses that adapter while the flag
     * is false, and list mode sets it back to true.
     */
    private boolean isFisrtRefreshZRGridLayout = true;
    private boolean isFisrtRefreshZXGridLayout = true;


    /**
     * Order matters here: initView binds views and builds the pages before wheUrl reads
     * currentType and codMap. The recommendation request goes out only for a logged-in user whose
     * stored pushTJtime is not today. pushTJtime is then set to now in every case, so a logged-out
     * visit also moves the next check to another day.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isRegst = true;
        mainView = inflater.inflate(R.layout.fragment_found, null);
        mContext = getActivity();
        mainActivity = (MainActivity) getActivity();
        userDao = new UserDao(mContext);
        Boolean isMe = F.LoginState;
        initView();
        wheUrl();
        if(isMe){
            // -1 is the default when no time is stored. IsToday returns false for it, so the first
            // logged-in visit always asks.
            if(!IsToday(PropertiesUtil.getInstance().getLong("pushTJtime", -1L))){
                initTJ();
            }
        }
        PropertiesUtil.getInstance().setLong("pushTJtime",System.currentTimeMillis());
        Mlog.e("findMainfragment", "onCreateView ");
        return mainView;
    }

    /**
     * Asks for one page under action 10007, with the type taken from currentType at the moment of
     * the call. isResh is 0 for first loads and pull-to-refresh and 1 for load-more, matching the
     * reFresh branches in urlRequestEnd.
     */
    private void initFind(int isResh, int page) {
        Map<String, String> map = HttpUtil.getFindMap(currentType, page, MyApplication.getMyUserId());
        HttpDispath.getInstance().doHttpUtil(mContext, map, this, 10007, 2, isResh);
    }

    /**
     * The answer arrives as action 10031. The dialog's refresh button also calls this method.
     */
    private void initTJ() {
        Map<String, String> map = HttpUtil.getCommonMap(1);
        HttpDispath.getInstance().doHttpUtil(mContext, map, this, 10031, 2, 0);
    }

    /**
     * Sends userID, a semicolon-joined list built by dialogGz, under action 10020. On success
     * urlRequestEnd shows a toast and asks MainActivity to reload the user's info.
     */
    private void initGz(int isResh, String userID) {
        Map<String, String> map = HttpUtil.getGZMap(userID, 1);
        HttpDispath.getInstance().doHttpUtil(mContext, map, this, 10020, 2, isResh);
    }

    /**
     * 获取urlType
     *
     * @return
     */
    private synchronized int getUrlType() {
        // Compares the id of the header view at currentPage with the three header ids. It falls
        // back to 0 when codMap is null or currentPage is past its end. Example: after inResh
        // hides zr, position 0 holds find_zx_rl, so currentPage 0 gives type 1.
        int type = 0;
        if (codMap != null && codMap.size() > currentPage) {
            View view = codMap.get(currentPage);
            int vId = view.getId();
            if (vId == find_zr_rl.getId()) {
                type = 0;
            } else if (vId == find_zx_rl.getId()) {
                type = 1;
            } else if (vId == find_gz_rl.getId()) {
                type = 2;
            }
        }
        return type;
    }

    /**
     * 是不是当期
     *
     * @param day
     * @return
     */
    public static boolean IsToday(long day) {
        // Compares calendar year and day of year in the default time zone; -1 means no stored time
        // and gives false. Example: a stamp from last night checked this morning differs by one
        // day of year, so the result is false.
        boolean isToday = false;
        if (day != -1L) {
            Calendar pre = Calendar.getInstance();
            pre.setTime(new Date(System.currentTimeMillis()));
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(day));
            if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
                int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                        - pre.get(Calendar.DAY_OF_YEAR);
                if (diffDay == 0) {
                    isToday = true;
                }
            }
        }
        return isToday;
    }

    UserDao userDao;

    private void initView() {
        // bind has to come first because every later step touches bound fields. setViewPager has
        // to come before initZr, initGz and initZx because it inflates the page views those
        // methods search.
        ButterKnife.bind(this, mainView);
        initTitleArea();
        setViewPager();
        createRecommendDialog();
        initZr();
        initGz();
        initZx();
        initRVItemDivider();
    }


    /*此处处理title逻辑*/
    private void initTitleArea() {
        // Hides back and shows the profile icon and the search button. The title text is fixed.
        back.setVisibility(View.GONE);
        rl_me_icon.setVisibility(View.VISIBLE);
        main_serach_btn.setVisibility(View.VISIBLE);
        title_name.setText("发现");
    }

    public void setMeIcon(UserDo userDo) {
        // Draws userDo's face into iv_me_icon, cropped round by GlideCircleTransform, with
        // R.drawable.ic_default passed as the fallback drawable.
        GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(mContext), userDo.getFace(), iv_me_icon, R.drawable.ic_default);
    }

    /**
     * 初始化item的分割线
     */
    private void initRVItemDivider() {
        simpleDivider = new SimpleDividerItemDecoration(mContext);
        gridDivider = new GridSpacingItemDecoration(2, 20, true);

    }

    private void initZr() {

        // Only the refresh layout is wired here. zrShowType supplies the layout manager and
        // adapter when the first answer arrives, choosing between them by showTypeZR.
        recyclerview_refresh_zr = (BGARefreshLayout) zrView.findViewById(R.id.zr_recyclerview_refresh);
        recyclerview_zr = (RecyclerView) zrView.findViewById(R.id.zr_recyclerview_list);
        recyclerview_refresh_zr.setDelegate(this);

        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(mContext, true, true);
        recyclerview_refresh_zr.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);

        recyclerview_refresh_zr.setIsShowLoadingMoreView(true);
    }

    private void initZx() {

        // Like initZr: zxShowType sets the layout manager and adapter later, according to
        // showTypeZX.
        recyclerview_refresh_zx = (BGARefreshLayout) zxView.findViewById(R.id.zx_recyclerview_refresh);
        recyclerview_zx = (RecyclerView) zxView.findViewById(R.id.zx_recyclerview_list);
        recyclerview_refresh_zx.setDelegate(this);

        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(mContext, true, true);
        recyclerview_refresh_zx.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);

        recyclerview_refresh_zx.setIsShowLoadingMoreView(true);
    }

    /**
     * Shown in place of the gz list when a refresh returns no rows.
     */
    ImageView gz_null_data;

    /**
     * 初始化列表
     */
    private void initGz() {

        // Unlike zr and zx, gz always uses one linear list, and its adapter over gzVideoBeen is
        // created here.
        recyclerview_refresh_gz = (BGARefreshLayout) gzView.findViewById(R.id.gz_recyclerview_refresh);
        recyclerview_gz = (RecyclerView) gzView.findViewById(R.id.gz_recyclerview_list);
        recyclerview_refresh_gz.setDelegate(this);
        gz_null_data = (ImageView) gzView.findViewById(R.id.gz_null_data);
        gz_null_data.setVisibility(View.GONE);
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(mContext, true, true);
        recyclerview_refresh_gz.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);


        findGzLsAdapter = new FindGzLsAdapter(recyclerview_gz, this, mContext);
        findGzLsAdapter.setData(gzVideoBeen);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerview_gz.setLayoutManager(layoutManager);
        recyclerview_gz.setAdapter(findGzLsAdapter);

        recyclerview_refresh_gz.setIsShowLoadingMoreView(true);
    }


    /**
     * 设置滑动指示线
     */

    private void setViewPager() {

        // Builds the default pages zr, zx and gz at positions 0, 1 and 2. Each header view goes
        // into codMap under the same key, and each page gets a fixed title. views and codMap are
        // appended to, not cleared.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (views == null) {
            views = new ArrayList<>();
        }
        if (codMap == null) {
            codMap = new HashMap<>();
        }
        zrView = inflater.inflate(R.layout.layout_found_zr, null);

        slideShowView = (SlideShowView) zrView.findViewById(R.id.zr_adv);
        // The slideshow and marquee sit on the zr page. They are filled only by a successful tag-0
        // answer with reFresh 0.
        slideShowView.setmFragment(this);
        marqueeView = (MarqueeView) zrView.findViewById(R.id.zr_cz);
        zxView = inflater.inflate(R.layout.layout_found_zx, null);
        gzView = inflater.inflate(R.layout.layout_found_gz, null);
        views.add(zrView);
        codMap.put(codMap.size(), find_zr_rl);
        views.add(zxView);
        codMap.put(codMap.size(), find_zx_rl);
        views.add(gzView);
        codMap.put(codMap.size(), find_gz_rl);
        if (mTitle == null) {
            mTitle = new ArrayList<>();
            mTitle.add("推荐");
            mTitle.add("新人");
            mTitle.add("关注");
        }

        initTabLayout();
        // If inChange delivered tags before the view existed, they are applied now and replace the
        // defaults just built.
        if (beans != null && beans.size() > 0) {
            inResh();
        }

    }

    /**
     * 设置tab
     */
    private void initTabLayout() {
        // A fresh adapter is made on every call so that inResh's new views and titles appear.
        // TabLayout takes its tabs from the adapter's titles, and TabCursorView follows both the
        // tabs and the pager. setOnPageChangeListener replaces the previous listener, so repeated
        // calls leave only one.
        pagerAdapter = new HistoryViewPagerAdapter(views, mTitle);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        tab_layout.setTabsFromPagerAdapter(viewPager.getAdapter());
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        custom_indicator.setupWithTabLayout(tab_layout);
        custom_indicator.setupWithViewPager(viewPager);
    }

    /**
     * 接收viewpager值
     *
     * @param beans
     */
    public void inChange(List<TagInfo> beans) {
        // Stores the tags. Before onCreateView has run, isRegst is false and setViewPager applies
        // them later.
        this.beans = beans;
        if (isRegst) {
            inResh();
        }
    }

    /**
     * Rebuilds the pager from beans. Type 1 maps to the zr page, 2 to zx and 3 to gz. A bean that
     * is not visible hides its header and adds no page and no title, so later pages move down one
     * position.
     * Requires mTitle and the three page views, which setViewPager creates.
     */
    public void inResh() {
        if (beans != null && beans.size() > 0) {
            Mlog.e(TAG, "bean.size = " + beans.size());
            if (views == null) {
                views = new ArrayList<>();
            }
            if (codMap == null) {
                codMap = new HashMap<>();
            }
            views.clear();
            codMap.clear();
            // views, codMap and mTitle are emptied together and refilled in bean order. A visible
            // bean whose type is not 1, 2 or 3 adds a title but no page.
            mTitle.clear();
            for (int i = 0; i < beans.size(); i++) {
                TagInfo bean = beans.get(i);
                if (bean.getVisible()) {
                    mTitle.add(bean.getText());
                }
                switch (bean.getType()) {
                    case 1:
                        if (!bean.getVisible()) {
                            find_zr_rl.setVisibility(View.GONE);
                        } else {
                            views.add(zrView);
                            codMap.put(codMap.size(), find_zr_rl);
                            find_zr_rl.setVisibility(View.VISIBLE);
                            find_zr_tv.setText(bean.getText());
                        }
                        break;
                    case 2:
                        if (!bean.getVisible()) {
                            find_zx_rl.setVisibility(View.GONE);
                        } else {
                            codMap.put(codMap.size(), find_zx_rl);
                            views.add(zxView);
                            find_zx_rl.setVisibility(View.VISIBLE);
                            find_zx_tv.setText(bean.getText());
                        }
                        break;
                    case 3:
                        if (!bean.getVisible()) {
                            find_gz_rl.setVisibility(View.GONE);
                        } else {
                            views.add(gzView);
                            codMap.put(codMap.size(), find_gz_rl);
                            find_gz_rl.setVisibility(View.VISIBLE);
                            find_gz_tv.setText(bean.getText());
                        }
                        break;
                }
            }

            // currentPage is not reset, so the type is worked out again for the same position in
            // the new layout. Example: with currentPage 1 and zr hidden, position 1 is now gz, so
            // currentType becomes 2 and wheUrl loads gz.
            currentType = getUrlType();
            wheUrl();
            initTabLayout();
            setTextColor(codMap.get(currentPage).getId());
        }
    }

    /**
     * 0, 1 or 2 for zr, zx or gz. It chooses the page counter that getPage and addPage use and the
     * list that wheUrl loads.
     */
    private int currentType = 0;

    @Override
    @OnClick({R.id.find_zr_rl, R.id.find_zx_rl, R.id.find_gz_rl, R.id.main_serach_btn, R.id.iv_me_icon})
    public void onClick(View view) {
        boolean isOpen;
        // Header tabs only move the pager, and onPageSelected then updates the type, loading and
        // highlight. The profile icon toggles MainActivity's sliding pane when logged in and
        // otherwise calls checkLoginState. The search button starts SearchActivity through
        // getContext().
        switch (view.getId()) {
            case R.id.find_zr_rl:
            case R.id.find_zx_rl:
            case R.id.find_gz_rl:
                Mlog.e(TAG, "onTipClick click");
                setHelpClick(view.getId());
                break;

            case R.id.iv_me_icon:
                Boolean isMe = F.LoginState;
                if (isMe) {
                    isOpen = mainActivity.main_slidding.isOpen();
                    if (isOpen) {
                        mainActivity.main_slidding.closePane();
                    } else {
                        mainActivity.main_slidding.openPane();
                    }
                } else {
                    checkLoginState(mContext);
                }
                break;

            case R.id.main_serach_btn:
                Intent intent =new Intent();
                intent.setClass(getContext(),SearchActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }

    public void setHelpClick(int id) {
        // Finds the tab's position by matching header ids in codMap, so it follows any reordering
        // done by inResh. A header with no entry in codMap changes nothing.
        for (int i = 0; i < codMap.size(); i++) {
            if (id == codMap.get(i).getId()) {
                currentPage = i;
                viewPager.setCurrentItem(currentPage);
            }
        }
    }

    @Override
    public void urlRequestStart(Object result) {

    }

    @Override
    public void urlRequest(Object result) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Action 10007 carries list pages, 10031 the recommendation list and 10020 the result of
        // dialogGz.
        if (result.request_action == 10007) {
            Mlog.e("REQUEST_ACTION_FIND", "reslt.tag = " + result.tag);
            // reFresh 0 is a first load or a pull-to-refresh. Only a tag-0 answer also fills the
            // slideshow and marquee, and setting the tag's Init flag stops wheUrl from asking
            // again for zr or zx.
            if (result.reFresh == 0) {
                if (result.code) {
                    FindDo findDo = (FindDo) result.obj;
                    if (findDo != null) {
                        if (result.tag == 0) {
                            zrInit = true;
                            showTypeZR = findDo.getShowType();
                            slideShowView.setDate(findDo.getBanner());
                            handleCz(findDo.getRecharge());
                            handleZr(findDo.getList(), 0);
                        } else if (result.tag == 1) {
                            zxInit = true;
                            showTypeZX = findDo.getShowType();
                            handleZx(findDo.getList(), 0);
                        } else if (result.tag == 2) {
                            gzInit = true;
                            handleGz(findDo.getList(), 0);
                        }
                    }
                } else {
                    // On failure only the spinner is stopped. The list keeps its old rows.
                    showShortToast(mContext, getResources().getString(R.string.faild_load));

                    if (result.tag == 0) {
                        recyclerview_refresh_zr.endRefreshing();
                    } else if (result.tag == 1) {
                        recyclerview_refresh_zx.endRefreshing();
                    } else if (result.tag == 2) {
                        recyclerview_refresh_gz.endRefreshing();
                    }
                }
            } else if (result.reFresh == 1) {
                // reFresh 1 is load-more, so the rows are appended. showType is still read from
                // every answer.
                if (result.code) {
                    FindDo findDo = (FindDo) result.obj;
                    if (findDo != null) {
                        if (result.tag == 0) {
                            showTypeZR = findDo.getShowType();
                            handleZr(findDo.getList(), 1);
                        } else if (result.tag == 1) {
                            showTypeZX = findDo.getShowType();
                            handleZx(findDo.getList(), 1);
                        } else if (result.tag == 2) {
                            handleGz(findDo.getList(), 1);
                        }
                    }
                } else {
                    showShortToast(mContext, getResources().getString(R.string.faild_load));
                    if (result.tag == 0) {
                        recyclerview_refresh_zr.endLoadingMore();
                    } else if (result.tag == 1) {
                        recyclerview_refresh_zx.endLoadingMore();
                    } else if (result.tag == 2) {
                        recyclerview_refresh_gz.endLoadingMore();
                    }
                }
            }

        } else if (result.request_action == 10031) {
            // Only a successful refresh with a non-empty list opens the dialog. Any other answer
            // is ignored.
            if (result.reFresh == 0) {
                if (result.code) {
                    List<RecommendBean> beanList = (List<RecommendBean>) result.obj;
                    if (beanList != null && beanList.size() > 0) {
                        dialogShow(beanList);
                    }
                }
            }
        } else if (result.request_action == 10020) {
            if (result.code) {
                showShortToast(mContext, getResources().getString(R.string.success_to_handle));
                ((MainActivity) getActivity()).getMyInfo(0);
            } else
                showShortToast(mContext, getResources().getString(R.string.fail_to_handle_2));
        }
    }

    /**
     * Layout mode per list, taken from each answer. 0 and 1 choose the two branches of zrShowType
     * and zxShowType. Until the first answer arrives, zr starts at 0 and zx at 1.
     */
    private int showTypeZR = 0;
    private int showTypeZX = 1;

    private void handleZr(List<UserDo> findDos, int refresh) {
        // Stops whichever spinner the request started. An empty or null answer shows a toast and
        // steps the counter back through addPage(1), never below 1. Example: load-more moved
        // zrPage to 3 and page 3 came back empty, so zrPage returns to 2 and the next load-more
        // asks for 3 again.
        if (refresh == 0) {
            recyclerview_refresh_zr.endRefreshing();
        } else {
            recyclerview_refresh_zr.endLoadingMore();
        }
        if (findDos != null && findDos.size() > 0) {
            zrShowType(findDos, refresh);
        } else {
            showShortToast(mContext, getResources().getString(R.string.no_more_data));
            addPage(1);
        }
    }

    private void handleZx(List<UserDo> findDos, int refresh) {
        // Same flow as handleZr, for the zx list and counter.
        if (refresh == 0) {
            recyclerview_refresh_zx.endRefreshing();
        } else {
            recyclerview_refresh_zx.endLoadingMore();
        }
        if (findDos != null && findDos.size() > 0) {
            zxShowType(findDos, refresh);

        } else {
            showShortToast(mContext, getResources().getString(R.string.no_more_data));
            addPage(1);
        }
    }

    private void handleGz(List<UserDo> findDos, int refresh) {

        // The list is made visible again on every answer. An empty refresh swaps the list for
        // gz_null_data, while an empty load-more keeps the list and only shows a toast.
        recyclerview_refresh_gz.setVisibility(View.VISIBLE);
        gz_null_data.setVisibility(View.GONE);
        if (refresh == 0) {
            recyclerview_refresh_gz.endRefreshing();
            if (findDos != null && findDos.size() > 0) {
                findGzLsAdapter.clear();
                findGzLsAdapter.addNewData(findDos);
                recyclerview_gz.scrollToPosition(0);
            } else {
                recyclerview_refresh_gz.setVisibility(View.GONE);
                gz_null_data.setVisibility(View.VISIBLE);
                addPage(1);
            }

        } else {
            recyclerview_refresh_gz.endLoadingMore();
            if (findDos == null || findDos.size() == 0) {
                showShortToast(mContext, getResources().getString(R.string.no_more_data));
                addPage(1);
            } else {
                // Only rows whose user id is not already in the adapter are appended.
                findGzLsAdapter.addMoreData(removeRepeat(findGzLsAdapter.getData(), findDos));
            }
        }
    }

    private void zxShowType(List<UserDo> findDos, int refresh) {
        // A refresh sets the layout manager and adapter. Load-more appends to the adapter already
        // in place, so the same mode must have been refreshed at least once before.
        if (showTypeZX == 0) {
            if (refresh == 0) {
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
                recyclerview_zx.setLayoutManager(layoutManager);
                findZxGridAdapter = new FindZxGridAdapter(recyclerview_zx, this, 1);
                findZxGridAdapter.setData(zxVideoBeen);
                recyclerview_zx.removeItemDecoration(gridDivider);
                recyclerview_zx.addItemDecoration(simpleDivider);
                isFisrtRefreshZXGridLayout = true;
                recyclerview_zx.setAdapter(findZxGridAdapter);
                findZxGridAdapter.clear();
                findZxGridAdapter.addNewData(findDos);
                recyclerview_zx.smoothScrollToPosition(0);
            } else {
                findZxGridAdapter.addMoreData(removeRepeat(findZxGridAdapter.getData(), findDos));
            }
        } else if (showTypeZX == 1) {
            if (refresh == 0) {
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
                recyclerview_zx.setLayoutManager(layoutManager);
                // The grid adapter and gridDivider are set up only on the first grid refresh.
                // Later grid refreshes reuse them, so the divider is not added twice.
                if (isFisrtRefreshZXGridLayout) {
                    findZxGridAdapter = new FindZxGridAdapter(recyclerview_zx, this, 1);
                    findZxGridAdapter.setData(zxVideoBeen);
                    recyclerview_zx.removeItemDecoration(simpleDivider);
                    recyclerview_zx.addItemDecoration(gridDivider);
                    isFisrtRefreshZXGridLayout = false;
                }
                findZxGridAdapter.setOnRVItemClickListener(this);
                recyclerview_zx.setAdapter(findZxGridAdapter);
                findZxGridAdapter.clear();
                findZxGridAdapter.addNewData(findDos);
                recyclerview_zx.smoothScrollToPosition(0);
            } else {
                findZxGridAdapter.addMoreData(removeRepeat(findZxGridAdapter.getData(), findDos));
            }

        }

    }

    private void zrShowType(List<UserDo> findDos, int refresh) {
        //如果是列表
        if (showTypeZR == 0) {
            if (refresh == 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                recyclerview_zr.setLayoutManager(layoutManager);
                findZrLsAdapter = new FindZxLsAdapter(recyclerview_zr, this, mContext, 0);
                findZrLsAdapter.setData(zrVideoBeen);
                recyclerview_zr.removeItemDecoration(gridDivider);
                recyclerview_zr.addItemDecoration(simpleDivider);
                isFisrtRefreshZRGridLayout = true;
                recyclerview_zr.setAdapter(findZrLsAdapter);
                findZrLsAdapter.clear();
                findZrLsAdapter.addNewData(findDos);
                recyclerview_zr.smoothScrollToPosition(0);
            } else {
                findZrLsAdapter.addMoreData(removeRepeat(findZrLsAdapter.getData(), findDos));
            }

        } else if (showTypeZR == 1) {
            if (refresh == 0) {
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
                recyclerview_zr.setLayoutManager(layoutManager);
                if (isFisrtRefreshZRGridLayout) {
                    findZrGridAdapter = new FindZxGridAdapter(recyclerview_zr, this, 0);
                    findZrGridAdapter.setData(zrVideoBeen);
                    recyclerview_zr.removeItemDecoration(simpleDivider);
                    recyclerview_zr.addItemDecoration(gridDivider);
                    isFisrtRefreshZRGridLayout = false;
                }
                findZrGridAdapter.setOnRVItemClickListener(this);
                recyclerview_zr.setAdapter(findZrGridAdapter);
                findZrGridAdapter.clear();
                findZrGridAdapter.addNewData(findDos);
                recyclerview_zr.smoothScrollToPosition(0);
            } else {
                findZrGridAdapter.addMoreData(removeRepeat(findZrGridAdapter.getData(), findDos));
            }
        }
    }

    private void handleCz(List<CzBean> czBeens) {
        // Each recharge entry becomes one line: name, a fixed string, price and a currency string.
        // A null or empty list passes null to the marquee.
        List<String> lists = null;
        if (czBeens != null && czBeens.size() > 0) {
            lists = new ArrayList<>();
            for (CzBean czBean : czBeens) {
                lists.add(czBean.getRecharge_name() + getString(R.string.layout_found_zr_cz) + czBean.getRecharge_price() + getString(R.string.yuan));
            }
        }
        marqueeView.startWithList(lists);
    }

    @Override
    public void urlRequestAbort(Object result) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // For list requests only the spinner named by tag is stopped and a toast shown. 10020
        // errors get a toast, and other actions are ignored.
        if (result.request_action == 10007) {

            if (result.tag == 0) {
                if (result.reFresh == 0) {
                    recyclerview_refresh_zr.endRefreshing();
                } else {
                    recyclerview_refresh_zr.endLoadingMore();
                }
            } else if (result.tag == 1) {
                if (result.reFresh == 0) {
                    recyclerview_refresh_zx.endRefreshing();
                } else {
                    recyclerview_refresh_zx.endLoadingMore();
                }
            } else if (result.tag == 2) {
                if (result.reFresh == 0) {
                    recyclerview_refresh_gz.endRefreshing();
                } else {
                    recyclerview_refresh_gz.endLoadingMore();
                }
            }
            showShortToast(mContext, getResources().getString(R.string.fail_to_getdate));
        }else if(result.request_action == 10020){
            showShortToast(mContext, getResources().getString(R.string.fail_to_handle_2));
        }
    }


    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

        // Picks the list by the RecyclerView's id and passes 0 for zr or 1 for zx, the same values
        // onActivityResult checks as requestCode. Positions at or past the adapter's data size are
        // ignored.
        switch (parent.getId()) {
            case R.id.zr_recyclerview_list:
                if(findZrGridAdapter.getData().size()<=position){
                    return;
                }
                Utils.startActivitForResult(0, findZrGridAdapter.getData().get(position).getUserId(),this);
                break;
            case R.id.zx_recyclerview_list:
                if(findZxGridAdapter.getData().size()<=position){
                    return;
                }
                Utils.startActivitForResult(1, findZxGridAdapter.getData().get(position).getUserId(),this);
                break;
        }
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down resets the current type's counter to 1 and reloads with isResh 0. It uses
        // currentType rather than the refreshLayout argument.
        addPage(2);
        initFind(0, getPage());
    }

    /**
     * 上拉刷新
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The counter is stepped first, so the request asks for the next page. Returning true lets
        // the layout keep its loading-more state until a handler calls endLoadingMore.
        addPage(0);

        initFind(1, getPage());
        return true;
    }

    /**
     * 设置指示标变色
     *
     * @param id
     */
    private void setTextColor(int id) {
        // The header whose id matches is highlighted and selected, and the other two are reset. An
        // id that matches none leaves all three white.
        if (find_zr_rl.getId() == id) {
            find_zr_tv.setTextColor(getResources().getColor(R.color.layout_found_tittle));
            find_zr_rl.setSelected(true);
        } else {
            find_zr_tv.setTextColor(getResources().getColor(R.color.white));
            find_zr_rl.setSelected(false);
        }
        if (find_zx_rl.getId() == id) {
            find_zx_tv.setTextColor(getResources().getColor(R.color.layout_found_tittle));
            find_zx_rl.setSelected(true);
        } else {
            find_zx_tv.setTextColor(getResources().getColor(R.color.white));
            find_zx_rl.setSelected(false);
        }
        if (find_gz_rl.getId() == id) {
            find_gz_tv.setTextColor(getResources().getColor(R.color.layout_found_tittle));
            find_gz_rl.setSelected(true);
        } else {
            find_gz_tv.setTextColor(getResources().getColor(R.color.white));
            find_gz_rl.setSelected(false);
        }
    }

    /**
     * Reads the page counter of the tab in currentType, the one addPage steps: 0 is zr, 1 is zx, 2
     * is gz. Any other type asks for page 1.
     */
    private int getPage() {
        int page = 1;
        switch (currentType) {
            case 0:
                page = zrPage;
                break;
            case 1:
                page = zxPage;
                break;
            case 2:
                page = gzPage;
                break;
        }
        return page;
    }

    /**
     * add 0 steps the current type's counter forward, 1 steps it back but not below 1, and 2
     * resets it to 1. Other values do nothing. Example: zxPage 1 with add 1 stays 1.
     */
    private void addPage(int add) {
        if (currentType == 0) {
            if (add == 0) {
                zrPage++;
            } else if (add == 1) {
                if (zrPage > 1) {
                    zrPage--;
                }
            } else if (add == 2) {
                zrPage = 1;
            }
        } else if (currentType == 1) {
            if (add == 0) {
                zxPage++;
            } else if (add == 1) {
                if (zxPage > 1) {
                    zxPage--;
                }
            } else if (add == 2) {
                zxPage = 1;
            }
        } else if (currentType == 2) {
            if (add == 0) {
                gzPage++;
            } else if (add == 1) {
                if (gzPage > 1) {
                    gzPage--;
                }
            } else if (add == 2) {
                gzPage = 1;
            }
        }
    }


    /**
     * 滑动监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // currentPage has to be set before getUrlType, which reads it. The highlight follows
            // codMap, so it stays correct after inResh reorders the pages.
            currentPage = position;
            currentType = getUrlType();
            wheUrl();
            Mlog.e(TAG, "currentPage = " + position);
            setTextColor(codMap.get(currentPage).getId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the gz page reloads it on every resume, not only the first time.
        if (currentType == 2) {
            wheUrl();
        }
    }

    /**
     * 网络请求
     */
    private void wheUrl() {
        Mlog.e("wheUrl", "currentType = " + currentType + ", zrInit = " + zrInit + ", zxInit = " + zxInit + ", gzInit = " + gzInit);
        // zr and zx load their first page only until their Init flag is set. gz is reloaded from
        // page 1 after 500 ms, on a new Handler bound to the calling thread's looper, so each call
        // queues one more request.
        switch (currentType) {
            case 0:
                if (!zrInit) {
                    initFind(0, zrPage);
                }
                break;
            case 1:
                if (!zxInit) {
                    initFind(0, zxPage);
                }
                break;
            case 2:
                //延迟加载
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gzPage = 1;
                        initFind(0, gzPage);
                    }
                }, 500L);
                break;
        }
    }

    /**
     * 弹出框
     */
    Dialog dialog = null;

    private void createRecommendDialog() {
        // Built once during initView, so dialogShow only refills it and shows it. It is centred
        // and uses the ActionSheetDialogStyle theme.
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
            initDialog();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }
    }

    private void dialogShow(List<RecommendBean> beanList) {
        // recommendBeen is refilled in place, since it is the list the adapter was given. show is
        // called only when the dialog is hidden, so the dialog's own refresh button updates it
        // where it stands.
        recommendBeen.clear();
        recommendBeen.addAll(beanList);
        dialogAdapter.setData(recommendBeen);
        dialogAdapter.notifyDataSetChanged();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private DialogAdapter dialogAdapter;
    /**
     * 对应的recyclerView
     */
    private RecyclerView dialog_view;

    /**
     * 刷新布局
     */
    private BGARefreshLayout dialog_refresh;

    private ArrayList<RecommendBean> recommendBeen = new ArrayList<>();

    private void initDialog() {
        View diaView = LayoutInflater.from(mContext).inflate(R.layout.layout_find_zr_recommend, null);
        // Touches outside don't close it. Cancel closes it, the all button closes it and sends the
        // selected users through dialogGz, and refresh asks for a new list.
        dialog.setCanceledOnTouchOutside(false);
        initDialogList(diaView);
        diaView.findViewById(R.id.layout_find_zr_recommend_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        diaView.findViewById(R.id.layout_find_zr_recommend_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialogGz();
            }
        });
        diaView.findViewById(R.id.layout_find_zr_recommend_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTJ();
            }
        });
        dialog.setContentView(diaView);
    }

    private void initDialogList(View diaView) {
        dialog_refresh = (BGARefreshLayout) diaView.findViewById(R.id.layout_find_recommend_layout);
        dialog_view = (RecyclerView) diaView.findViewById(R.id.layout_find_recommend_view);

        // Three-column grid over recommendBeen.
        dialogAdapter = new DialogAdapter(dialog_view, this, mContext);
        dialogAdapter.setData(recommendBeen);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        dialog_view.setLayoutManager(layoutManager);
        dialog_view.setAdapter(dialogAdapter);
    }

    private void dialogSelectall() {
        // Marks every recommendation selected and redraws. It does nothing on an empty list.
        if (recommendBeen != null && recommendBeen.size() > 0) {
            for (RecommendBean bean : recommendBeen) {
                bean.setSelect(true);
            }
            dialogAdapter.notifyDataSetChanged();
        }
    }

    private void dialogGz() {
        // Joins the uids of the selected beans with ';' and no separator at either end. Example:
        // selected uids a, b and c give "a;b;c". With none selected, initGz is still called, with
        // an empty string.
        if (recommendBeen != null && recommendBeen.size() > 0) {
            String uid = "";
            for (RecommendBean bean : recommendBeen) {
                if (bean.isSelect()) {
                    if (!uid.equals("")) {
                        uid += ";";
                    }
                    uid += bean.getUid();
                }
            }
            initGz(0, uid);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a showing dialog so it does not stay attached to the window after the fragment
        // is gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        Mlog.e("FindMainFragment", "onDestroy()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on resultCode 1 with data. The returned host_user_id is removed from the list
        // for requestCode 0 (zr), 1 (zx) or 2 (gz), and each existing adapter of that tab is given
        // the list and redrawn. The loop breaks right after remove, so the for-each never
        // continues over a list it has just changed, and only the first match goes.
        if(data!=null){
            Mlog.e("FindMainFragment", "requestCode = " + requestCode+", resultCode = "+resultCode+", data ="+data.getStringExtra("host_user_id"));
            if(resultCode==1){
                String userID =data.getStringExtra("host_user_id");
                if(requestCode==0){
                    for (UserDo bean:zrVideoBeen) {
                        if(bean.getUserId().equals(userID)){
                            zrVideoBeen.remove(bean);
                            break;
                        }
                    }
                    if(findZrGridAdapter != null){
                        findZrGridAdapter.setData(zrVideoBeen);
                        findZrGridAdapter.notifyDataSetChanged();
                    }
                    if(findZrLsAdapter != null){
                        findZrLsAdapter.setData(zrVideoBeen);
                        findZrLsAdapter.notifyDataSetChanged();
                    }


                } else if(requestCode==1){
                    for (UserDo bean:zxVideoBeen) {
                        if(bean.getUserId().equals(userID)){
                            zxVideoBeen.remove(bean);
                            break;
                        }
                    }
                    if(findZxGridAdapter != null){
                        findZxGridAdapter.setData(zxVideoBeen);
                        findZxGridAdapter.notifyDataSetChanged();
                    }
                    if(findZxLsAdapter != null){
                        findZxLsAdapter.setData(zxVideoBeen);
                        findZxLsAdapter.notifyDataSetChanged();
                    }
                } else  if(requestCode==2){
                    for (UserDo bean:gzVideoBeen) {
                        if(bean.getUserId().equals(userID)){
                            gzVideoBeen.remove(bean);
                            break;
                        }
                    }
                    if(findGzLsAdapter != null){
                        findGzLsAdapter.setData(gzVideoBeen);
                        findGzLsAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * The data of each tab's adapters, searched and edited by onActivityResult.
     */
    ArrayList<UserDo> zrVideoBeen =new ArrayList<>();
    ArrayList<UserDo> zxVideoBeen =new ArrayList<>();
    ArrayList<UserDo> gzVideoBeen =new ArrayList<>();

    /**
     * 列表加载更多数据去重:参数1是原列表，参数2是要添加到原列表的数据
     */
    private List<UserDo> removeRepeat(List<UserDo> originList, List<UserDo> targetList) {

        // Deletes from targetList, in place, each row whose user id already appears in originList,
        // and returns that same list. Example: origin ids 1 and 2 with target ids 2 and 3 return a
        // list holding only 3. The cost is the size of originList times the size of targetList.
        for (int i = 0; i < originList.size(); i++) {
            for (int j = 0; j < targetList.size(); j++) {
                if (originList.get(i).getUserId().equals(targetList.get(j).getUserId())) {
                    targetList.remove(j);
                }
            }
        }

        return targetList;
    }
}
