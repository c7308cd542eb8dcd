/*
 * Holds a cashable amount with a list of CashRecordDo entries; both stay null until their setters
 * run.
 */
package com.tellevel.live.bean;

import java.util.List;

public class MyIncomeDo {
    private Integer cashable;
    private List<CashRecordDo> cash_list;

    public Integer getCashable() {
        return cashable;
    }

    public void setCashable(Integer cashable) {
        this.cashable = cashable;
    }

    public List<CashRecordDo> getCash_list() {
        return cash_list;
    }

    public void setCash_list(List<CashRecordDo> cash_list) {
        this.cash_list = cash_list;
    }
}
