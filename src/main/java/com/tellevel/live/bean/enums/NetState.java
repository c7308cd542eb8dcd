/*
 * Network connection states: Wi-Fi, mobile data, or none.
 */
package com.tellevel.live.bean.enums;

/**
 * 网络状态
 */
public enum NetState{
    WIFI,
    MOBILE,
    NONE//没有网络连接
}
