/*
 * Background job that assigns a set of questions to a list of teams and, once the call returns,
 * announces success on the default event bus. The constructor only stores the arguments, and all
 * work happens in onRun, which the job queue runs on its worker thread.
 */
package cn.melnetra.android.teacher.assign.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class AssignHomeworkByTeamJob extends BaseJob {
    private String questions;
    private String beginTime;
    private String endTime;
    private String title;
    private int[] teams;

    public AssignHomeworkByTeamJob(String questions, String beginTime, String endTime, String title, int[] teams) {
        // Priority 1, and the job waits until a network is available; persist() is not called, so
        // the queue holds it only in memory.
        super(new Params(1).requireNetwork());
        this.questions = questions;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.title = title;
        this.teams = teams;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Api.getRestAdapter().create(HomeworkService.class).assignNewHomeworkByTeam(questions, teams, beginTime, endTime, title);
        EventBus.getDefault().post(new OnAssignHomeworkByTeamEvent());
    }

    @Override
    protected void onCancel() {

    }
}
