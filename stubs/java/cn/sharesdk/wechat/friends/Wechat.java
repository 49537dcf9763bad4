// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (a sign-in and share service that can't
// be had here): the name of the WeChat platform.
package cn.sharesdk.wechat.friends;

public final class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
