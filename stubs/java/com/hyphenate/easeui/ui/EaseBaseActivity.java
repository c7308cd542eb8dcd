// Stand-in for EaseUI (com.hyphenate.easeui.ui.EaseBaseActivity): the base of the kit's chat screens.
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
