/*
 * Lists recharge options from SettingPriceDo, showing each coin amount with a coin suffix and each
 * price with a yuan sign. It keeps a selected position, starting from the constructor value.
 * setCurrPosition changes that position and rebinds every row.
 */
package com.tellevel.live.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.SettingPriceDo;

public class RechargeAdapter extends BGARecyclerViewAdapter<SettingPriceDo> {
    BaseActivity activity;
    int currPosition=0;
    public RechargeAdapter(RecyclerView mRecyclerView,BaseActivity activity, int currPosition) {
        super(mRecyclerView, R.layout.item_recharge);
        this.activity=activity;
        this.currPosition=currPosition;
    }


    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper, int viewType) {
        super.setItemChildListener(viewHolderHelper, viewType);
    }

    /**
     * Calls notifyDataSetChanged rather than updating only the old and new positions, so each call
     * redraws the whole list.
     */
    public void setCurrPosition(int currPosition){
        this.currPosition=currPosition;
        notifyDataSetChanged();

    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final SettingPriceDo model) {
        // A coin value of 100 and a price of 10 show as "100币" and "￥10".
        helper.setText(R.id.tv_coin,model.getCoin()+"币");
        helper.setText(R.id.tv_price,"￥"+model.getPrice());
        if (position==currPosition){

        }

    }


}
