/*
 * Holds a diamond amount, an invite count and an invite code, each a boxed Integer that stays null
 * until set.
 */
package com.tellevel.live.bean;

public class InviteDo {
    private Integer diamond;
    private Integer inviteCount;
    /**
     * Kept as an Integer here, while getRegMap takes the invite code as a String.
     */
    private Integer inviteCode;

    public Integer getDiamond() {
        return diamond;
    }

    public void setDiamond(Integer diamond) {
        this.diamond = diamond;
    }

    public Integer getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(Integer inviteCount) {
        this.inviteCount = inviteCount;
    }

    public Integer getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(Integer inviteCode) {
        this.inviteCode = inviteCode;
    }
}
