/*
 * Describes one video entry together with its uploader. It holds the user id, nickname, face, age,
 * sex and address, then the price, comment and view counts, cover, description, video id and url,
 * and a text. The counters and profile numbers are boxed and stay null when unset.
 */
package com.tellevel.live.bean;

public class SPBean {
    private String userId;
    private String nick;
    private String face;
    private Integer age;
    private Integer sex;
    private String address;
    /**
     * This is the only primitive field, so an unset price reads 0 and cannot be told apart from a
     * price of zero.
     */
    private int price;
    private Integer comments;
    private Integer views;
    private String cover;
    private String description;
    /**
     * Kept as a String, which matches the String video id that getVideoPayMap and
     * getVideoCommentMap take; getTokenDetail takes a long instead.
     */
    private String videoId;
    /**
     * getVideoPayMap and getVideoWePayMap send a video url next to the id, and each drops the url
     * when it is null.
     */
    private String videoUrl;
    private String text;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public Integer getComments() {
        return comments;
    }

    public void setComments(Integer comments) {
        this.comments = comments;
    }

    public Integer getViews() {
        return views;
    }

    public void setViews(Integer views) {
        this.views = views;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
