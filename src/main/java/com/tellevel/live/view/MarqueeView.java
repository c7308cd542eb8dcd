/*
 * ViewFlipper that shows one single-line notice at a time. On each flip, the current notice slides
 * up and out while the next slides up from below. startWithList rebuilds the children from scratch
 * on each call, and flipping only starts when there is more than one notice.
 */
package com.tellevel.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tellevel.live.R;

import java.util.List;

/**
 * 垂直滚动的公告条，逐条向上翻动
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Time between flips in milliseconds; each slide takes ANIM_DURATION of it.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The incoming view moves from one own-height below into place, and the outgoing one moves
        // from its place to one height above, giving the upward roll.
        setInAnimation(createAnimation(1f, 0f));
        setOutAnimation(createAnimation(0f, -1f));
    }

    private Animation createAnimation(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * 显示这些公告；null或空列表时隐藏
     */
    public void startWithList(List<String> notices) {
        // Stopped and cleared first, so repeated calls don't stack old notices or keep an old flip
        // timer running.
        stopFlipping();
        removeAllViews();
        if (notices == null || notices.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (String notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setText(notice);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(getResources().getColor(R.color.views_marquee_text));
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With one notice there is nothing to flip to, so it stays still.
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
