/*
 * Drives task assignment: it loads the teacher's classes, a class's groups and classmates, deletes
 * groups, and assigns a task either with its questions and scores or to other teachers. Each
 * public method forwards to one AssignTaskModel. Results come back through onSuccess, which picks
 * the view call by post-body class. Failures come through onFail, which also shows the message on
 * the view. Both assignment variants end in the same assignSuccess call.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.AssignTaskPostBody;
import cn.melnetra.android.common.post.teacher.AssignTaskToOtherPostBody;
import cn.melnetra.android.common.post.teacher.GetClassGroupsPostBody;
import cn.melnetra.android.common.post.teacher.GetTeacherClassPostBody;
import cn.melnetra.android.common.post.teacher.GetclassMatesPostBody;
import cn.melnetra.android.common.post.teacher.UpdateGroupingPostBody;
import cn.melnetra.android.teacher.Imodel.IAssignTaskModel;
import cn.melnetra.android.teacher.model.AssignTaskModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IAssignTaskView;

import java.util.List;

public class AssignTaskPresenter extends TeacherPresenter {

    private IAssignTaskModel model;
    private IAssignTaskView view;
    private Context context;

    public AssignTaskPresenter(Context context, IAssignTaskView view) {
        this.context = context;
        this.view = view;
        model = new AssignTaskModel(context);
        // From here on the model reports to this presenter; the view is assigned above, so any
        // callback finds it already set.
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object tag, BasePostBody postBody) {
        if (postBody instanceof GetTeacherClassPostBody) {
            List classList = (List) tag;
            view.showClass(classList);
        } else if (postBody instanceof AssignTaskPostBody) {
            view.assignSuccess();
        } else if (postBody instanceof AssignTaskToOtherPostBody) {        //布置任务给其他老师
            view.assignSuccess();
        } else if (postBody instanceof GetClassGroupsPostBody) {         //获得该班级的分组
            List groups = (List) tag;
            // The class id is read back from the post body, so the view can match the groups to
            // the class they were requested for when several classes are loaded.
            view.updateGroups(((GetClassGroupsPostBody) postBody).getClassId(), groups);
        } else if (postBody instanceof GetclassMatesPostBody) {
            List mates = (List) tag;
            // Classmates are keyed by class id the same way as the groups above.
            view.updateMates(((GetclassMatesPostBody) postBody).getClassId(), mates);
        } else if (postBody instanceof UpdateGroupingPostBody) {
            // Unboxing the Boolean tag into a primitive means a null tag throws
            // NullPointerException here.
            boolean isSuccess = (Boolean) tag;
            view.removeGroup(isSuccess);
        }
    }

    @Override
    public void onFail(Context context, String errMsg) {
        super.onFail(context, errMsg);
        // After the base handler runs, the error text is also passed to the view.
        view.showError(errMsg);
    }

    public void getMineClass(String teacherId) {
        model.getMineClass(teacherId);
    }

    /**
     * All arguments go to the model unchanged and in the same order; groupIds and questionIds are
     * id arrays, and questionScoreAndAnswer is a single string that is not parsed here.
     */
    public void assignTask(String header, String name, String comment, int type, int
            answerOpenType, String beginTime, String endTime, int subjectId, int isSubmitNotify, String[] groupIds,
                           String[] questionIds, int timeLimit, int hasScore,
                           String questionScoreAndAnswer)
     {
        model.assignTask(header, name, comment, type, answerOpenType, beginTime, endTime, subjectId,
                isSubmitNotify, groupIds,questionIds,timeLimit,hasScore,questionScoreAndAnswer);
    }

    /**
     * Same as assignTask, but without questionIds and the three score fields, and with a taskId
     * at the end.
     */
    public void assignTaskToOther(String header, String name, String comment, int type, int
            answerOpenType, String beginTime, String endTime, int subjectId, int isSubmitNotify, String[] groupIds,String taskId)

     {
        model.assignTaskToOther(header, name, comment, type, answerOpenType, beginTime, endTime, subjectId,
                isSubmitNotify, groupIds,taskId);
    }

    /**
     * beanPage and beanSize are passed through for paging; their starting value and limits are
     * left to the model.
     */
    public void getClassGroups(String classId, int beanPage, int beanSize) {
        model.getclassGorups(classId, beanPage, beanSize);
    }

    public void getClassMates(String classId) {
        model.getclassMates(classId);
    }

    public void deleteGroups(String groupId) {
        // The group id is forwarded to the model's getDeleteGorups without any check.
        model.getDeleteGorups(groupId);
    }
}
