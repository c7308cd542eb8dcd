/*
 * Holds two TagInfo lists, top and bottom, alongside an IM account id and password, a token and a
 * user id. Every field stays null until its setter runs.
 */
package com.tellevel.live.bean;

import java.util.List;

public class TagDo {
    /**
     * Each TagInfo keeps its own type, text and visible flag; both lists are stored as given, not
     * copied.
     */
    private List<TagInfo> topTag;
    private List<TagInfo> bottomTag;
    private String imId;
    private String imPwd;
    private String token;
    private String userId;

    public List<TagInfo> getTopTag() {
        return topTag;
    }

    public void setTopTag(List<TagInfo> topTag) {
        this.topTag = topTag;
    }

    public List<TagInfo> getBottomTag() {
        return bottomTag;
    }

    public void setBottomTag(List<TagInfo> bottomTag) {
        this.bottomTag = bottomTag;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImPwd() {
        return imPwd;
    }

    public void setImPwd(String imPwd) {
        this.imPwd = imPwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
