/*
 * Process-wide static fields that other code sets and reads directly.
 */
package com.tellevel.live.base;

import com.tellevel.live.bean.UserDo;

/**
 * 全局状态：当前用户、登录状态、安装包下载目录
 */
public class F {
    public static UserDo user;
    public static boolean LoginState = false;
    public static String USER_APK_LOCAL;
}
