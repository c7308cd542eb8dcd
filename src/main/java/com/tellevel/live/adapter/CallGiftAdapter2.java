/*
 * Fills the grid cells for one page of the gift panel from the caller's GiftBean list. Each cell
 * shows an icon, a name and a price in gold coins, and a recycled convertView is reused when one
 * is given.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.bean.GiftBean;

import java.util.List;

/**
 * 礼物面板一页的礼物格子：图标、名称、价格，选中状态在 item_container 上
 */
public class CallGiftAdapter2 extends BaseAdapter {

    private Context mContext;
    private List<GiftBean> mGifts;

    public CallGiftAdapter2(Context context, List<GiftBean> gifts) {
        mContext = context;
        mGifts = gifts;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so getView is never asked for one.
        return mGifts == null ? 0 : mGifts.size();
    }

    @Override
    public Object getItem(int position) {
        return mGifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a gift if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift_grid, parent, false);
        }
        // All three fields are set on every call, so a recycled cell keeps nothing from the gift
        // it showed before.
        GiftBean gift = mGifts.get(position);
        ((TextView) convertView.findViewById(R.id.tv_gift_name)).setText(gift.getName());
        ((TextView) convertView.findViewById(R.id.tv_gift_price)).setText(gift.getPrice() + "金币");
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_gift_icon);
        // Loading into a reused ImageView through Glide replaces any earlier request for that
        // view.
        Glide.with(mContext).load(gift.getPicUrl()).error(R.drawable.views_gift_default).into(icon);
        return convertView;
    }
}
