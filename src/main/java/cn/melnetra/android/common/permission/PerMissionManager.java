/*
 * Requests one of three runtime permissions for an Activity, chosen by index. When the system says
 * a rationale should be shown, a confirm dialog appears first. Below Android 6.0, or when the
 * permission is already granted, nothing happens.
 */
package cn.melnetra.android.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.melnetra.android.common.util.Util;

public class PerMissionManager {

    /**
     * The choice argument indexes this array: 0 is camera, 1 is record audio, 2 is write external
     * storage. Any other value throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Every request uses code 1, so the result callback must read the returned permission names to
     * tell requests apart.
     */
    private static int requestCode = 1;

    public static void checkPermission(Activity activity, int choice) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, permissions[choice])
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[choice])) {
                    shouldShowRational(activity, choice, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, new String[]{permissions[choice]}, requestCode);
                            Util.loge("permission", "1");
                        }
                    });
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{permissions[choice]}, requestCode);
                    Util.loge("permission", "2");

                }
            }
        }
    }


    /**
     * Only the positive button triggers the request. The negative button has no listener, so it
     * just closes the dialog and nothing is requested.
     */
    private static void shouldShowRational(Activity activity, int i, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("此功能需要申请权限")
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .create().show();
    }


}
