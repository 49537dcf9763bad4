// Stand-in for MPermissions' @ShowRequestPermissionRationale (not served by any registry): marks
// the method that explains why a request code's permission is needed. The shipped
// X$$PermissionProxy class makes the call.
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface ShowRequestPermissionRationale {
    int value();
}
