/*
 * Custom-drawn wheel five rows tall: selected indexes a private copy of the data, and moveOffset
 * holds the finger drag in pixels within half a row. A drag shifts moveOffset and steps selected
 * whenever it passes half a row, reporting through selecting. Lifting the finger zeroes the
 * offset, which snaps the selected row to the centre, and reports endSelect. onDraw paints the
 * rows around selected, fading them with distance from the centre.
 */
package com.tellevel.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tellevel.live.R;

import java.util.ArrayList;

/**
 * 滚轮选择器：上下拖动选择，中间一行为选中项，松手时对齐到最近的一项
 */
public class ScrollerNumberPicker extends View {

    private static final int SHOW_COUNT = 5;

    /**
     * An owned copy; setData never keeps the caller's list.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    private int selected = 0;
    /**
     * Kept between minus and plus half a row during a drag; positive means the content is pulled
     * down.
     */
    private float moveOffset = 0;
    private float lastY;
    private Paint textPaint;
    private Paint linePaint;
    private OnSelectListener onSelectListener;

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(getResources().getColor(R.color.views_picker_text));
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.views_divider));
        linePaint.setStrokeWidth(Math.max(1, density));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Preferred height is five 40dp rows, and preferred width fits the widest label plus 32dp,
        // at least 80dp. At density 2, a 100px label gives 164 over the 160 minimum; the parent's
        // spec can still override both.
        int itemHeight = (int) (40 * density);
        float textWidth = 0;
        for (String text : dataList) {
            textWidth = Math.max(textWidth, textPaint.measureText(text));
        }
        int width = Math.max((int) (80 * density), (int) (textWidth + 32 * density));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(itemHeight * SHOW_COUNT, heightMeasureSpec));
    }

    /**
     * Taken from the actual height rather than the 40dp used in onMeasure, so the rows always
     * split the view into five.
     */
    private float getItemHeight() {
        return (float) getHeight() / SHOW_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Moves the baseline so the text is centred vertically on y.
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2;
        // Runs from -3 to 3, one row beyond the visible two on each side, so a row sliding in
        // during a drag is already drawn.
        for (int i = -SHOW_COUNT / 2 - 1; i <= SHOW_COUNT / 2 + 1; i++) {
            int index = selected + i;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + moveOffset;
            // Distance is scaled by three rows. A row one row from the centre has distance 1/3 and
            // alpha 255 × (1 − 0.267) = 187, and the fade bottoms out at alpha 51.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (SHOW_COUNT / 2 + 1)));
            textPaint.setAlpha((int) (255 * (1 - distance * 0.8f)));
            canvas.drawText(dataList.get(index), centerX, y + textOffset, textPaint);
        }
        // The two lines bound the middle row to mark the selection.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down past half a row moves to the previous item and re-bases the
                // offset: with 80px rows, an offset of 50 becomes selected − 1 with offset −30.
                while (moveOffset > itemHeight / 2 && selected > 0) {
                    selected--;
                    moveOffset -= itemHeight;
                }
                while (moveOffset < -itemHeight / 2 && selected < dataList.size() - 1) {
                    selected++;
                    moveOffset += itemHeight;
                }
                // At the first or last item the loops stop, so the clamp keeps the wheel from
                // moving more than half a row past either end.
                moveOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, moveOffset));
                if (onSelectListener != null) {
                    // Called on every move event, even when selected didn't change.
                    onSelectListener.selecting(selected, getSelectedText());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The snap is instant: no animation, the selected row just jumps to the centre.
                moveOffset = 0;
                invalidate();
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, getSelectedText());
                }
                break;
        }
        // Consumes every event, including DOWN, so the MOVE and UP events keep coming here.
        return true;
    }

    public void setData(ArrayList<String> data) {
        dataList = data == null ? new ArrayList<String>() : new ArrayList<>(data);
        // Keeps selected a valid index for the new list, or 0 when the list is empty.
        if (selected >= dataList.size()) {
            selected = Math.max(0, dataList.size() - 1);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Out-of-range indexes are ignored and keep the current selection.
     */
    public void setDefault(int index) {
        if (index >= 0 && index < dataList.size()) {
            selected = index;
            moveOffset = 0;
            invalidate();
        }
    }

    public int getListSize() {
        return dataList.size();
    }

    public String getSelectedText() {
        if (dataList.isEmpty()) {
            // Returns an empty string instead of indexing an empty list.
            return "";
        }
        return dataList.get(selected);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * id is the selected index in the data list.
     */
    public interface OnSelectListener {
        void selecting(int id, String text);

        void endSelect(int id, String text);
    }
}
