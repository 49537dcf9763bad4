/*
 * Queued job that assigns homework to a list of classes. onRun turns the class list into an array
 * of class ids, sends it with the prepared question JSON, the time window and the title, and then
 * posts a success event. makeRequest builds the same data as a request object and caches it in the
 * request field; as a side effect it empties the teacher's assign cart.
 */
package cn.melnetra.android.teacher.assign.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Class;
import cn.melnetra.android.common.model.rest.HomeworkService;
import cn.melnetra.android.common.model.rest.request.NewHomeworkRequest;
import cn.melnetra.android.teacher.TeacherApplication;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AssignHomeworkJob extends BaseJob {

    NewHomeworkRequest request;
    String endTime;
    String beginTime;
    List<Class> classList;
    String title;

    String postJson;

    public AssignHomeworkJob(String endTime, String beginTime, List<Class> classList, String title, String postJson) {
        // persist() tells the queue to store the job so it can still run after the app restarts.
        super(new Params(1)
                .requireNetwork()
                .persist());

        this.endTime = endTime;
        this.beginTime = beginTime;
        this.classList = classList;
        this.title = title;
        this.postJson = postJson;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // The array is sized to the list, so index i holds the id of the i-th class; an empty list
        // sends an empty array.
        int[] classId = new int[classList.size()];
        for (int i = 0; i < classList.size(); i++) {
            classId[i] = classList.get(i).getId();
        }

        Api.getRestAdapter()
                .create(HomeworkService.class)
                .assignNewHomework(postJson, classId, beginTime, endTime, title);
        EventBus.getDefault().post(new OnAssignNewHomeworkEvent());
    }

    @Override
    protected void onCancel() {

    }


    NewHomeworkRequest makeRequest() {
        // Once built, the request is reused, and the cart is not read or cleared again.
        if (request != null) return request;

        request = new NewHomeworkRequest();
        List<Integer> classIds = new ArrayList<>();
        for (Class c : classList) {
            classIds.add(c.getId());
        }
        request.setClassIds(classIds);
        request.setBeginTime(beginTime);
        request.setEndTime(endTime);
        request.setTitle(title);
        request.setQuestions(TeacherApplication.getTeacherAssignCart().getPostJson());

        // The cart is cleared only after its JSON has been copied into the request; reversing the
        // two steps would read the cart after it was emptied.
        TeacherApplication.getTeacherAssignCart().clearData();


        return request;
    }
}
