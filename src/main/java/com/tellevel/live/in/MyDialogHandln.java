/*
 * Callback a dialog button runs, receiving the dialog it belongs to.
 */
package com.tellevel.live.in;

import android.app.Dialog;

/**
 * 对话框按钮的点击回调
 */
public interface MyDialogHandln {
    void onClick(Dialog dialog);
}
