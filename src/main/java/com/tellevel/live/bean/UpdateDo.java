/*
 * Holds update details: a version string, title, tip, url and a force flag. getCheckUpdateMap
 * likewise takes the version as a String.
 */
package com.tellevel.live.bean;

public class UpdateDo {
    private String version;
    private String title;
    private String tip;
    private String url;
    /**
     * A primitive boolean, so a missing value reads false.
     */
    private boolean force;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
