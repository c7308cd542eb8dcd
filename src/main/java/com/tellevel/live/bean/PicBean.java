/*
 * Describes one picture: a String id, its url and cover url, a price and a status.
 */
package com.tellevel.live.bean;

public class PicBean {
    private String id;
    private String url;
    private String cover;
    /**
     * price and status are primitive ints, so a value that was never set reads as 0, not null.
     */
    private int price;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
