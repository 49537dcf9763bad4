/*
 * Fetches the full catalog list from the resource REST service on the job queue's worker. It
 * stores the list through CatalogBiz and then posts an OnCatalogUpdateEvent, which carries no
 * data, so subscribers read the stored catalogs.
 */
package cn.melnetra.android.teacher.assign.catalog.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Catalog;
import cn.melnetra.android.common.model.rest.ResourceService;
import cn.melnetra.android.teacher.assign.catalog.CatalogBiz;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GetCatalogJob extends BaseJob {

    public GetCatalogJob() {
        // Priority 1; requireNetwork keeps the queue from running the job while the device is
        // offline.
        super(new Params(1).requireNetwork());
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        ResourceService resourceService = Api.getRestAdapter().create(ResourceService.class);
        List<Catalog> result = resourceService.getCatalogList();
        // The list is stored before the event is posted, so any subscriber that reacts to the
        // event reads the new list.
        CatalogBiz.putCatalogs(result);
        EventBus.getDefault().post(new OnCatalogUpdateEvent());
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        super.shouldReRunOnThrowable(throwable);
        // Returning false means a failed fetch is dropped and is not run again.
        return false;
    }
}
