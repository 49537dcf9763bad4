/*
 * Sends a logout request through a SettingModel. When onSuccess sees a LogOutPostBody it tells the
 * view to sign out, and failures go unchanged to the parent's onFail.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.LogOutPostBody;
import cn.melnetra.android.teacher.Imodel.ISettingModel;
import cn.melnetra.android.teacher.model.SettingModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.ISettingView;

public class SettingPresenter extends TeacherPresenter {
    private ISettingView view;
    private Context context;
    private ISettingModel model;

    public SettingPresenter(Context context, ISettingView view) {
        this.view=view;
        this.context=context;
        this.model=new SettingModel(context);
        this.model.setListener(this);
    }

    @Override
    public void onSuccess(Object response, BasePostBody sign) {
        // The response object is never read; the body type alone decides that the view signs out.
        if(sign instanceof LogOutPostBody){
            this.view.signOut();
        }
    }

    @Override
    public void onFail(Context context, String msg) {
        super.onFail(context, msg);
    }

    public void logout(){
        this.model.logout();
    }
}
