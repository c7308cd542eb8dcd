/*
 * Builds height choices in cm, one SelectorDo per whole number, with that number as both the key
 * and the shown text.
 */
package com.tellevel.live.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 身高选项，单位 cm；显示的文字只含数字，选中后直接按整数解析
 */
public class HeightSelector implements ISelector {
    private static final int MIN_HEIGHT = 140;
    private static final int MAX_HEIGHT = 200;

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<>();
        // Both bounds are inclusive, which gives 61 entries from 140 to 200.
        for (int i = MIN_HEIGHT; i <= MAX_HEIGHT; i++) {
            selectors.add(new SelectorDo(i, String.valueOf(i)));
        }
        return selectors;
    }
}
