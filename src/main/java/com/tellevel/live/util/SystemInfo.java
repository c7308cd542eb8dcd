package com.tellevel.live.util;

/**
 * 设备信息，字段对应 Constant.HEADER_* 请求头；由 Utils.getSystemInfo 填充，取不到的项为 ""。
 */
public class SystemInfo {
    /** 设备id uuid */
    public String uuid = "";
    /** 新设备id imei */
    public String imei = "";
    /** 版本 app_version */
    public String appVersion = "";
    /** 应用名 appname / app_name */
    public String appName = "";
    /** 包名 app_package */
    public String appPackage = "";
    /** 渠道 package */
    public String channel = "";
    /** 其他透传ua */
    public String ua = "";
    /** 基带版本 oband */
    public String oband = "";
    /** User-Agent */
    public String userAgent = "";
    /** 接入点 mobile_apn */
    public String mobileApn = "";
    /** 手机品牌 mobile_brand */
    public String mobileBrand = "";
    /** 手机模型 mobile_model */
    public String mobileModel = "";
    /** 客户端 SDK 版本号 os_version */
    public String osVersion = "";
    /** 系统 os */
    public String os = "";
    /** 屏幕尺寸 screen */
    public String screen = "";
    /** 推送设备号 device_token */
    public String deviceToken = "";
    /** mac */
    public String mac = "";
    /** imsi */
    public String imsi = "";
    /** iccid */
    public String iccid = "";
    /** 位置区码 lac */
    public String lac = "";
    /** ip 地址 mip */
    public String mip = "";
    /** 移动网络运营商 net */
    public String net = "";
    /** 网络状态 net_mode */
    public String netMode = "";

    @Override
    public String toString() {
        return "SystemInfo{uuid=" + uuid + ", imei=" + imei + ", appVersion=" + appVersion
                + ", appName=" + appName + ", appPackage=" + appPackage + ", channel=" + channel
                + ", ua=" + ua + ", oband=" + oband + ", userAgent=" + userAgent
                + ", mobileApn=" + mobileApn + ", mobileBrand=" + mobileBrand
                + ", mobileModel=" + mobileModel + ", osVersion=" + osVersion + ", os=" + os
                + ", screen=" + screen + ", deviceToken=" + deviceToken + ", mac=" + mac
                + ", imsi=" + imsi + ", iccid=" + iccid + ", lac=" + lac + ", mip=" + mip
                + ", net=" + net + ", netMode=" + netMode + "}";
    }
}
