/*
 * Shows an adapter's items as horizontally paged grids with a row of dot indicators, and can swap
 * them for a progress spinner while loading. setAdapter builds one EaseExpandGridView and one dot
 * per page, then hands the grids to a ViewPager through MyPageAdapter; selecting a page moves the
 * selected dot. The abstract Adapter reaches back into this view through a helper that setAdapter
 * gives it, so its notify and clear calls only act after setAdapter. setNumColumns affects only
 * grids built by a later setAdapter.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;

public class GridPager extends RelativeLayout {

    /**
     * mViews, mBaseAdapters and mCircleView are parallel per-page lists indexed by page number;
     * setAdapter clears and refills all three together.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    private Adapter mAdapter;
    private ArrayList<BaseAdapter> mBaseAdapters = new ArrayList<>();
    /**
     * This is read only while setAdapter creates the grids, so changing it afterwards has no
     * effect until the adapter is set again.
     */
    private int mNumColumns = 5;
    private int mCurrentPage = 0;
    private MyViewPager mViewPager;
    private MyPageAdapter myPageAdapter;
    private OnItemCkickListener mListener;
    private ProgressBar mProgressBar;
    private RelativeLayout mRootView;
    private Adapter.AdaterHelper helper;

    public GridPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public GridPager(Context context) {
        this(context, null);
    }

    public GridPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ArrayList<ImageView> mCircleView = new ArrayList<>();

    private void init(Context context, AttributeSet attrs) {
        helper = new Adapter.AdaterHelper() {
            @Override
            public void notifyDataSetChange() {
                // The loop runs to the adapter's current page count and notifies the adapters
                // stored in mBaseAdapters during setAdapter.
                for (int i = 0; i < mAdapter.getPageCount(); i++) {
                    mBaseAdapters.get(i).notifyDataSetChanged();
                }
                if (mViews.size() > 0) {
                    Log.e("123","gridview的高度："+mViews.get(0).getMeasuredHeight());
                }
            }

            @Override
            public void cleanSelectState() {
                // This deselects every page grid and, through the recursive setSelected, all of
                // its descendants.
                for (View view : mViews) {
                   setSelected(view,false);
                }
            }
        };
        // mRootView holds the pager and the dot row; startLoading and endLoading toggle it against
        // the spinner, and until one of them is called both are visible.
        mRootView = new RelativeLayout(context);
        LayoutParams rootViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mRootView.setLayoutParams(rootViewLp);
        addView(mRootView);

        mProgressBar = new ProgressBar(context);
        // The spinner is 30dp square with 50dp margins above and below, so while loading it
        // reserves about 130dp of height, centered.
        LayoutParams proBarLp = new LayoutParams(EaseCommonUtils.dip2px(context, 30), EaseCommonUtils.dip2px(context, 30));
        proBarLp.topMargin = EaseCommonUtils.dip2px(context, 50);
        proBarLp.bottomMargin = EaseCommonUtils.dip2px(context, 50);
        proBarLp.addRule(CENTER_IN_PARENT);
        mProgressBar.setLayoutParams(proBarLp);
        addView(mProgressBar);
    }

    public void endLoading() {
        mRootView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    public void startLoading() {
        mRootView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The view and every descendant get the same state; nested ViewGroups recurse, and leaf views
     * are set directly.
     */
    private void setSelected(View view,boolean selected) {
        view.setSelected(selected);
        if (view instanceof ViewGroup) {
            int count = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < count; i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof ViewGroup) {
                    setSelected(child,selected);
                } else {
                    child.setSelected(selected);
                }
            }
        }
    }

    public void setNumColumns(int numColumns) {
        mNumColumns = numColumns;
    }

    /**
     * 设置适配器请在numColumns设置后
     *
     * @param adapter
     */
    public void setAdapter(final Adapter adapter) {
        // A null adapter is ignored and leaves the previous pages in place; a non-null one
        // rebuilds everything from scratch.
        if (adapter != null) {
            mRootView.removeAllViews();
            mAdapter = adapter;
            mBaseAdapters.clear();
            mCircleView.clear();
            mViews.clear();
            for (int i = 0; i < mAdapter.getPageCount(); i++) {
                // Copying the loop index into a final local lets each click listener remember
                // which page it belongs to.
                final int pagerIndex = i;
                EaseExpandGridView easeExpandGridView = new EaseExpandGridView(getContext());
                easeExpandGridView.setNumColumns(mNumColumns);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                easeExpandGridView.setLayoutParams(layoutParams);
                easeExpandGridView.setAdapter(adapter.getBaseAdapter(i));
                easeExpandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mListener != null) {
                            // itemIndex turns the page-local position into a global one; for
                            // example, a page size of 10, page 2 and position 3 give 3 + 2 * 10 =
                            // 23.
                            mListener.onItemClick(parent, view, position, id, pagerIndex, position + pagerIndex * mAdapter.getPageSize());
                        }
                        Log.e("123","选中状态："+view.isSelected());
                    }
                });
                mBaseAdapters.add(adapter.getBaseAdapter(i));
                mViews.add(easeExpandGridView);

                ImageView circle = new ImageView(getContext());
                // Dot size and margins are raw pixels, not dp; the dots reflect only their
                // selected state: white when selected, gray otherwise.
                LinearLayout.LayoutParams circleLp = new LinearLayout.LayoutParams(20, 20);
                circleLp.setMargins(5, 0, 5, 0);
                circle.setLayoutParams(circleLp);
                StateListDrawable dot = new StateListDrawable();
                dot.addState(new int[]{android.R.attr.state_selected}, circleDrawable(Color.WHITE));
                dot.addState(new int[]{}, circleDrawable(Color.GRAY));
                circle.setImageDrawable(dot);
                mCircleView.add(circle);
            }
            // The helper is attached only after the per-page lists are filled, so notifications
            // from the adapter reach populated lists.
            mAdapter.setHelper(helper);
            myPageAdapter = new MyPageAdapter();
            mViewPager = new MyViewPager(getContext());
            // The pager needs an ID because the dot container is positioned with ALIGN_BOTTOM
            // relative to that ID.
            mViewPager.setId(123456);
            mViewPager.setAdapter(myPageAdapter);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            mViewPager.setLayoutParams(layoutParams);

            LayoutParams circleContainerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            circleContainerLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The 50px bottom margin lifts the dot row above the pager's bottom edge, so the dots
            // overlay the last grid rows.
            circleContainerLp.setMargins(0, 0, 0, 50);
            circleContainerLp.addRule(ALIGN_BOTTOM, mViewPager.getId());
            LinearLayout circleContainer = new LinearLayout(getContext());
            circleContainer.setLayoutParams(circleContainerLp);

            for (ImageView view : mCircleView) {
                circleContainer.addView(view);
            }

            // The pager is added before the dot row, so the dots are drawn on top of it.
            mRootView.addView(mViewPager, layoutParams);
            mRootView.addView(circleContainer);

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    setSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            if (mViews.size() > 0) {
                mViewPager.setCurrentItem(0);
            }
            // setSelected checks the list size, so this call is harmless when there are zero
            // pages.
            setSelected(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static GradientDrawable circleDrawable(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        return circle;
    }

    private void clearCircleViewState() {
        for (ImageView imageView : mCircleView) {
            imageView.setSelected(false);
        }
    }

    /**
     * All dots are cleared first so only one stays selected; an index at or beyond the dot count
     * selects none.
     */
    private void setSelected(int index) {
        clearCircleViewState();
        if (mCircleView.size() > 0 && index < mCircleView.size()) {
            mCircleView.get(index).setSelected(true);
        }
    }

    public void setOnItemClickListener(OnItemCkickListener listener) {
        mListener = listener;
    }

    public interface OnItemCkickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, int pagerIndex, int itemIndex);
    }

    /**
     * The adapter creates no views; it attaches the prebuilt grid for each position and returns
     * that view as its key, so isViewFromObject can compare by identity.
     */
    class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mAdapter.getPageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A removed grid stays in mViews, so the same instance is re-added when the page comes
            // back.
            container.removeView((View) object);
        }
    }

    /**
     * Subclasses supply the page count, the items per page (used for global item indexes) and one
     * BaseAdapter per page; setAdapter wires a helper in.
     */
    public static abstract class Adapter {
        private AdaterHelper helper;

        public void setHelper(AdaterHelper helper) {
            this.helper = helper;
        }

        public void notifyDataSetChange() {
            if (helper != null) {
                helper.notifyDataSetChange();
            }
        }

        /**
         * Unlike notifyDataSetChange there is no null check, so this must only be called after
         * GridPager.setAdapter has attached the helper.
         */
        public void cleanSelectState() {
            helper.cleanSelectState();
        }

        public abstract int getPageCount();

        public abstract int getPageSize();

        public abstract BaseAdapter getBaseAdapter(int index);

        private interface AdaterHelper {
            void notifyDataSetChange();

            void cleanSelectState();
        }
    }
}
