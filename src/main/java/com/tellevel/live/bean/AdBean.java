/*
 * Plain getter and setter holder for one carousel ad's two strings, with no logic.
 */
package com.tellevel.live.bean;

/**
 * 轮播广告：图片地址与点击打开的链接
 */
public class AdBean {
    private String picUrl;
    private String url;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
