/*
 * Carries one list-screen payload: an int display mode plus three lists, which hold banner AdBean
 * items, recharge CzBean items and UserDo entries. Each list stays null until its setter runs, and
 * showType reads 0 when it is never set.
 */
package com.tellevel.live.bean;

import java.util.List;

public class FindDo {
    private int showType;
    private List<AdBean> banner;
    private List<CzBean> recharge;
    private List<UserDo> list;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public List<AdBean> getBanner() {
        return banner;
    }

    public void setBanner(List<AdBean> banner) {
        this.banner = banner;
    }

    public List<CzBean> getRecharge() {
        return recharge;
    }

    public void setRecharge(List<CzBean> recharge) {
        this.recharge = recharge;
    }

    public List<UserDo> getList() {
        return list;
    }

    public void setList(List<UserDo> list) {
        this.list = list;
    }
}
