/*
 * Loads a teacher's classes for a management screen. Results for two post body types go to the
 * same view method, saveClasses: one is the teacher's class list and the other a class list
 * including all students. The view therefore handles both alike. The constructor registers the
 * presenter as the model's listener.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.GetTeacherAllClassPostBody;
import cn.melnetra.android.common.post.teacher.GetTeacherClassPostBody;
import cn.melnetra.android.teacher.Imodel.IReviseMangerModel;
import cn.melnetra.android.teacher.model.ReviseMangerModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IReviseManagerView;

import java.util.List;

public class ReviseManagerPresenter extends TeacherPresenter {
    private Context context;
    private IReviseManagerView iReviseManagerView;
    private IReviseMangerModel iReviseMangerModel;

    public ReviseManagerPresenter(Context context, IReviseManagerView iReviseManagerView) {
        this.context = context;
        this.iReviseManagerView = iReviseManagerView;
        this.iReviseMangerModel = new ReviseMangerModel(context);
        iReviseMangerModel.setListener(this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        if (postBody instanceof GetTeacherClassPostBody) {//获取教师班级
            List classList = (List) o;

            // A raw list is passed straight on. A non-list result throws ClassCastException at the
            // cast above.
            iReviseManagerView.saveClasses(classList);
        } else if (postBody instanceof GetTeacherAllClassPostBody) {//获取包含所有学生的班级
            List classList = (List) o;
            // This is the same handling as the branch above, so a later result replaces an earlier
            // one only if saveClasses does so.
            iReviseManagerView.saveClasses(classList);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    /**
     * 老师班级
     */
    public void getTeacherClasses(String uuid) {
        // The uuid is forwarded unchanged. The class list arrives later through onSuccess.
        iReviseMangerModel.getTeacherClasses(uuid);
    }
}
