/*
 * Loads the answers and marks of students for one question of a task at a given index, through the
 * homework REST service. It then posts the list on the default EventBus with the task, question
 * and index it was asked for, so a subscriber can match the reply to its request.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.mark.StudentAnswerAndMark;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GetQuestionAnswerAndMarkJob extends BaseJob {


    int taskId;
    int questionId;
    int index;

    public GetQuestionAnswerAndMarkJob(int taskId, int questionId, int index) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
        this.questionId = questionId;
        this.index = index;
    }


    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        List<StudentAnswerAndMark> result = Api.getRestAdapter().create(HomeworkService.class).getSingleQuestionStudentAnswerAndMark(taskId, questionId, index);
        // Reached only when the service call returns; a throw skips the event entirely.
        EventBus.getDefault().post(new OnGetQuestionAnswerAndMarkEvent(taskId, questionId,  index, result));
    }

    @Override
    protected void onCancel() {

    }


}
