/*
 * Pairs a user id with a boxed balance; both stay null until their setters run.
 */
package com.tellevel.live.bean;

public class LookWechatDo {
    private String userId;
    private Integer balance;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }
}
