/*
 * Queues the teacher-profile refresh and the class-list fetch on the application's shared
 * JobManager. addJobInBackground returns at once, so neither job has necessarily run when this
 * method returns.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.async.GetClassListJob;

import com.path.android.jobqueue.JobManager;

public class UserJobCaller {

    public static void initTeacherWrapperInfo() {
        TeacherApplication.getInstance();
        JobManager jobManager = TeacherApplication.getJobManager();
        jobManager.addJobInBackground(new UpdateTeacherInfoJob());
        jobManager.addJobInBackground(new GetClassListJob());
    }

}
