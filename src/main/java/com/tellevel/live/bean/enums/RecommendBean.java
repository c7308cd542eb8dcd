/*
 * One recommended entry with uid, IM id, name, face and cover, plus a select flag that starts
 * false. The String fields stay null until set.
 */
package com.tellevel.live.bean.enums;

/**
 * 推荐的主播；select 只是界面上的勾选状态
 */
public class RecommendBean {
    private String uid;
    private String imId;
    private String name;
    private String face;
    private String cover;
    private boolean select;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
