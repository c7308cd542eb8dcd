/*
 * Lets a ViewPager sized wrap_content take the height of its tallest page. After a normal measure
 * pass, each child is measured again with no height limit, and the pager is measured a second time
 * with the largest height as an exact spec.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度为wrap_content时取最高一页的高度的ViewPager
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先测量一次，页面在这时才加入
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An exact height spec, a fixed size or a resolved match_parent, keeps the first
        // measurement unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An unspecified height spec lets each page report its natural height instead of
                // the pager's.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
