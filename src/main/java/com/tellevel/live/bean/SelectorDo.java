/*
 * Immutable choice entry holding the key to submit and the text to show; the constructor sets both
 * and there are no setters.
 */
package com.tellevel.live.bean;

/**
 * 选择器的一项：key 为提交的值，value 为显示的文字
 */
public class SelectorDo {
    private Integer key;
    private String value;

    public SelectorDo(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

    public Integer getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
