/*
 * Wraps a set of comments: a reported total and the comment list itself. Either one is null until
 * set.
 */
package com.tellevel.live.bean;

import java.util.List;

public class CommentsBean {
    private Integer total;
    private List<EvaluateBean> commentList;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<EvaluateBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<EvaluateBean> commentList) {
        this.commentList = commentList;
    }
}
