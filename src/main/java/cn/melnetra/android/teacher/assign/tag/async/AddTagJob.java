/*
 * Creates a favourite group on the server from a background job queue and announces success with
 * an OnTagAddEvent on EventBus.
 */
package cn.melnetra.android.teacher.assign.tag.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.TagService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

/**
 * @class
 * @description 教师端收藏管理: 创建收藏分组
 */
public class AddTagJob extends BaseJob {
    /**
     * Title of the new group.
     */
    String title;

    public AddTagJob(String title) {
        // Priority 1; requireNetwork holds the job until a network is available.
        super(new Params(1).requireNetwork());
        this.title = title;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Api.getRestAdapter().create(TagService.class).addTag(title);
        // Posted only after addTag returns; if it throws, no event is sent.
        EventBus.getDefault().post(new OnTagAddEvent());
    }

    @Override
    protected void onCancel() {

    }
}
