/*
 * Plain holder for a chat partner's user and IM fields, with getters and setters only. The @Table
 * annotation names the local table that rows of this class are stored in.
 */
package com.tellevel.live.bean;

import com.tellevel.live.db.orm.annotation.Table;

/**
 * 聊天对象的信息，也是本地库 chatuser 表的一行
 */
@Table("chatuser")
public class ChatUserInfo {
    /**
     * The user id string; it is separate from im_id, the IM account id below.
     */
    private String user_id;
    private String im_id;
    private String im_password;
    private String im_nick;
    private String user_face;
    private String user_nick;
    /**
     * Sex and age are Integer, so they are null when unknown, unlike an int field that would
     * default to 0.
     */
    private Integer user_sex;
    private Integer user_age;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getIm_password() {
        return im_password;
    }

    public void setIm_password(String im_password) {
        this.im_password = im_password;
    }

    public String getIm_nick() {
        return im_nick;
    }

    public void setIm_nick(String im_nick) {
        this.im_nick = im_nick;
    }

    public String getUser_face() {
        return user_face;
    }

    public void setUser_face(String user_face) {
        this.user_face = user_face;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    /**
     * Returns null when sex was never set, so check it before unboxing.
     */
    public Integer getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(Integer user_sex) {
        this.user_sex = user_sex;
    }

    public Integer getUser_age() {
        return user_age;
    }

    public void setUser_age(Integer user_age) {
        this.user_age = user_age;
    }
}
