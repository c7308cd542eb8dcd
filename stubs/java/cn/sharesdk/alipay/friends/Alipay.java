// Stand-in for ShareSDK's Alipay platform (cn.sharesdk.alipay.friends): its name, by which ShareSDK.getPlatform finds it.
package cn.sharesdk.alipay.friends;

public class Alipay {
    public static final String NAME = "Alipay";
}
