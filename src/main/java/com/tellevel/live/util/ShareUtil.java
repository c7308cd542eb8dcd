/*
 * Builds an invite link from the chosen platform name, the current user id and the invite code,
 * then sets up a OnekeyShare for that one platform and shows its share screen. The text, image and
 * comment depend on which platform was chosen.
 */
package com.tellevel.live.util;

import android.app.Activity;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tellevel.live.R;
import com.tellevel.live.base.MyApplication;

/**
 * 第三方分享工具类
 */
public class ShareUtil {

    /**
     * ShareSDK platform names; showShare passes its argument to setPlatform and compares it
     * against these.
     */
    public static final String SHARE_WECHAT = Wechat.NAME;
    public static final String SHARE_WECHAT_FRIEND_CIRCLE = WechatMoments.NAME;
    public static final String SHARE_QQ = QQ.NAME;
    public static final String SHARE_QQZONE = QZone.NAME;
    public static final String SHARE_WEIBO = SinaWeibo.NAME;

    public static void showShare(Activity activity, String platformToShare, String invideCode) {
        String url = String.format("http://share.example:8081/asknum/index.html?hmsr=%s&hmpl=&hmcu=&hmkw=&hmci=&tuid=%s&code=%s",
                platformToShare, MyApplication.getMyUserId(), invideCode);
        Mlog.e("ShareUtil", "分享链接 URL = " + url);
        OnekeyShare sharesdk = new OnekeyShare();
        sharesdk.setPlatform(platformToShare);
        // 关闭sso授权
        sharesdk.disableSSOWhenAuthorize();
        sharesdk.setTitle(activity.getString(R.string.invite_tittle));
        sharesdk.setTitleUrl(url); // 标题的超链接
        // The QQ text leaves out the title line that the other platforms get; every text ends with
        // the link.
        if (platformToShare.equals(ShareUtil.SHARE_QQ)) {
            sharesdk.setText("我的邀请码是：" + invideCode + " 快快点击下载吧！" + "\n" + url);
        } else {
            sharesdk.setText(activity.getString(R.string.invite_tittle) + "\n" + "我的邀请码是：" + invideCode + " 快快点击下载吧！" + "\n" + url);
        }
        // Weibo shares get no image URL; every other platform shares the launcher image.
        if (!platformToShare.equals(ShareUtil.SHARE_WEIBO)){
            sharesdk.setImageUrl("http://image.example/ic_launcher.png");
        }
        sharesdk.setUrl(url);
        // Only a QZone share carries a comment.
        if (platformToShare.equals(ShareUtil.SHARE_QQZONE)) {
            sharesdk.setComment("我的邀请码是:+" + invideCode + " 快快点击下载吧！");
        }
        sharesdk.setSite(activity.getString(R.string.app_name));
        sharesdk.setSiteUrl(url);
        // 启动分享GUI
        sharesdk.show(activity);
    }
}
