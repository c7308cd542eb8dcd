// Stand-in for the ACCS channel of Umeng push (com.taobao.accs.ACCSManager): the application context the
// push library keeps; PushAgent.onAppStart sets it.
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {
    public static Context mContext;
}
