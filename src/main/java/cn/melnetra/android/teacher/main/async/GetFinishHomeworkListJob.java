/*
 * Fetches one page of the teacher's finished homework and posts it as OnGetHomeworkListEvent.
 * onRun calls getTeacherHomeworkList with true as the third argument, where GetHomeworkListJob
 * passes null.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Page;
import cn.melnetra.android.common.model.rest.HomeworkService;
import cn.melnetra.android.common.model.result.TeacherHomeWorkInfoList;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetFinishHomeworkListJob extends BaseJob {

    Page page;

    public GetFinishHomeworkListJob(Page page) {
        super(new Params(1).requireNetwork());
        this.page = page;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Without a page, the first page of 20 items is requested (pageSize 20, pageIndex 0); a
        // given Page overrides both values.
        int pageSize = 20;
        int pageIndex = 0;
        if (page != null) {
            pageSize = page.getPageSize();
            pageIndex = page.getPageIndex();
        }
        //获取已完成的作业
        TeacherHomeWorkInfoList result = Api.getRestAdapter()
                .create(HomeworkService.class).getTeacherHomeworkList(pageSize, pageIndex, true, null);
        EventBus.getDefault().post(new OnGetHomeworkListEvent(result));
    }

    @Override
    protected void onCancel() {

    }
}
