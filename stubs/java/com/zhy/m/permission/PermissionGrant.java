// Stand-in for MPermissions' @PermissionGrant (not served by any registry): marks the method to
// call when the permissions of a request code are granted. The shipped X$$PermissionProxy class
// makes the call.
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface PermissionGrant {
    int value();
}
