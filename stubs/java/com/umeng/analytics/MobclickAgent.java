// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): the analytics service cannot be had;
// this plain stand-in only logs the page sessions it would report.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "session start " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "session end " + context.getClass().getSimpleName());
    }
}
