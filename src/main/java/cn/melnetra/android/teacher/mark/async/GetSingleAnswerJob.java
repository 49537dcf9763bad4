/*
 * Requests answers and marks for a set of students on one question of a task at a given index. The
 * returned list is posted on the default EventBus as an OnGetSingleAnswerEvent, keyed by task and
 * question only.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.mark.StudentAnswerAndMark;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GetSingleAnswerJob extends BaseJob {

    int taskId;
    int questionId;
    int index;
    /**
     * The array is stored by reference, so changes the caller makes to it after construction
     * change what onRun sends.
     */
    int[] studentIds;


    public GetSingleAnswerJob(int taskId, int questionId, int index, int[] studentIds) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
        this.questionId = questionId;
        this.index = index;
        this.studentIds = studentIds;

    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        List<StudentAnswerAndMark> result = Api.getRestAdapter().create(HomeworkService.class).getSingleAnswer(taskId, questionId, index, studentIds);
        EventBus.getDefault().post(new OnGetSingleAnswerEvent(taskId, questionId, result));

    }

    @Override
    protected void onCancel() {

    }
}
