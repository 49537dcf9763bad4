/*
 * Network job that loads one page of the user's message list and posts it over the default
 * EventBus. When the first page is loaded, it also tells the server to mark all messages read.
 */
package cn.melnetra.android.common.module.message;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.MessageList;
import cn.melnetra.android.common.model.entity.Page;
import cn.melnetra.android.common.model.rest.MessageService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetMessageListJob extends BaseJob {
    Page page;
    public GetMessageListJob(Page page) {
        super(new Params(1).requireNetwork());
        this.page = page;
    }
    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Without a Page, the job requests 20 items starting at index 0, i.e. the first page.
        int pageSize = 20, pageIndex = 0;
        if (page != null) {
            pageSize = page.getPageSize();
            pageIndex = page.getPageIndex();
        }
        MessageList result = Api.getRestAdapter().create(MessageService.class).getMessageList(pageSize, pageIndex);
        // readAll is called after the fetch and only for page index 0; for example, page index 2
        // loads without marking anything read.
        if (pageIndex == 0) {
            Api.getRestAdapter().create(MessageService.class).readAll();
        }
        EventBus.getDefault().post(new OnGetMessageListEvent(result));
    }

    @Override
    protected void onCancel() {

    }
}
