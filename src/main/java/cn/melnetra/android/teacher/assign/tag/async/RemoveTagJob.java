/*
 * Deletes a tag by id through the tag service in a background job that requires network, then
 * posts an OnTagDeleteEvent on the default EventBus once the call returns.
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
public class RemoveTagJob extends BaseJob {
    int tagId;

    public RemoveTagJob(int tagId) {
        super(new Params(1).requireNetwork());
        this.tagId = tagId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Api.getRestAdapter().create(TagService.class).deleteTag(tagId);
        // An exception from deleteTag skips this post.
        EventBus.getDefault().post(new OnTagDeleteEvent());
    }

    @Override
    protected void onCancel() {

    }
}
