/*
 * Binds cash records into the rows of a RecyclerView. Each row shows the date, formatted to the
 * minute through Utils.longToStrng, the amount with a yuan suffix and whether the money has
 * arrived.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.CashRecordDo;
import com.tellevel.live.util.Utils;

public class CashRecordAdapter extends BGARecyclerViewAdapter<CashRecordDo> {
    Activity activity;

    public CashRecordAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView, R.layout.item_cash_record);
        this.activity = activity;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CashRecordDo model) {
        helper.setText(R.id.tv_date, "" + Utils.longToStrng(model.getCash_date(), "yyyy-MM-dd HH:mm"));
        helper.setText(R.id.tv_money, "" +  model.getCash_money()+ "元");
        // Only state 1 counts as arrived; any other value, including 0, shows as not yet arrived.
        if (1 == model.getCash_state()) {
            helper.setText(R.id.tv_state, "已到帐");
        } else {
            helper.setText(R.id.tv_state, "未到帐");
        }
    }
}
