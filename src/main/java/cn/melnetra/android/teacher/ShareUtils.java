package cn.melnetra.android.teacher;

import cn.melnetra.android.teacher.reconstruct.video.ParamShareBean;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares a video (title, text, cover and link) as a web page to WeChat friends, WeChat moments or
 * QQ; the listener hears how it went.
 */
public class ShareUtils {

    public static void shareWechat(ParamShareBean bean, PlatformActionListener listener) {
        share(Wechat.NAME, bean, listener);
    }

    public static void sharepyq(ParamShareBean bean, PlatformActionListener listener) {
        share(WechatMoments.NAME, bean, listener);
    }

    public static void shareQQ(ParamShareBean bean, PlatformActionListener listener) {
        share(QQ.NAME, bean, listener);
    }

    private static void share(String platformName, ParamShareBean bean, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(bean.getTitle());
        params.setText(bean.getContent());
        params.setImageUrl(bean.getImageUrl());
        // WeChat opens the url, QQ the title's link.
        params.setUrl(bean.getTargetUrl());
        params.setTitleUrl(bean.getTargetUrl());
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
