/*
 * Pages a ViewPager through a fixed list of ready-made views, with optional titles.
 * instantiateItem attaches the view at an index and destroyItem detaches it, so the same view
 * objects come back each time a page is shown again.
 */
package com.tellevel.live.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 以现成的View作为页面的ViewPager适配器，可带标题
 */
public class HistoryViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> views;
    private ArrayList<String> titles;

    public HistoryViewPagerAdapter(ArrayList<View> views) {
        this(views, null);
    }

    public HistoryViewPagerAdapter(ArrayList<View> views, ArrayList<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A View can have only one parent and addView throws if it is still attached, so any old
        // parent releases it first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing or too few titles give null. For example, with 3 views and 2 titles, page 2 has
        // no title.
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return null;
    }
}
