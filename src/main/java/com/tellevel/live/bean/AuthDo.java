/*
 * Holds one record's int state and two image strings through plain getters and setters. state
 * defaults to 0 and both strings to null until set.
 */
package com.tellevel.live.bean;

public class AuthDo {
    private int state;
    private String font_img;
    private String back_img;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFont_img() {
        return font_img;
    }

    public void setFont_img(String font_img) {
        this.font_img = font_img;
    }

    public String getBack_img() {
        return back_img;
    }

    public void setBack_img(String back_img) {
        this.back_img = back_img;
    }
}
