// Stand-in for MPermissions' com.zhy.m.permission.PermissionProxy (not served by any registry): what
// the shipped X$$PermissionProxy classes implement, calling the activity's annotated methods.
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
