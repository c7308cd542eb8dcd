// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the current call (who is on the other end, the
// caller's ext text).
package com.hyphenate.chat;

public class EMCallSession {
    private final String remoteName;
    private final String ext;
    final boolean outgoing;
    boolean accepted;

    EMCallSession(String remoteName, String ext, boolean outgoing) {
        this.remoteName = remoteName;
        this.ext = ext;
        this.outgoing = outgoing;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public String getExt() {
        return ext;
    }
}
