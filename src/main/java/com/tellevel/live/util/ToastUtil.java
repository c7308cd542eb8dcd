/*
 * Shows a short toast from any thread. On the main thread it is shown at once; on any other thread
 * the same call is posted to the main looper, because a toast needs a looper thread to be shown.
 */
package com.tellevel.live.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tellevel.live.base.MyApplication;

public class ToastUtil {

    /**
     * 短提示，可在任意线程调用
     */
    public static void ShortToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
