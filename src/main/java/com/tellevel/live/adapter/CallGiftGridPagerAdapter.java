/*
 * Splits a gift list into pages of ten for a GridPager and builds a new CallGiftAdapter2 over each
 * page's slice on request.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.tellevel.live.bean.GiftBean;
import com.hyphenate.easeui.widget.GridPager;

import java.util.ArrayList;
import java.util.List;

public class CallGiftGridPagerAdapter extends GridPager.Adapter {

    private List<GiftBean> mGifts = new ArrayList<>();
    private Context mContext;

    public CallGiftGridPagerAdapter(Context context, List<GiftBean> gifts) {
        // The caller's list is kept by reference, so later changes to it show in pages built
        // afterwards.
        mGifts = gifts;
        mContext = context;
    }

    public void setGiftList(List<GiftBean> gifts) {
        this.mGifts = gifts;
    }

    @Override
    public int getPageCount() {
        float totalSize = mGifts.size();
        // Float division keeps the fraction for ceil, so 23 gifts give 2.3 and round up to 3
        // pages; an empty list still reports one page.
        return totalSize > 0 ? (int) Math.ceil(totalSize / getPageSize()) : 1;
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public BaseAdapter getBaseAdapter(int pageIndex) {
        ArrayList<GiftBean> gifts = new ArrayList<>();
        int start = pageIndex * getPageSize();
        int end = (pageIndex + 1) * getPageSize();
        // Indexes past the end are skipped, so the last page can be short: with 23 gifts, page 2
        // spans 20–29 and holds 3.
        for (int i = start; i < end; i++) {
            if (i >= 0 && i < mGifts.size()) {
                gifts.add(mGifts.get(i));
            }
        }
        return new CallGiftAdapter2(mContext, gifts);
    }
}
