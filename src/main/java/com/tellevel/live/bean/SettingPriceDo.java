/*
 * One priced entry: an int price that reads 0 when unset, a boxed coin amount that may be null,
 * and a content text.
 */
package com.tellevel.live.bean;

public class SettingPriceDo {
    private int price;
    private Integer coin;
    private String content;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public Integer getCoin() {
        return coin;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
