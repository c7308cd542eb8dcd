/*
 * SlidingPaneLayout with a switch. While the switch is on and the pane is closed, the layout
 * neither intercepts nor handles touches, so a swipe can't open it. Once the pane is open, events
 * take the normal path.
 */
package com.tellevel.live.view;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 侧滑菜单：第一个子View是菜单，第二个是主内容
 */
public class MySliddingMenu extends SlidingPaneLayout {

    private boolean prohibitSideslip = false;

    public MySliddingMenu(Context context) {
        super(context);
    }

    public MySliddingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySliddingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 禁止侧滑打开菜单；菜单已打开时仍可滑动或点击主内容关闭
     */
    public void setProhibitSideslip(boolean prohibitSideslip) {
        this.prohibitSideslip = prohibitSideslip;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch with the children, so taps in the content still work
        // while the swipe is ignored.
        if (prohibitSideslip && !isOpen()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same check here, since the layout also receives touches directly when no child consumes
        // them.
        if (prohibitSideslip && !isOpen()) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
