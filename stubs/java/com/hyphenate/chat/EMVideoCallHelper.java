// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): recording and snapshots of the video call. The
// camera and the renderer are not rebuilt, so there are no frames: nothing is recorded or captured.
package com.hyphenate.chat;

public class EMVideoCallHelper {
    public void setPreferMovFormatEnable(boolean enabled) {
    }

    public void startVideoRecord(String dirPath) {
    }

    /**
     * The path of the recorded file; null, since no frame was recorded.
     */
    public String stopVideoRecord() {
        return null;
    }

    /**
     * Whether a picture was saved to filePath; false, since there is no frame to save.
     */
    public boolean takePicture(String filePath) {
        return false;
    }
}
