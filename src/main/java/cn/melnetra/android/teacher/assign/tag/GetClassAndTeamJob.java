/*
 * Fetches the student teams for a set of classes in a background job and posts the resulting list
 * as an OnGetClassTeamEvent on the default EventBus.
 */
package cn.melnetra.android.teacher.assign.tag;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.revise.StudentTeam;
import cn.melnetra.android.common.model.rest.HomeworkService;
import cn.melnetra.android.teacher.assign.OnGetClassTeamEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GetClassAndTeamJob extends BaseJob {
    /**
     * Class ids sent unchanged to getClassGroup.
     */
    private int[] classes;
    public GetClassAndTeamJob(int[] classes) {
        // Priority 1, and the queue runs the job only while a network connection is available.
        super(new Params(1).requireNetwork());
        this.classes = classes;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        List<StudentTeam> studentTeams = Api.getRestAdapter().create(HomeworkService.class).getClassGroup(classes);
        // Any exception from the request skips this post.
        EventBus.getDefault().post(new OnGetClassTeamEvent(studentTeams));
    }

    @Override
    protected void onCancel() {

    }
}
