// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (a sign-in and share service that can't be
// had here): a platform no account is ever signed in to; asking it for the user reports that the
// action was cancelled.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {

    /** The action codes that showUser and share report under. */
    private static final int SHOW_USER = 8;
    private static final int SHARE = 9;

    /** A share shown as a web page: title, text, picture and link. */
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Nobody can sign in: the listener hears, on the main thread, that the action was cancelled. */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onCancel(this, SHOW_USER));
        }
    }

    /** No app to share to here: the listener hears, on the main thread, that the share failed. */
    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> l.onError(this, SHARE, new IllegalStateException(name + " is not installed")));
        }
    }

    /** What a share carries. */
    public static class ShareParams {
        private int shareType;
        private String title, text, imageUrl, url, titleUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }
    }
}
