package com.tellevel.live.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 指定宽高的对话框
 */
public class TxDialog extends Dialog {

    private int width;
    private int height;

    public TxDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setDialogSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setMyContentView(View view) {
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (width > 0) {
            lp.width = width;
        }
        if (height > 0) {
            lp.height = height;
        }
        window.setAttributes(lp);
    }
}
