/*
 * Receives a url string, the Boolean outcome of changeWechatSuccess, and an error string through
 * Error.
 */
package cn.melnetra.android.teacher.view;

public interface IPersonInfoView {
    void changeAvatarSuccess(String url);

    void changeWechatSuccess(Boolean success);

    void Error(String error);
}
