/*
 * Declares a single logout call that takes no arguments.
 */
package cn.melnetra.android.teacher.Imodel;

public interface ISettingModel extends BaseModel {
    void logout();
}
