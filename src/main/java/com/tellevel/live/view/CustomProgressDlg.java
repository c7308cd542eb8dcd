/*
 * Dialog showing the dialog_custom_progress layout in the given theme; touches outside don't close
 * it, while back still can unless the caller changes cancelability.
 */
package com.tellevel.live.view;

import android.app.Dialog;
import android.content.Context;

import com.tellevel.live.R;

/**
 * 数据加载提示框
 */
public class CustomProgressDlg extends Dialog {

    public CustomProgressDlg(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_custom_progress);
        setCanceledOnTouchOutside(false);
    }
}
