// Stand-in for EasyPermission's easypermission.davidinchina.com.easylibrary.EasyPermission (not
// served by any registry): asks Android for runtime permissions and calls the activity's method
// annotated @OnEasyPermissionSuccess or @OnEasyPermissionFailed with the request code.
package easypermission.davidinchina.com.easylibrary;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import easypermission.davidinchina.com.easylibrary.annotation.OnEasyPermissionFailed;
import easypermission.davidinchina.com.easylibrary.annotation.OnEasyPermissionSuccess;

public final class EasyPermission {

    private final Activity activity;
    private int code;
    private String[] permissions = new String[0];

    private EasyPermission(Activity activity) {
        this.activity = activity;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public EasyPermission code(int code) {
        this.code = code;
        return this;
    }

    public EasyPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Succeeds at once when every permission is held; otherwise asks for the missing ones. */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            call(activity, OnEasyPermissionSuccess.class, code);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), code);
        }
    }

    /** Hands Android's answer to the activity's annotated method for requestCode. */
    public static void handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                call(activity, OnEasyPermissionFailed.class, requestCode);
                return;
            }
        }
        call(activity, OnEasyPermissionSuccess.class, requestCode);
    }

    private static void call(Activity activity, Class<? extends Annotation> kind, int requestCode) {
        for (Class<?> type = activity.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Annotation a = method.getAnnotation(kind);
                int value = a instanceof OnEasyPermissionSuccess ? ((OnEasyPermissionSuccess) a).value()
                        : a instanceof OnEasyPermissionFailed ? ((OnEasyPermissionFailed) a).value() : -1;
                if (a != null && value == requestCode && method.getParameterTypes().length == 0) {
                    try {
                        method.setAccessible(true);
                        method.invoke(activity);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot call " + method, e);
                    }
                    return;
                }
            }
        }
    }
}
