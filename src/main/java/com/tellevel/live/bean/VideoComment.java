/*
 * One comment: the commenter's uid, nickname and face, the text content and a time value.
 */
package com.tellevel.live.bean;

public class VideoComment {
    private String uid;
    private String nick;
    private String face;
    private String content;
    /**
     * A primitive long, so an unset time reads 0, while the String fields stay null until set.
     */
    private long time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
