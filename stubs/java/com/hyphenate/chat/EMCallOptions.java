// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): call settings. The video device is not
// rebuilt, so only "push if offline" has an effect (see EMCallManager.reportCallStateFromPeer).
package com.hyphenate.chat;

public class EMCallOptions {
    private boolean sendPushIfOffline;

    public void setIsSendPushIfOffline(boolean value) {
        sendPushIfOffline = value;
    }

    boolean isSendPushIfOffline() {
        return sendPushIfOffline;
    }

    public void setEnableExternalVideoData(boolean value) {
    }

    public void enableFixedVideoResolution(boolean value) {
    }

    public void setMaxVideoKbps(long value) {
    }

    public void setMinVideoKbps(int value) {
    }

    public void setVideoResolution(int width, int height) {
    }

    public void setMaxVideoFrameRate(int value) {
    }

    public void setAudioSampleRate(int value) {
    }
}
