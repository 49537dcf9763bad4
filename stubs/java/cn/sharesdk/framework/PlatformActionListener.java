// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener (a sign-in and share service
// that can't be had here): how a Platform reports the outcome of an action.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
