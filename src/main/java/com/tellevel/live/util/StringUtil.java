/*
 * Null-safe string checks for user input: blank tests, an 11-digit mobile-number pattern, and
 * nickname filtering. isNickMatch and getRightfulStr test each character against the same allowed
 * set. The first returns the rejected characters and the second returns the accepted ones.
 */
package com.tellevel.live.util;

import java.util.regex.Pattern;

public class StringUtil {
    /** 昵称允许的字符：汉字、字母、数字、下划线 */
    private static final Pattern NICK_CHAR = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z0-9_]");
    /**
     * A 1, then a digit from 3 to 9, then nine more digits; a second digit of 2, or any length
     * other than 11, fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isBlank(String str) {
        // trim() strips all characters up to the space character, so a string of only tabs or
        // newlines counts as blank.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 11 位大陆手机号
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 返回昵称中的非法字符，没有时返回 ""
     */
    public static String isNickMatch(String nick) {
        StringBuilder illegal = new StringBuilder();
        if (nick != null) {
            for (int i = 0; i < nick.length(); i++) {
                // Tested one UTF-16 unit at a time, so each of an emoji's two surrogate halves
                // fails the pattern and both are added to the result.
                String c = String.valueOf(nick.charAt(i));
                if (!NICK_CHAR.matcher(c).matches()) {
                    illegal.append(c);
                }
            }
        }
        return illegal.toString();
    }

    /**
     * 去掉非法字符（表情、符号等）后的昵称
     */
    public static String getRightfulStr(String str) {
        StringBuilder sb = new StringBuilder();
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                String c = String.valueOf(str.charAt(i));
                if (NICK_CHAR.matcher(c).matches()) {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }
}
