/*
 * Backs the choice-question marking screen. It asks the model for a question's marking status or
 * for the students who picked one option, and onSuccess forwards the returned list to the matching
 * view method by post body type. Both results are raw lists handed on without checks or copying.
 * The presenter registers as the model's listener when it is built.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.GetChoiceStudentPostBody;
import cn.melnetra.android.common.post.teacher.QuestionMarkStatusPostBody;
import cn.melnetra.android.teacher.Imodel.IObjectiveMarkModel;
import cn.melnetra.android.teacher.model.ObjectiveMarkModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IObjectiveMarkView;

import java.util.List;

public class ObjectiveMarkPresenter extends TeacherPresenter {
    private Context context;
    private IObjectiveMarkView view;
    private IObjectiveMarkModel model;

    public ObjectiveMarkPresenter(Context context, IObjectiveMarkView view) {
        this.context = context;
        this.view = view;
        model = new ObjectiveMarkModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        if (postBody instanceof QuestionMarkStatusPostBody) {
            List markStatus = (List) o;
            // The status list goes straight to the view. A non-list result throws
            // ClassCastException at the cast.
            view.showChoiceStatus(markStatus);
        } else if (postBody instanceof GetChoiceStudentPostBody) {
            List optionBeans = (List) o;
            // The students for the chosen option go to showStudentDialog, so the view opens its
            // dialog only after this list has arrived.
            view.showStudentDialog(optionBeans);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    /**
     * 获取选择题批改情况
     *
     * @param taskId
     * @param questionId
     */
    public void getQuestionMarkStatus(String taskId, String questionId) {
        model.getQuestionMarkStatus(taskId, questionId);
    }

    /**
     * 根据选项获取学员列表
     */
    public void getStudents(String taskId, String questionId, String option) {
        // The option is passed to the model as a string, unchanged.
        model.getOptionStudent(taskId, questionId, option);
    }
}
