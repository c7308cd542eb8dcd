// Stand-in for EaseUI (com.hyphenate.easeui.utils.EaseCommonUtils): dp to pixel conversion.
package com.hyphenate.easeui.utils;

import android.content.Context;

public class EaseCommonUtils {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
