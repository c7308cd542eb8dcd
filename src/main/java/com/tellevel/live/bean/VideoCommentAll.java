/*
 * Pairs a comment count with a list of VideoComment; the count is its own field and is not derived
 * from the list's size.
 */
package com.tellevel.live.bean;

import java.util.List;

public class VideoCommentAll {
    private Integer commentCount;
    private List<VideoComment> commentList;

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public List<VideoComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<VideoComment> commentList) {
        this.commentList = commentList;
    }
}
