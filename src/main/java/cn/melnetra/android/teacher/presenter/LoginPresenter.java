/*
 * Handles teacher login. login forwards the credentials to the model, which has this presenter as
 * its listener. A result tagged with TchLgoinPostBody is cast to UserBean and given to the view's
 * loginSuccess. Failures go through the parent's onFail, and this class makes no view call on
 * failure.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.UserBean;
import cn.melnetra.android.common.post.teacher.TchLgoinPostBody;
import cn.melnetra.android.teacher.Imodel.ILoginModle;
import cn.melnetra.android.teacher.model.LoginModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.ILoginView;

public class LoginPresenter extends TeacherPresenter {

    private Context context;
    private ILoginView iLoginView;
    private ILoginModle iLoginModle;

    public LoginPresenter(Context context,ILoginView iLoginView){
        this.context = context;
        this.iLoginView = iLoginView;
        iLoginModle = new LoginModel(context);
        iLoginModle.setListener(this);
    }

    @Override
    public void onSuccess(Object object, BasePostBody post) {
        if(post instanceof TchLgoinPostBody){
            // Any other post body is ignored; a result that is not a UserBean throws
            // ClassCastException.
            UserBean userBean = (UserBean)object;
            iLoginView.loginSuccess(userBean);
        }
    }

    @Override
    public void onFail(Context context, String errorMsg) {
        super.onFail(context, errorMsg);
    }

    /**
     * Forwards user name, password and user type to the model unchanged.
     */
    public void login(String username,String password,int userType){
        iLoginModle.login(username,password,userType);
    }

}
