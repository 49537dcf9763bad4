/*
 * Builds a signed set of request parameters. Each constructor records the app version, a
 * millisecond timestamp, a device description and a user id, then signs them with an MD5 digest.
 * getTokenInfo renders uid, v, t and s as a query string.
 */
package cn.melnetra.android.common.Api;

import android.content.Context;
import android.os.Build;

import cn.finalteam.toolsfinal.coder.MD5Coder;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.util.SharedPrefsUtils;

public class BasePostBody {
    // 字段名即请求参数名
    private String s;
    private String p;
    /**
     * Always "a"; no constructor or method assigns it again.
     */
    private String f = "a";
    private String v;
    private String t;
    private String csv;
    private String uid;

    public BasePostBody(Context context, String uid) {
        v = getAppVersionName(context);
        t = String.valueOf(System.currentTimeMillis());
        csv = getHandSetInfo(context);
        this.uid = uid;
        // The digest covers the version, a fixed salt and the timestamp, with uid appended last
        // only when it is non-null, so each construction at a new millisecond yields a new s.
        s = MD5Coder.getMD5Code(uid == null ? v+"SIGN_SALT_PLACEHOLDER"+t : v+"SIGN_SALT_PLACEHOLDER"+t+uid);
    }

    public BasePostBody(Context context) {
        v = getAppVersionName(context);
        t = String.valueOf(System.currentTimeMillis());
        csv = getHandSetInfo(context);
        uid = SharedPrefsUtils.getStringPreference(context,Constants.UID);
    s = MD5Coder.getMD5Code(uid == null ? v+"SIGN_SALT_PLACEHOLDER"+t : v+"SIGN_SALT_PLACEHOLDER"+t+uid);
    }

    private String getHandSetInfo(Context context) {
        String handSetInfo = "手机型号:" + android.os.Build.MODEL +
                ",SDK版本:" + android.os.Build.VERSION.SDK +
                ",系统版本:" + android.os.Build.VERSION.RELEASE +
                ",软件版本:" + getAppVersionName(context);
        // This method assigns p as a side effect, and both constructors rely on that because
        // neither sets p directly.
        p = android.os.Build.MODEL;
       return handSetInfo;
    }

    /**
     * With uid "7" this gives uid=7&v=5.0.33&t=<timestamp>&s=<digest>, and a null uid is written
     * as the word null.
     */
    public String getTokenInfo(){
        return "uid=" + uid + "&v=" + v + "&t=" + t + "&s=" + s;
    }

    /**
     * @param context
     * @return 当前应用的版本号
     */
    public static String getAppVersionName(Context context) {
      // Returns the same literal whatever context is passed, so v and the version text inside csv
      // are fixed.
      return "5.0.33";
    }
}
