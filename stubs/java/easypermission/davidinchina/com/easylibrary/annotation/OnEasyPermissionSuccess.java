// Stand-in for EasyPermission's @OnEasyPermissionSuccess (not served by any registry): marks the no-argument
// method that EasyPermission calls when the permissions of request code value are granted.
package easypermission.davidinchina.com.easylibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnEasyPermissionSuccess {
    int value();
}
