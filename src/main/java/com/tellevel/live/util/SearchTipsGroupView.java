/*
 * Flow layout for label chips. initViews rebuilds one TextView per LabelDo, styled by its check
 * flag, and reports clicks with the label's index. onMeasure and onLayout then place the chips
 * left to right and start a new row when the next chip would pass the content width. Both passes
 * use the same spacing between chips and between rows, and onLayout places children by the sizes
 * measured in onMeasure, so a change to the wrap rule must be made in both.
 */
package com.tellevel.live.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.bean.LabelDo;

import java.util.List;

/**
 * 标签流式布局：一行放不下时换行，点击标签回调其位置和TextView
 */
public class SearchTipsGroupView extends ViewGroup {

    /**
     * Gap in pixels used both between chips in a row and between rows, set to 8dp in the
     * constructor.
     */
    private int spacing;

    public SearchTipsGroupView(Context context) {
        this(context, null);
    }

    public SearchTipsGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.75, dp(5) = (int)(13.75 + 0.5) = 14.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void initViews(List<LabelDo> labels, final OnItemClick onItemClick) {
        // Earlier chips are dropped, so a repeat call replaces the set instead of adding to it; a
        // null list throws at labels.size().
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            LabelDo label = labels.get(i);
            final TextView textView = new TextView(getContext());
            textView.setText(label.getTag_name());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setPadding(dp(12), dp(5), dp(12), dp(5));
            boolean check = label.getIsCheck();
            textView.setBackgroundResource(check ? R.drawable.bg_pink_hollow_conner : R.drawable.bg_black_hollow_conner);
            textView.setTextColor(getResources().getColor(check ? R.color.white : R.color.gray_8d));
            // Final copy of the loop index, so each listener reports its own chip's index in
            // labels.
            final int position = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null callback is allowed; clicks then do nothing.
                    if (onItemClick != null) {
                        onItemClick.onTipClick(position, textView);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width gives no limit, so measuring keeps every chip on one row, while
        // onLayout still wraps by the width it is given.
        boolean unlimited = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // Wraps only if the row already holds a chip, so a chip wider than maxWidth gets a row
            // to itself. Example: maxWidth 300, spacing 22, row 200, chip 90: 200+22+90 = 312 >
            // 300, so height grows by the row height plus 22 and a new row starts.
            if (lineWidth > 0 && !unlimited && lineWidth + spacing + childWidth > maxWidth) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Spacing is counted only between chips, never before the first chip of a row.
            lineWidth += (lineWidth > 0 ? spacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            width = Math.max(width, lineWidth);
        }
        // Adds the last row, which the loop never closes; with no children the height stays 0.
        height += lineHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area in this view's own coordinates, since l and r are given
        // in the parent's.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            // x already carries a trailing spacing, so at the measured width this test matches
            // onMeasure's lineWidth + spacing + childWidth > maxWidth, and both passes break rows
            // at the same chips.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            // The spacing added here after each chip is what the wrap test above relies on.
            x += childWidth + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public interface OnItemClick {
        void onTipClick(int position, TextView textView);
    }
}
