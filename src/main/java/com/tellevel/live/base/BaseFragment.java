/*
 * Base for fragments whose host activity swaps them by tag. The host passes in a switching
 * callback and optional data, and subclasses get a toast helper and a login check. The login check
 * casts the host activity to BaseActivity.
 */
package com.tellevel.live.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment {

    /**
     * 宿主切换 fragment 的回调（FindActivity 实现）
     */
    public interface changeFragmentCallBack {
        void changeFragment(String tag);

        void changeFragment(String tag, Object obj);
    }

    /**
     * Null until the host calls setChangeCallBack, so subclasses must set it before using it.
     */
    protected changeFragmentCallBack changeCallBack;
    /** 切换到本 fragment 时带来的数据 */
    protected Object obj;

    public void setChangeCallBack(changeFragmentCallBack callBack) {
        this.changeCallBack = callBack;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 未登录时提示登录，同 BaseActivity.checkLoginState
     */
    public void checkLoginState(Context context) {
        ((BaseActivity) getActivity()).checkLoginState(context);
    }
}
