/*
 * Turns LabelDo entries into picker choices keyed by tag_id and showing tag_name, in the order of
 * the label list.
 */
package com.tellevel.live.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户类型选项：key 为 tag_id，显示 tag_name
 */
public class UserTypeSelector implements ISelector {
    private List<LabelDo> labels;

    public UserTypeSelector(List<LabelDo> labels) {
        this.labels = labels;
    }

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<>();
        // A null label list yields an empty choice list.
        if (labels != null) {
            for (LabelDo label : labels) {
                selectors.add(new SelectorDo(label.getTag_id(), label.getTag_name()));
            }
        }
        return selectors;
    }
}
