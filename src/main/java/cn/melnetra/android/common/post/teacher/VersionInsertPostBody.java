/*
 * Stores a version type code, version number, description text and apk URL; the single constructor
 * sets all four together with no checks.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class VersionInsertPostBody extends BasePostBody {
    private int versionType;
    private String versionNumber;
    private String versionInfo;
    private String versionApkUrl;

    public VersionInsertPostBody(Context context, int versionType, String versionNumber, String versionInfo, String versionApkUrl) {
        super(context);
        this.versionType = versionType;
        this.versionNumber = versionNumber;
        this.versionInfo = versionInfo;
        this.versionApkUrl = versionApkUrl;
    }
}
