/*
 * Network job that sends a list of question infos to the server as one JSON string, caches the
 * returned question paths, and posts them with the caller's serial number. The serial is echoed
 * back unchanged in the event, so a listener can tell which request a result belongs to.
 */
package cn.melnetra.android.common.module.homework;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.question.QuestionInfo;
import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.common.model.rest.ResourceService;
import cn.melnetra.android.common.module.cache.CacheQuestionPathHelper;

import com.google.gson.Gson;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GetQuestionPathJob extends BaseJob {
    List<QuestionInfo> questionInfos;
    long serial;

    public GetQuestionPathJob(long serial, List<QuestionInfo> questionInfos) {
        super(new Params(1).requireNetwork());
        this.serial = serial;
        this.questionInfos = questionInfos;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Gson serialises the whole list, so two infos become a JSON array of two objects, sent as
        // a single string parameter.
        String get = new Gson().toJson(questionInfos);
        List<QuestionPath> paths = Api.getRestAdapter().create(ResourceService.class).getQuestionPaths(get);
        // The paths are cached before the event goes out, and the same list is also handed to
        // listeners.
        CacheQuestionPathHelper.putQuestionPaths2Cache(paths);
        EventBus.getDefault().post(new OnGetQuestionPathEvent(serial, paths));
    }

    @Override
    protected void onCancel() {

    }
}
