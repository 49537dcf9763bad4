/*
 * Three user roles. ordinal() follows declaration order, so reordering the constants changes it.
 */
package cn.melnetra.android.common.module.person;

public enum  UserType {
    STUDENT,GUARDIAN,TEACHER
}
