// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the options EMClient.init takes.
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoLogin = true;

    /**
     * There are no friend invitations in the stand-in.
     */
    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }
}
