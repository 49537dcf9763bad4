/*
 * Declares the login screen's callbacks, which add jumpBind and jumpMain to those inherited from
 * OnLoadView.
 */
package cn.melnetra.android.teacher.login;

import cn.melnetra.android.common.view.OnLoadView;

public interface TeacherLoginView extends OnLoadView{
    void jumpBind();

    void jumpMain();
}
