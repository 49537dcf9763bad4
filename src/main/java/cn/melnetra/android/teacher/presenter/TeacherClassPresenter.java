/*
 * Loads a teacher's classes and, for each class, pages of its students, forwarding both requests
 * to TeacherClassModel and routing replies by the request body's class. Class lists go to
 * showClassList, and student pages go to loadStudent together with the id of their class.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.GetClassStudentPostBody;
import cn.melnetra.android.common.post.teacher.GetTeacherClassPostBody;
import cn.melnetra.android.teacher.Imodel.ITeacherClassModel;
import cn.melnetra.android.teacher.model.TeacherClassModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.ITeacherClassView;

import java.util.List;

public class TeacherClassPresenter extends TeacherPresenter {
    private Context context;
    private ITeacherClassView iTeacherClassView;
    private ITeacherClassModel iTeacherClassModel;
    public TeacherClassPresenter(Context context, ITeacherClassView iTeacherClassView) {
        this.context = context;
        this.iTeacherClassView = iTeacherClassView;
        iTeacherClassModel = new TeacherClassModel(context);
        iTeacherClassModel.setListener(this);
    }

    public void getTeacherClass(String userId) {
        iTeacherClassModel.getTeacherClass(userId);
    }

    @Override
    public void onSuccess(Object result, BasePostBody body) {
        if (body instanceof GetTeacherClassPostBody) {
            List classInfoList = (List) result;
            iTeacherClassView.showClassList(classInfoList);
        } else if (body instanceof GetClassStudentPostBody) {
            List studentInfoList = (List) result;
            // The class id is read back from the request body rather than stored in the presenter,
            // so each student page is tied to the class it was requested for, even when several
            // classes load at once.
            iTeacherClassView.loadStudent(((GetClassStudentPostBody) body).getClassId(), studentInfoList);
        }
    }

    @Override
    public void onFail(Context context, String result) {
        super.onFail(context, result);
    }

    /**
     * 加载班级学生
     */
    public void getClassStudents(String classId, int start, int pageSize) {
        // start and pageSize are forwarded unchanged, with no bounds checked here.
        iTeacherClassModel.getClassStudents(classId, start, pageSize);
    }
}
