/*
 * Loads the content list of one book from the server, stores it through BookBiz under the book id,
 * then posts it together with that id. A failure is reported as a ThrowableEvent, and the job is
 * not run again.
 */
package cn.melnetra.android.teacher.assign.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.BookContent;
import cn.melnetra.android.common.model.rest.ResourceService;
import cn.melnetra.android.teacher.assign.biz.BookBiz;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GetBookContentJob extends BaseJob {

    int bookId;

    public GetBookContentJob(int bookId) {
        super(new Params(1)
                .requireNetwork());
        this.bookId = bookId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        List<BookContent> list = Api.getRestAdapter().create(ResourceService.class).getBookContent(bookId);
        list.size();
        // The list is stored before the event is posted, so any handler that reads BookBiz sees
        // the new contents.
        BookBiz.putBookContents(bookId, list);
        EventBus.getDefault().post(new OnGetBookContentEvent(bookId, list));
    }

    @Override
    protected void onCancel() {


    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        // Returning false tells the queue to drop the job instead of rerunning it.
        return false;
    }
}
