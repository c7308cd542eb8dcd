/*
 * Command message kinds, each pairing a numeric type code with a text label, plus a check on raw
 * byte codes.
 */
package com.tellevel.live.bean.enums;

public enum  CMDAction {
    GIFT(1,"gift"),//礼物消息
    VIDEO_SHOW_CONTROL(2,"videoShowControl");//放大/缩小vidow

    private int type;
    private String desc;
    CMDAction(int type,String desc){
        this.type = type;
        this.desc = desc;
    }
    /**
     * The byte widens to int for the comparison, so only 1 and 2 return true.
     */
    public static boolean valid(byte key){
        boolean valid = false;
        for(CMDAction type:CMDAction.values()){
            if(key == type.getType()){
                valid = true;
                break;
            }
        }
        return valid;
    }
    public int getType() {
        return this.type;
    }
    public String getDesc(){
        return this.desc;
    }
}
