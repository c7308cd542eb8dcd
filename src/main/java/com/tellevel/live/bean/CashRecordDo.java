/*
 * Holds one cash record: a long date value, the amount as a String and an int state code.
 */
package com.tellevel.live.bean;

public class CashRecordDo {
    private long cash_date;
    /**
     * The amount is kept as text, so callers parse it before doing arithmetic.
     */
    private String cash_money;
    private int cash_state;

    public long getCash_date() {
        return cash_date;
    }

    public void setCash_date(long cash_date) {
        this.cash_date = cash_date;
    }

    public String getCash_money() {
        return cash_money;
    }

    public void setCash_money(String cash_money) {
        this.cash_money = cash_money;
    }

    public int getCash_state() {
        return cash_state;
    }

    public void setCash_state(int cash_state) {
        this.cash_state = cash_state;
    }
}
