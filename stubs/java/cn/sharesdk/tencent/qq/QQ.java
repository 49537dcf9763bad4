// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ (a sign-in and share service that can't be had
// here): the name of the QQ platform.
package cn.sharesdk.tencent.qq;

public final class QQ {

    public static final String NAME = "QQ";

    private QQ() {
    }
}
