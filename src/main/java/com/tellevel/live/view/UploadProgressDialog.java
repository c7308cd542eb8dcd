/*
 * A progress dialog for uploads with a percentage label, a progress bar and a cancel text. The
 * view tree is inflated in the constructor so the setters work before show. onCreate then sizes
 * the window and installs the view. A tap on the cancel text is passed to the Listener; the dialog
 * does not close itself.
 */
package com.tellevel.live.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellevel.live.R;

public class UploadProgressDialog extends AlertDialog {

    private TextView progress,cancelUpload;
    private Context mContext;
    private Listener mListener;
    private View mRootView;
    private ProgressBar progressBar;

    public UploadProgressDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UploadProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    public UploadProgressDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is 3/4 of the screen width and half as tall, so 1080 px gives 810 by 405.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels * 3/4;
        lp.height = lp.width/2;
        window.setAttributes(lp);
        setContentView(mRootView);
    }

    private void init() {
        // Inflating here rather than in onCreate lets setMaxProgress and the other setters be
        // called before the dialog is first shown.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_upload,null);
        progress = (TextView) mRootView.findViewById(R.id.tv_progress);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.bar_progress);
        cancelUpload = (TextView) mRootView.findViewById(R.id.tv_cancel);
        cancelUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, tapping cancel does nothing. Closing the dialog is left to
                // the listener.
                if(mListener != null){
                    mListener.onCancel(UploadProgressDialog.this);
                }
            }
        });
    }

    public void setListener(Listener listener){
        mListener = listener;
    }

    public void setMaxProgress(int maxProgress){
        progressBar.setMax(maxProgress);
    }

    /**
     * The bar position is relative to the maximum set by setMaxProgress and is separate from the
     * text label.
     */
    public void setBarProgress(int currentProgress){
        progressBar.setProgress(currentProgress);
    }

    /**
     * Only the label changes; callers keep it in step with the bar themselves.
     */
    public void setProgress(int percent){
        progress.setText(percent+"%");
    }

    public interface Listener{
        void onCancel(Dialog dialog);
    }
}
