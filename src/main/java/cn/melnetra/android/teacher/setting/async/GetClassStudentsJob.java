/*
 * Collects the student lists for every class of the current teacher and caches them as one JSON
 * map for later screens. The class list comes from the per-teacher cache and falls back to the
 * server when that is absent or empty. One request per class fills a map from class id to
 * students, which is saved under CLASS_AND_STUDENTS before an event with no data tells subscribers
 * to read it.
 */
package cn.melnetra.android.teacher.setting.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.ClassStudent;
import cn.melnetra.android.common.model.rest.UserService;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.TeacherApplication;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class GetClassStudentsJob extends BaseJob {
    public GetClassStudentsJob() {
        super(new Params(1).requireNetwork());
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        HashMap<Integer, List<ClassStudent>> data = new HashMap<>();
        List<cn.melnetra.android.common.model.entity.Class> teacherClasses = ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId()).getList("CLASS_LIST", new TypeToken<List<cn.melnetra.android.common.model.entity.Class>>() {
        });
        // A missing or empty cached list triggers a fetch, and the fetched list is cached for next
        // time.
        if (teacherClasses == null || teacherClasses.size() == 0) {
            teacherClasses = Api.getRestAdapter().create(UserService.class).getClassList();
            ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId()).put("CLASS_LIST", teacherClasses);
        }
        for (cn.melnetra.android.common.model.entity.Class c : teacherClasses) {
            List<ClassStudent> students = Api.getRestAdapter().create(UserService.class).getClassStudents(c.getId());
            data.put(c.getId(), students);
        }
        Util.loge("devlog", "data = " + data.size());
        ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId()).put("CLASS_AND_STUDENTS", new Gson().toJson(data));
        // Posted after the cache write, so handlers find the new map.
        EventBus.getDefault().post(new OnGetClassStudentsEvent());


    }

    @Override
    protected void onCancel() {

    }
}
