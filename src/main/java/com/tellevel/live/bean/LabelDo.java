/*
 * Holds one tag's id and name plus a check flag; UserTypeSelector turns each label into a
 * SelectorDo keyed by tag_id.
 */
package com.tellevel.live.bean;

/**
 * 标签；isCheck 只是界面上的选中状态
 */
public class LabelDo {
    private int tag_id;
    private String tag_name;
    /**
     * Starts false, so a newly built label begins unchecked.
     */
    private boolean isCheck;

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }
}
