/*
 * One comment as HostCommentsAdapter shows it: the author's id, nickname, avatar, age, sex and
 * address, plus the text, the time and the star score.
 */
package com.tellevel.live.bean;

public class EvaluateBean {
    private String userId;
    private String nick;
    private String face;
    /**
     * Nullable; HostCommentsAdapter shows a null age as empty text.
     */
    private Integer age;
    /**
     * A primitive int defaulting to 0. HostCommentsAdapter treats only 1 as male and every other
     * value as female.
     */
    private int sex;
    private String address;
    private String text;
    /**
     * Read as epoch milliseconds when HostCommentsAdapter formats the time.
     */
    private long create_time;
    /**
     * The star score passed straight to StarBar.setStarMark; it defaults to 0 when unset.
     */
    private float start;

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public float getStart() {
        return start;
    }

    public void setStart(float start) {
        this.start = start;
    }
}
