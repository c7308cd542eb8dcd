/*
 * Supplies the key/text choices a picker shows; HeightSelector and UserTypeSelector implement it.
 */
package com.tellevel.live.bean;

import java.util.List;

public interface ISelector {
    List<SelectorDo> getSelectors();
}
