/*
 * Loads the students of one task, filtered by a status string, and posts their items as
 * GetStudentListEvent.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.teacher.StudentList;
import cn.melnetra.android.common.model.rest.NewModelService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

//获取学生列表
public class GetStudentListJob extends BaseJob {
    private static final String SERVICE = "mobile.teacher.wrongQuestionSubmitStudent";

    private String taskId;
    private String status;

    public GetStudentListJob(String taskId, String status) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
        this.status = status;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        StudentList studentList = Api.getNewRestAdapter().
                create(NewModelService.class)
                .getStudentList(taskId, status, SERVICE);

        // The status is sent back with the items, so a subscriber can tell which filter a reply
        // belongs to when several requests are in flight.
        EventBus.getDefault().post(new GetStudentListEvent(studentList.getItems(), status));
    }

    @Override
    protected void onCancel() {

    }
}
