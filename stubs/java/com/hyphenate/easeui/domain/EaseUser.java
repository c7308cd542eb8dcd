// Stand-in for EaseUI (com.hyphenate.easeui.domain.EaseUser): a chat user with a nickname.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private String nick;

    public String getNick() {
        return nick;
    }
}
