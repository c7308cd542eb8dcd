/*
 * Hosts FindMainFragment under the tag "home_page" and switches the visible fragment when a
 * fragment asks through changeFragment. showOurFragment records the current page in the shared
 * Constant.FING_TAG (0 main, 1 course, 2 search, any other tag 0), hides the main fragment and
 * shows the fragment with the given tag if the manager already holds it. onKeyDown reads FING_TAG
 * so that back from course or search returns to the main page.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.fragment.FindMainFragment;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.Mlog;

public class FindActivity extends BaseActivity implements BaseFragment.changeFragmentCallBack{
	public static final String HOME_HOME = "home_page";
	public static final String HOME_COURSE = "home_course";
	public static final String HOME_SEARCH = "home_search";
	private FragmentManager mHomePage_Fragmanager;
	private FindMainFragment homeMainFragment;
	/**
	 * Reused across calls; each switch begins and commits a new transaction.
	 */
	private FragmentTransaction mNearby_FragmentTransacation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_main);
		initFragment();
	}
	public void initFragment(){
		mHomePage_Fragmanager = getSupportFragmentManager();
		homeMainFragment = new FindMainFragment();
		homeMainFragment.setChangeCallBack(this);
		mNearby_FragmentTransacation = mHomePage_Fragmanager.beginTransaction();
		mNearby_FragmentTransacation.add(R.id.nearby_fragment_content, homeMainFragment,HOME_HOME);
		mNearby_FragmentTransacation.commit();
	}

	/**
	 * Example: "home_search" sets FING_TAG to 2, hides the main fragment and shows the search
	 * fragment. Returns null, showing nothing new, when no fragment has that tag.
	 */
	public Fragment showOurFragment(String str) {
		Mlog.e("mainHomeActivity", "str = " + str);
		if (HOME_HOME.equals(str)) {
			Constant.FING_TAG = 0;
		} else if (HOME_COURSE.equals(str)) {
			Constant.FING_TAG = 1;
		} else if (HOME_SEARCH.equals(str)) {
			Constant.FING_TAG = 2;
		} else {
			Constant.FING_TAG = 0;
		}
		Fragment ours = mHomePage_Fragmanager.findFragmentByTag(str);
		mNearby_FragmentTransacation = mHomePage_Fragmanager.beginTransaction();
		// For HOME_HOME the main fragment is hidden and shown again in the same transaction, so it
		// ends up visible.
		mNearby_FragmentTransacation.hide(homeMainFragment);
		if (ours != null) {
			mNearby_FragmentTransacation.show(ours);
		}
		mNearby_FragmentTransacation.commit();
		return ours;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// From the course or search page back returns to the main page and is consumed. Back on
		// the main page and every other key get the default handling, so back closes this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			switch (Constant.FING_TAG) {
			case 0:
				break;
			case 1://课程页面再点返回键回到首页
				
				showOurFragment(HOME_HOME);
				return true;
			case 2://搜索页面再点返回键回到首页
				showOurFragment(HOME_HOME);
				return true;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void changeFragment(String tag) {
			// Passes null in place of an object; the overload below forwards the caller's object
			// to the shown fragment.
			BaseFragment fragment =  (BaseFragment)showOurFragment(tag);
			if (fragment != null) {
				fragment.setObj(null);
			}
	}
	@Override
	public void changeFragment(String tag, Object obj) {
		BaseFragment fragment =  (BaseFragment)showOurFragment(tag);
		if (fragment != null) {
			fragment.setObj(obj);
		}
	}
}
