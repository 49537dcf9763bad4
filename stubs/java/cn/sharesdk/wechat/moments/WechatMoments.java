// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments (a sign-in and share service that
// can't be had here): the name of the WeChat moments platform.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {

    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
