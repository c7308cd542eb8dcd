/*
 * Feeds a ViewPager one full-screen ImageView per picture. instantiateItem builds the view, loads
 * its URL with Glide fit-centered (with an error drawable if loading fails) and forwards taps to
 * the optional PageClickListener; destroyItem removes it. The picture list is the caller's and is
 * kept by reference.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.bean.PicBean;

import java.util.List;

/**
 * 全屏查看大图，每页一张，点击页面回调
 */
public class AlbumItemBigAdapter extends PagerAdapter {

    private Context mContext;
    private List<PicBean> mPics;
    private PageClickListener pageClickListener;

    public AlbumItemBigAdapter(Context context, List<PicBean> pics) {
        mContext = context;
        mPics = pics;
    }

    public void setPageClickListener(PageClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return mPics == null ? 0 : mPics.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so changes
        // the caller makes to the shared list show up.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(mContext.getResources().getColor(R.color.views_big_image_bg));
        Glide.with(mContext).load(mPics.get(position).getUrl()).fitCenter().error(R.drawable.views_image_error).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set or changed after pages
                // already exist.
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(v);
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The view itself is the page key, which matches the identity check in isViewFromObject
        // and the cast in destroyItem.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface PageClickListener {
        void onPageClick(View view);
    }
}
