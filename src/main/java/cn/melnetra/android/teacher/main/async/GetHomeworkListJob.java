/*
 * Fetches one page of the teacher's homework through HomeworkService and posts it as
 * OnGetHomeworkListEvent. GetFinishHomeworkListJob posts the same event type, so subscribers to
 * that event receive both kinds of list.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Page;
import cn.melnetra.android.common.model.rest.HomeworkService;
import cn.melnetra.android.common.model.result.TeacherHomeWorkInfoList;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetHomeworkListJob extends BaseJob {

    Page page;

    public GetHomeworkListJob(Page page) {
        super(new Params(1).requireNetwork());
        this.page = page;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Falls back to page 0 with 20 items when no Page was given.
        int pageSize = 20;
        int pageIndex = 0;
        if (page != null) {
            pageSize = page.getPageSize();
            pageIndex = page.getPageIndex();
        }
        // Both filter arguments are null here, whereas the finished list passes true as the first
        // of them.
        TeacherHomeWorkInfoList result = Api.getRestAdapter()
                .create(HomeworkService.class)
                .getTeacherHomeworkList(pageSize, pageIndex,null,null);
        result.getHomeworkList().size();
        EventBus.getDefault().post(new OnGetHomeworkListEvent(result));
    }

    @Override
    protected void onCancel() {

    }
}
