/*
 * Holds an int version, which is 0 when unset, and a words string; getSensitiveDatabaseMap sends
 * an int version as a request parameter.
 */
package com.tellevel.live.bean;

public class SensitiveInfo {
    private int version;
    private String words;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
