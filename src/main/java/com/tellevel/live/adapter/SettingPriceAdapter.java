/*
 * Shows a list of price options and marks the one that equals the current price. The value comes
 * in through the constructor, and setCurrPrice changes it and redraws every row.
 */
package com.tellevel.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.SettingPriceDo;

public class SettingPriceAdapter extends BGARecyclerViewAdapter<SettingPriceDo> {

    BaseActivity activity;
    /**
     * Price value compared with each option's getPrice() to decide which row shows the tv_choose
     * mark.
     */
    int currPrice;

    public SettingPriceAdapter(RecyclerView recyclerView, BaseActivity activity, int currPrice) {
        super(recyclerView, R.layout.item_setting_price);
        this.activity = activity;
        this.currPrice = currPrice;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    public void setCurrPrice(int price) {
        currPrice = price;
        // Rebinds every row, so the mark moves to the row that now matches.
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SettingPriceDo model) {

        helper.getTextView(R.id.tv_price).setText(model.getContent());
        // Plain equality: if several options share the current price, each of them shows the mark;
        // if none match, no row does.
        if (model.getPrice() == currPrice) {
            helper.setVisibility(R.id.tv_choose, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.tv_choose, View.GONE);
        }
    }

}
