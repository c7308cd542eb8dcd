/*
 * Holds one gift's id, name, price and picture URL as boxed or String fields, so any of them may
 * be null when never set.
 */
package com.tellevel.live.bean;

public class GiftBean {
    /**
     * getBuyGiftMap sends this id; a null id is dropped from the request rather than sent empty.
     */
    private Integer id;
    private String name;
    private Integer price;
    private String picUrl;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
