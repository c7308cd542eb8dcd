// Stand-in for EaseUI (com.hyphenate.easeui.widget.EaseTitleBar): a title with a back button.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class EaseTitleBar extends RelativeLayout {
    private final TextView titleView;
    private final TextView leftView;

    /**
     * Unlike EaseUI's title bar, this stub reads no title, images or background from the layout
     * attributes.
     */
    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        titleView = (TextView) findViewById(R.id.ease_title_text);
        leftView = (TextView) findViewById(R.id.ease_title_left);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }
}
