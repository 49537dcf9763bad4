// Stand-in for MPermissions' com.zhy.m.permission.MPermissions (not served by any registry): asks
// Android for runtime permissions and hands the outcome to the activity's shipped
// "<class>$$PermissionProxy", found by name.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class MPermissions {

    private MPermissions() {
    }

    /** Grants at once when every permission is held; otherwise asks for the missing ones. */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            proxy(activity).grant(activity, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * When Android asks for an explanation of permission and the activity has one for requestCode,
     * calls it and returns true.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission,
                                                               int requestCode) {
        PermissionProxy<Object> proxy = proxy(activity);
        if (proxy.needShowRationale(requestCode)
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            proxy.rationale(activity, requestCode);
            return true;
        }
        return false;
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                proxy(activity).denied(activity, requestCode);
                return;
            }
        }
        proxy(activity).grant(activity, requestCode);
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> proxy(Activity activity) {
        for (Class<?> type = activity.getClass(); type != null; type = type.getSuperclass()) {
            try {
                return (PermissionProxy<Object>) Class.forName(type.getName() + "$$PermissionProxy", true,
                        type.getClassLoader()).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // try the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create the permission proxy of " + type.getName(), e);
            }
        }
        throw new IllegalStateException("No $$PermissionProxy for " + activity.getClass().getName());
    }
}
