/*
 * Holds one option's name and price through plain getters and setters. The price is an Integer and
 * may be null.
 */
package com.tellevel.live.bean;

public class CzBean {
    private String recharge_name;
    private Integer recharge_price;

    public String getRecharge_name() {
        return recharge_name;
    }

    public void setRecharge_name(String recharge_name) {
        this.recharge_name = recharge_name;
    }

    public Integer getRecharge_price() {
        return recharge_price;
    }

    public void setRecharge_price(Integer recharge_price) {
        this.recharge_price = recharge_price;
    }
}
