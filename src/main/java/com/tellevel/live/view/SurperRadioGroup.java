package com.tellevel.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 单选组：每次点击子View都回调（重复点击也回调），回调之后切换子View的选中状态，
 * 选中一个时其它的取消选中
 */
public class SurperRadioGroup extends LinearLayout {

    private OnCheckedChangeListener onCheckedChangeListener;

    private OnClickListener childClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(SurperRadioGroup.this, v.getId());
            }
            boolean selected = !v.isSelected();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
            v.setSelected(selected);
        }
    };

    public SurperRadioGroup(Context context) {
        super(context);
    }

    public SurperRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() != View.NO_ID) {
                child.setOnClickListener(childClickListener);
            }
        }
    }

    public void setCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SurperRadioGroup group, int checkedId);
    }
}
