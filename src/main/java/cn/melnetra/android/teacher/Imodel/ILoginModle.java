/*
 * Declares login with user name, password and an int type.
 */
package cn.melnetra.android.teacher.Imodel;

public interface ILoginModle extends BaseModel {
    void login(String userName, String password, int type);
}
