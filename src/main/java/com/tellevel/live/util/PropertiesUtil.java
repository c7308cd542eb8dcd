/*
 * Keeps app settings in one private SharedPreferences file, reached through a single eagerly built
 * instance. Typed get/set pairs take the SpKey constants as keys, and a separate int/string pair
 * holds the keyword database version and its content. Every call looks the preferences up through
 * MyApplication.context, so that static must be set before the first use. Writes use apply():
 * later reads in this process see the new value at once, while the disk write is queued.
 */
package com.tellevel.live.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellevel.live.base.MyApplication;

/**
 * SharedPreferences 存取，键见 SpKey
 */
public class PropertiesUtil {
    /**
     * File name passed to getSharedPreferences; changing it makes every value stored so far
     * unreachable.
     */
    private static final String SP_NAME = "tellevel_live";
    private static final String DB_VERSION = "DB_VERSION";
    private static final String DB_CONTENT = "DB_CONTENT";
    /**
     * Built when the class loads, and the private constructor means no other instance can be
     * created.
     */
    private static final PropertiesUtil instance = new PropertiesUtil();

    /**
     * 存储的键
     */
    public static class SpKey {
        /** /api/init 已成功 */
        public static final String HAVEINIT = "HAVEINIT";
        /** 当前登录用户id */
        public static final String MYUSID = "MYUSID";
        /** 渠道号 */
        public static final String MYCHANNEL = "MYCHANNEL";
        /** 首次启动 */
        public static final String isFirst = "isFirst";
        /** 礼物列表 json */
        public static final String GIFT_LIST = "GIFT_LIST";
        /** 个人资料已修改 */
        public static final String HAS_EDIT_INFO = "HAS_EDIT_INFO";
        /** 接受视频邀请 */
        public static final String VIDEO_INVITE = "VIDEO_INVITE";
        /** 服务端最新版本号 */
        public static final String APP_Version = "APP_Version";
        public static final String VERSION = "VERSION";
        /** 来电响铃 */
        public static final String RING_BELL = "RING_BELL";
        /** 评价标签列表 json */
        public static final String EVALUATE_TAG_LIST = "EVALUATE_TAG_LIST";
        /** 最近一次视频通话的对方id、通话id */
        public static final String LATELY_VIDEO_PHONE_USERID = "LATELY_VIDEO_PHONE_USERID";
        public static final String LATELY_VIDEO_PHONE_UID = "LATELY_VIDEO_PHONE_UID";
    }

    private PropertiesUtil() {
    }

    public static PropertiesUtil getInstance() {
        return instance;
    }

    /**
     * Looked up on every call instead of kept in a field, so nothing here touches
     * MyApplication.context until a getter or setter runs.
     */
    private SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * 敏感词库版本，也是 KeyWordsOpenHelper 的数据库版本，至少为 1
     */
    public int getDBversion() {
        // The default 1 is returned only until setDBversion first stores a value.
        return sp().getInt(DB_VERSION, 1);
    }

    public void setDBversion(int version) {
        sp().edit().putInt(DB_VERSION, version).apply();
    }

    public String getDBcontent() {
        // Returns "" while the key is absent, including after a null was stored, because putString
        // with null removes the key.
        return sp().getString(DB_CONTENT, "");
    }

    public void setDBcontent(String content) {
        sp().edit().putString(DB_CONTENT, content).apply();
    }
}
