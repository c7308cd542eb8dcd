/*
 * Builds a fresh Dialog from the given layout on each showTips call. It fills in the title,
 * content and two button labels, and sizes the dialog to four fifths of the screen width. A dialog
 * still showing from this instance is dismissed first, so only one is up at a time.
 */
package com.tellevel.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tellevel.live.R;

/**
 * 确认对话框：布局需含 tip、tv_desc、ok、cancle，两个按钮的点击都交给调用者，由调用者关闭
 */
public class ConfirmDialog {

    private Activity activity;
    private Dialog dialog;
    /**
     * Defaults to true, and is only read when a dialog is built, so it affects only dialogs built
     * by later showTips calls.
     */
    private boolean isCancle = true;

    public ConfirmDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * 能否用返回键或点击外部关闭
     */
    public void IsCancle(boolean isCancle) {
        this.isCancle = isCancle;
    }

    /**
     * @param tip        标题，null时不显示
     * @param content    内容
     * @param showCancle 是否显示cancle按钮
     */
    public void showTips(int layoutId, String tip, String content, boolean showCancle,
                         String okText, String cancleText, View.OnClickListener onClickListener) {
        // Closes the earlier dialog before its reference is replaced below, since dismiss() could
        // no longer reach it afterwards.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        View view = activity.getLayoutInflater().inflate(layoutId, null);
        TextView tipTv = (TextView) view.findViewById(R.id.tip);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_desc);
        TextView okTv = (TextView) view.findViewById(R.id.ok);
        TextView cancleTv = (TextView) view.findViewById(R.id.cancle);
        if (tip == null) {
            tipTv.setVisibility(View.GONE);
        } else {
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(tip);
        }
        contentTv.setText(content);
        okTv.setText(okText);
        cancleTv.setText(cancleText);
        cancleTv.setVisibility(showCancle ? View.VISIBLE : View.GONE);
        // Both buttons share one listener, which can tell them apart by v.getId() against R.id.ok
        // and R.id.cancle.
        okTv.setOnClickListener(onClickListener);
        cancleTv.setOnClickListener(onClickListener);

        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(view);
        dialog.setCancelable(isCancle);
        dialog.setCanceledOnTouchOutside(isCancle);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a screen 1080 pixels wide gives a dialog 864 wide.
        lp.width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(lp);
        // Skipped for an activity that is finishing, whose window can no longer host a dialog; the
        // dialog is then built but never shown.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
