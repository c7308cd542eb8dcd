/*
 * One tag with a boxed type, a text, and a visible flag that reads false when unset.
 */
package com.tellevel.live.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class TagInfo {
    private Integer type;
    private String text;
    /**
     * fastjson maps the JSON key isVisible onto this field, whose own name is visible.
     */
    @JSONField(name = "isVisible")
    private boolean visible;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
