package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.DeleteQuestionPostBody;
import cn.melnetra.android.common.post.teacher.GetTeacherQuestionPostBody;
import cn.melnetra.android.teacher.Imodel.ITeacherQuestionModle;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.model.TeacherQuestionModle;
import cn.melnetra.android.teacher.view.ITeacherQuestionView;

import java.util.List;

public class TeacherQuestionPresenter extends TeacherPresenter {
    private Context context;
    private ITeacherQuestionView view;
    private ITeacherQuestionModle model;

    public TeacherQuestionPresenter(Context context, ITeacherQuestionView view) {
        this.context = context;
        this.view = view;
        model = new TeacherQuestionModle(context);
        model.setListener(this);
    }

    /**
     * Question lists go to loadQuestion. A delete answered true carries no data and only asks the
     * view to refresh through updateList.
     */
    @Override
    public void onSuccess(Object result, BasePostBody body) {
        if (body instanceof GetTeacherQuestionPostBody) {
            List teacherQuestionBeen = (List) result;
            view.loadQuestion(teacherQuestionBeen);
        } else if (body instanceof DeleteQuestionPostBody && Boolean.TRUE.equals(result)) {
            view.updateList();
        }
    }

    @Override
    public void onFail(Context context, String result) {
        view.showError(result);
    }

    /**
     * subjectId, gradeId, page and size pass to the model unchanged, with no range checks here.
     */
    public void getTeacherQuestion(int subjectId, int gradeId, int page, int size) {
        model.getTeacherQuestion(subjectId, gradeId, page, size);
    }

    public void deleteQuestion(String questionId) {
        model.deleteQuestion(questionId);
    }
}
