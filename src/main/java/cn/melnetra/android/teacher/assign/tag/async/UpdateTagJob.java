/*
 * Renames a tag through the tag service's changeTag call in a job that runs only with network,
 * then posts an event on the default EventBus after the call succeeds.
 */
package cn.melnetra.android.teacher.assign.tag.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.TagService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

/**
 * @class
 * @description 教师端收藏管理
 */
public class UpdateTagJob extends BaseJob {
    int tagId;
    String title;

    public UpdateTagJob(int tagId, String title) {
        super(new Params(1).requireNetwork());
        this.tagId = tagId;
        this.title = title;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Api.getRestAdapter().create(TagService.class).changeTag(tagId, title);
        // Posted only if changeTag returns without throwing.
        EventBus.getDefault().post(new OnTagDeleteEvent());
    }

    @Override
    protected void onCancel() {

    }
}
