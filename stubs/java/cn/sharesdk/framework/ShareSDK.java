// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (a sign-in and share service that can't be
// had here): hands out the Platform of a name.
package cn.sharesdk.framework;

public final class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
