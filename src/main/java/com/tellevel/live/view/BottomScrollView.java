/*
 * ScrollView that, on every scroll change, tells an optional listener whether its single child has
 * been scrolled to the bottom and whether the scroll offset grew.
 */
package com.tellevel.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滑动到底部时通知的ScrollView
 */
public class BottomScrollView extends ScrollView {

    private OnScrollToBottomListener onScrollToBottomListener;

    public BottomScrollView(Context context) {
        super(context);
    }

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener there is no one to tell, and with no child there is no content height
        // to compare against.
        if (onScrollToBottomListener == null || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        // 到达底部：已滚动的距离加上可见高度不小于内容高度；up为true表示内容向上滚动（往底部翻）
        boolean isBottom = t + getHeight() >= child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        // Fires on every scroll change, not once per arrival, so listeners get repeated calls
        // while at the bottom.
        onScrollToBottomListener.onScrollBottomListener(isBottom, t > oldt);
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        onScrollToBottomListener = listener;
    }

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom, boolean up);
    }
}
