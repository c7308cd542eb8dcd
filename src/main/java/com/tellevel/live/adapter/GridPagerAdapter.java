/*
 * Splits a gift list into pages of ten for a GridPager. Each page gets its own ChatGiftAdapter
 * over a new sublist.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.tellevel.live.bean.GiftBean;
import com.hyphenate.easeui.widget.GridPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物adapter
 */
public class GridPagerAdapter extends GridPager.Adapter {

	private Context mContext;
	private List<GiftBean> mGifts = new ArrayList<>();

	public GridPagerAdapter(Context context, List<GiftBean> gifts) {
		mGifts = gifts;
		mContext = context;
	}

	/**
	 * Swaps the list reference only; later calls to getPageCount and getBaseAdapter read the new
	 * list.
	 */
	public void setGiftList(List<GiftBean> gifts) {
		mGifts = gifts;
	}

	@Override
	public int getPageCount() {
		float tempCount = mGifts.size();
		// An empty list still reports one page. 23 gifts give ceil(2.3) = 3 pages.
		return tempCount > 0 ? (int) Math.ceil(tempCount / getPageSize()) : 1;
	}

	@Override
	public int getPageSize() {
		return 10;
	}

	@Override
	public BaseAdapter getBaseAdapter(int pageIndex) {
		List<GiftBean> pageGiftList = new ArrayList<>();
		// Page 2 covers indexes 20 to 29, but with 23 gifts only 20 to 22 pass the bounds check.
		for (int i = pageIndex * getPageSize(); i < (pageIndex + 1) * getPageSize(); i++) {
			if (i >= 0 && i < mGifts.size()) {
				pageGiftList.add(mGifts.get(i));
			}
		}
		return new ChatGiftAdapter(mContext, pageGiftList);
	}

}
