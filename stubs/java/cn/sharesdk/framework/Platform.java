// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (a sign-in and share service that can't be
// had here): a platform no account is ever signed in to; asking it for the user reports that the
// action was cancelled.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {

    /** The action code that showUser reports under. */
    private static final int SHOW_USER = 8;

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
}
