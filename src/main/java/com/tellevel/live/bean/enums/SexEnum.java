/*
 * Sex values keyed by Integer, used both to decode stored keys and, through ISelector, to list
 * choices for a picker.
 */
package com.tellevel.live.bean.enums;

import com.tellevel.live.bean.ISelector;
import com.tellevel.live.bean.SelectorDo;

import java.util.ArrayList;
import java.util.List;

public enum SexEnum implements ISelector {
    DEFAULT(1,"男"),
    Male(1,"男"),
    Famale(0,"女");
    public Integer key;
    public String value;
    SexEnum(Integer key,String value){
        this.key = key;
        this.value = value;
    }
    /**
     * Returns the first match in declaration order, so 1 gives DEFAULT rather than Male. 0 gives
     * Famale, and null or any other key falls back to DEFAULT.
     */
    public static SexEnum getSex(Integer key){
        SexEnum se;
        if(key!=null){
            for(SexEnum sex:SexEnum.values()){
                if(sex.key.equals(key)){
                    se = sex;
                    return se;
                }
            }
            se = DEFAULT;
        }else{
            se = DEFAULT;
        }
        return se;
    }
    public static boolean isUndefine(Integer key){
        return key == null || key == 0;
    }
    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<>();
        for(SexEnum se:SexEnum.values()){
            if(se != SexEnum.DEFAULT){
                selectors.add(new SelectorDo(se.key,se.value));
            }
        }
        return selectors;
    }
}
