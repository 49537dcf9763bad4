/*
 * Fetches the favourite groups from the server in a background job and posts them, unchanged, in
 * an OnGetTagsEvent on EventBus.
 */
package cn.melnetra.android.teacher.assign.tag.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Tag;
import cn.melnetra.android.common.model.rest.TagService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @class
 * @description 教师端收藏管理: 收藏分组列表, 第一项是默认的[我的收藏]
 */
public class GetTagsJob extends BaseJob {

    public GetTagsJob() {
        // Priority 1, and held until a network is available.
        super(new Params(1).requireNetwork());
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        List<Tag> tags = Api.getRestAdapter().create(TagService.class).getTagList();
        // Reached only if getTagList returns without throwing.
        EventBus.getDefault().post(new OnGetTagsEvent(tags));
    }

    @Override
    protected void onCancel() {

    }
}
