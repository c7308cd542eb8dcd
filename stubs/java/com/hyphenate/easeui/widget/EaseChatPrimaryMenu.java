// Stand-in for EaseUI (com.hyphenate.easeui.widget.EaseChatPrimaryMenu): the chat input bar — a text box
// with send (the app's SensitivewordFilter stars out the sensitive words first), and the video-call
// and gift buttons.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.SensitivewordFilter;

import java.util.HashSet;

/**
 * Input bar: send trims the text, ignores it when it is empty or no menu listener is set, clears
 * the box, and stars out sensitive words only when a button listener supplies them. The gift
 * button calls both listeners, the video button only the button listener.
 */
public class EaseChatPrimaryMenu extends LinearLayout {

    public interface ChatViewBtnclickListener {
        void onVideoBtnclick();

        void onPresentBtnclick();

        void onOFFLineBtnclick();

        void onGiftGiveClick();

        HashSet<String> getSensitiveword();
    }

    public interface EaseChatPrimaryMenuListener {
        void onSendBtnClicked(String content);

        void onGiftBtnClicked();
    }

    private final EditText editText;
    private ChatViewBtnclickListener btnclickListener;
    private EaseChatPrimaryMenuListener listener;

    public EaseChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_primary_menu, this);
        editText = (EditText) findViewById(R.id.ease_et_sendmessage);
        findViewById(R.id.ease_btn_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();
                if (content.length() == 0 || listener == null) return;
                editText.setText("");
                listener.onSendBtnClicked(filter(content));
            }
        });
        findViewById(R.id.ease_btn_video).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnclickListener != null) btnclickListener.onVideoBtnclick();
            }
        });
        findViewById(R.id.ease_btn_gift).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onGiftBtnClicked();
                if (btnclickListener != null) btnclickListener.onPresentBtnclick();
            }
        });
    }

    public void setChatViewBtnclickListener(ChatViewBtnclickListener btnclickListener) {
        this.btnclickListener = btnclickListener;
    }

    public void setChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }

    private String filter(String content) {
        if (btnclickListener == null) return content;
        SensitivewordFilter filter = SensitivewordFilter.getInstance();
        filter.initSensitiveWordInit(btnclickListener.getSensitiveword());
        return filter.replaceSensitiveWord(content, SensitivewordFilter.maxMatchType, "*");
    }
}
