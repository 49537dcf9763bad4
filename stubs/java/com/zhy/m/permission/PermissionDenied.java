// Stand-in for MPermissions' @PermissionDenied (not served by any registry): marks the method to
// call when a permission of a request code is denied. The shipped X$$PermissionProxy class makes
// the call.
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface PermissionDenied {
    int value();
}
