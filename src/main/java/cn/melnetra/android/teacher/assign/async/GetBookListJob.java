package cn.melnetra.android.teacher.assign.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Book;
import cn.melnetra.android.common.model.rest.ResourceService;
import cn.melnetra.android.teacher.assign.biz.BookBiz;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Fetches the book list, stores it through BookBiz and posts it. The list is kept in the public
 * books field, which the failure path also posts, so listeners get an OnBookListUpdateEvent on
 * both success and failure.
 */
public class GetBookListJob extends BaseJob {

    public List<Book> books;

    public GetBookListJob() {
        super(new Params(1)
                .requireNetwork());
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        books = Api.getRestAdapter().create(ResourceService.class).getBookList();
        BookBiz.putBookList(books);
        EventBus.getDefault().post(new OnBookListUpdateEvent(books));
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        super.shouldReRunOnThrowable(throwable);
        // If the fetch itself threw, books was never assigned and the event carries null; if a
        // later step threw, it carries the fetched list.
        EventBus.getDefault().post(new OnBookListUpdateEvent(books));
        return false;
    }
}
