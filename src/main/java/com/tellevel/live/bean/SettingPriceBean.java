/*
 * Holds two boolean switches, wxPay and aliPay, which read false when unset, and a list of
 * SettingPriceDo goods that stays null until set.
 */
package com.tellevel.live.bean;

import java.util.List;

public class SettingPriceBean {
    private boolean wxPay;
    private boolean aliPay;
    private List<SettingPriceDo> goods;

    public boolean isWxPay() {
        return wxPay;
    }

    public void setWxPay(boolean wxPay) {
        this.wxPay = wxPay;
    }

    public boolean isAliPay() {
        return aliPay;
    }

    public void setAliPay(boolean aliPay) {
        this.aliPay = aliPay;
    }

    public List<SettingPriceDo> getGoods() {
        return goods;
    }

    public void setGoods(List<SettingPriceDo> goods) {
        this.goods = goods;
    }
}
