/*
 * Picture source choices keyed by int, with a lookup from key to constant.
 */
package com.tellevel.live.bean.enums;

public enum ChoosePicEnum {
    BOTH(0,"对话框选择"),
    CAMERA(1,"拍照"),
    GALLERY(2,"从相册选择");
    public int key;
    public String desc;
    ChoosePicEnum(int key,String value){
        this.key = key;
        this.desc = value;
    }

    /**
     * Scans every constant: keys 0 to 2 give their constant, and any other key gives null.
     */
    public static ChoosePicEnum getByKey(int key){
        ChoosePicEnum cpe = null;
        for(ChoosePicEnum choice:ChoosePicEnum.values()){
            if(choice.key == key){
                cpe = choice;
            }
        }
        return cpe;
    }
}
