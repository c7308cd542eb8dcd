/*
 * Builds a horizontal row of white text items from the manager's labels, wraps it in a focusable
 * PopupWindow and shows it centred above an anchor view. A tap on an item dismisses the popup and
 * passes that item's index to the optional listener. setPromptViewManager must be called before
 * createPrompt, which reads the labels again on every call.
 */
package com.tellevel.live.util.huanxin.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 长按弹出的操作菜单，选项由 PromptViewManager 提供，点击回调选项的位置
 */
public class PromptViewHelper {
    private Activity activity;
    private PromptViewManager manager;
    private OnItemClickListener onItemClickListener;
    /**
     * Replaced on every createPrompt call; item clicks dismiss whichever popup was created last.
     */
    private PopupWindow popupWindow;

    public PromptViewHelper(Activity activity) {
        this.activity = activity;
    }

    public void setPromptViewManager(PromptViewManager manager) {
        this.manager = manager;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 在 anchor 上方居中显示
     */
    public void createPrompt(View anchor) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.parseColor("#E6333333"));
        String[] items = manager.getItems();
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so each click handler reports its own index.
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(items[i]);
            item.setTextColor(Color.WHITE);
            item.setTextSize(15);
            item.setGravity(Gravity.CENTER);
            item.setPadding(40, 20, 40, 20);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback, so the menu is already gone when the listener
                    // runs.
                    popupWindow.dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            layout.addView(item);
        }
        // Focusable, with a background set and outside touches allowed, so touching outside the
        // menu closes it.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Measured up front because the popup isn't laid out yet, and its size is needed for the
        // offsets below.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown places the popup at the anchor's bottom-left. The x offset centres it: an
        // anchor 300 wide and a menu 200 wide give 50, and a wider menu gives a negative value
        // that shifts it left. The y offset lifts it by the anchor height plus the menu height, so
        // it sits just above the anchor.
        popupWindow.showAsDropDown(anchor, (anchor.getWidth() - layout.getMeasuredWidth()) / 2,
                -(anchor.getHeight() + layout.getMeasuredHeight()));
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 菜单的选项
     */
    public static abstract class PromptViewManager {
        protected Activity activity;

        public PromptViewManager(Activity activity) {
            this.activity = activity;
        }

        /**
         * Labels in display order; index i of the array is the position given to onItemClick.
         */
        public abstract String[] getItems();
    }
}
