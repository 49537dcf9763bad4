/*
 * Loads per-student wrong-question statistics for one class and posts the StudentMarkStat reply as
 * GetTotalStudentsEvent.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.teacher.StudentMarkStat;
import cn.melnetra.android.common.model.rest.NewModelService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetTotalStudentsJob extends BaseJob {
    private static final String SERVICE = "mobile.teacher.studentWrongQuestionStat";


    private String classId;

    /**
     * WrongManagerActivity queues this job with a class id each time a collapsed class grid is
     * opened.
     */
    public GetTotalStudentsJob(String classId) {
        super(new Params(1).requireNetwork());
        this.classId = classId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        //获取学生列表
        StudentMarkStat result = Api.getNewRestAdapter()
                .create(NewModelService.class)
                .getStudentListStat(classId, SERVICE);
        // The event is posted on the thread that runs the job, after getStudentListStat returns
        // through NewModelService with the service mobile.teacher.studentWrongQuestionStat.
        EventBus.getDefault().post(new GetTotalStudentsEvent(result));
    }

    @Override
    protected void onCancel() {

    }
}
