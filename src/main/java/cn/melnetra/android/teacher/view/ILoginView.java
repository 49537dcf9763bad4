/*
 * Receives either an error message or the UserBean passed to loginSuccess.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.UserBean;

public interface ILoginView {
    void showError(String errorMsg);

    void loginSuccess(UserBean responseBody);
}
