/*
 * Reserves space below every item and to the right of every item not in the last column, then
 * paints those gaps in the divider colour. The column comes from the adapter position and the
 * GridLayoutManager span count. Any other layout manager counts as one column, so only bottom
 * lines are drawn.
 */
package com.tellevel.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tellevel.live.R;

/**
 * 列表或网格的分割线：每个条目下方一条，网格时右侧再一条（最后一列除外）
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private int dividerSize;

    /**
     * @param dividerSize 分割线粗细(px)
     */
    public DividerGridItemDecoration(Context context, int dividerSize) {
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.views_divider));
        this.dividerSize = dividerSize;
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    private boolean isLastColumn(RecyclerView parent, View view) {
        int spanCount = getSpanCount(parent);
        // With 3 spans, positions 2, 5 and 8 are last columns; with one span every item is. A
        // child with no adapter position (-1) also counts as last, since 0 % n is 0.
        return (parent.getChildAdapterPosition(view) + 1) % spanCount == 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Right gap for non-last columns and bottom gap for all, matching what onDraw fills.
        outRect.set(0, 0, isLastColumn(parent, view) ? 0 : dividerSize, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins are added so the lines sit just outside the child's margin box, in the space
            // getItemOffsets reserved.
            int bottom = child.getBottom() + params.bottomMargin;
            int right = child.getRight() + params.rightMargin;
            // The bottom line runs dividerSize past the right edge to fill the corner where it
            // meets the right-hand line.
            c.drawRect(child.getLeft() - params.leftMargin, bottom, right + dividerSize, bottom + dividerSize, paint);
            if (!isLastColumn(parent, child)) {
                c.drawRect(right, child.getTop() - params.topMargin, right + dividerSize, bottom, paint);
            }
        }
    }
}
