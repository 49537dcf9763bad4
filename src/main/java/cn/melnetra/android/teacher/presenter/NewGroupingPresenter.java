/*
 * Sends class create and update requests for the grouping screen to the model and returns the
 * resulting Classmate to the view. Both outcomes go through the same view method, getClassBean, so
 * the callback alone does not show whether an add or an update preceded it. The constructor links
 * the model to this presenter as its listener.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.Classmate;
import cn.melnetra.android.common.post.teacher.AddGroupingPostBody;
import cn.melnetra.android.common.post.teacher.UpdateGroupingPostBody;
import cn.melnetra.android.teacher.Imodel.INewGroupingModel;
import cn.melnetra.android.teacher.model.NewGroupingModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.INewGroupingView;

public class NewGroupingPresenter extends TeacherPresenter {
    private Context context;
    private INewGroupingView view;
    private INewGroupingModel model;

    public NewGroupingPresenter(Context context, INewGroupingView view) {
        this.context = context;
        this.view = view;
        model = new NewGroupingModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        if (postBody instanceof AddGroupingPostBody) {
            // Both branches cast the result to Classmate. A result of another type throws
            // ClassCastException.
            Classmate bean = (Classmate) o;
            view.getClassBean(bean);
        } else if (postBody instanceof UpdateGroupingPostBody) {
            Classmate bean = (Classmate) o;
            view.getClassBean(bean);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    /**
     * 新建班级
     *
     * @param classId
     * @param name
     * @param studentIds
     */
    public void addClass(String classId, String name, String[] studentIds) {
        // The student id array is passed on as given. There is no check here for null or empty
        // input.
        model.addClass(classId, name, studentIds);
    }

    /**
     * 更新班级
     *
     * @param classId
     * @param name
     * @param studentIds
     */
    public void updateClass(String classId, String name, String[] studentIds) {
        // This takes the same three values as addClass and differs only in the model method it
        // calls.
        model.updateClass(classId, name, studentIds);
    }
}
