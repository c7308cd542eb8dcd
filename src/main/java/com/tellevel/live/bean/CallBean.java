/*
 * Plain data holder for fields about a call and a video, with getters and setters and no logic.
 */
package com.tellevel.live.bean;

public class CallBean {
    private String userId;
    private String nick;
    private String face;
    /**
     * Integer, so it is null when unset; unboxing it into an int would throw NullPointerException.
     */
    private Integer price;
    /**
     * Also nullable, like price, videoIncome and videoViewTimes.
     */
    private Integer talkTime;
    /**
     * The long fields default to 0 instead of null, so a missing value cannot be told apart from
     * zero.
     */
    private long createTime;
    private long playTime;
    private String cover;
    private String videoCover;
    private long videoId;
    private Integer videoIncome;
    private Integer videoViewTimes;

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

    /**
     * Returns null if no price was set, so callers must check before unboxing it.
     */
    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(Integer talkTime) {
        this.talkTime = talkTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public Integer getVideoIncome() {
        return videoIncome;
    }

    public void setVideoIncome(Integer videoIncome) {
        this.videoIncome = videoIncome;
    }

    public Integer getVideoViewTimes() {
        return videoViewTimes;
    }

    public void setVideoViewTimes(Integer videoViewTimes) {
        this.videoViewTimes = videoViewTimes;
    }
}
