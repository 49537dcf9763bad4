/*
 * Backs the unified-test voice explanation screen. It fetches a task's questions or a student
 * task's question ids and saves audio content for a question, all through
 * TestUnifiedVoiceExplanationModel, which calls back into this presenter. onSuccess picks the view
 * method by the class of the request body. onFail tells the view before the inherited failure
 * handling runs.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.GetTestUnifiedQuestionIds;
import cn.melnetra.android.common.post.teacher.GetTaskQuestionPostBody;
import cn.melnetra.android.common.post.teacher.UpdateAudioPostBody;
import cn.melnetra.android.teacher.Imodel.ITestUnifiedVoiceExplanationModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.model.TestUnifiedVoiceExplanationModel;
import cn.melnetra.android.teacher.view.ITestUnifiedVoiceExplanationView;

import java.util.List;

public class TestUnifiedVoiceExplanationPresenter extends TeacherPresenter {
    private Context context;
    private ITestUnifiedVoiceExplanationView iCommonAudioView;
    private ITestUnifiedVoiceExplanationModel iCommonAudioModel;

    public TestUnifiedVoiceExplanationPresenter(Context context, ITestUnifiedVoiceExplanationView iCommonAudioView) {
        this.context = context;
        this.iCommonAudioView = iCommonAudioView;
        iCommonAudioModel = new TestUnifiedVoiceExplanationModel(context);
        iCommonAudioModel.setListener(this);
    }

    @Override
    public void onSuccess(Object result, BasePostBody body) {
        if (body instanceof UpdateAudioPostBody) {
            // An audio update passes no result data to the view; the view is only asked to refresh
            // its list.
            iCommonAudioView.updateList();

        } else if (body instanceof GetTaskQuestionPostBody) {
            List studentTestPapers = (List) result;
            iCommonAudioView.getQuestionList(studentTestPapers);
        } else if (body instanceof GetTestUnifiedQuestionIds) {
            List studentTestPapers = (List) result;
            iCommonAudioView.getQuesionIds(studentTestPapers);
        }
    }

    public void getUnitfiedQuestionIds(String studentTaskId) {
        iCommonAudioModel.getUnitfiedQuestionIds(studentTaskId);
    }

    public void getQuestionList(String taskId) {
        iCommonAudioModel.getQuestionList(taskId);
    }

    /**
     * All six audio fields go to updateCommonAudio in the same order. isType and type are not
     * validated here.
     */
    public void updateAudio(String taskId, String studentId, String questionId, String content, int isType, int type) {
        iCommonAudioModel.updateCommonAudio(taskId, studentId, questionId, content, isType, type);
    }

    @Override
    public void onFail(Context context, String result) {
        // The view's onFail runs before the inherited handling and receives no message text.
        iCommonAudioView.onFail();
        super.onFail(context, result);
    }
}
