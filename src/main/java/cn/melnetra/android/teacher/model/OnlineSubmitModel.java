/*
 * Both requests carry the teacher token saved in shared preferences. Each call turns its post body
 * into a string map with Util.parseBody, sends it through TeacherService and observes the reply on
 * the main thread before handing it on.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.bean.TaskStatusBean;
import cn.melnetra.android.common.post.teacher.GetStudentListPostBody;
import cn.melnetra.android.common.post.teacher.GetStudentStatusPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IOnlineSubmitModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads a task's submission status and its student list for one status. Each reply goes to the
 * shared listener together with the body that produced it.
 */
public class OnlineSubmitModel implements IOnlineSubmitModel {
    private Context context;
    /**
     * Both callbacks dereference this field, so setListener has to be called before the first
     * reply comes back.
     */
    private ConenectionListener listener;

    public OnlineSubmitModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getSubmitStatus(String taskId) {
        // Final so the subscriber can return this exact body beside the result, which lets the one
        // listener see which request answered.
        final GetStudentStatusPostBody body = new GetStudentStatusPostBody(context, taskId);
        Map<String, String> map = Util.parseBody(body);
        // The token is looked up per call rather than cached in the model.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getTaksStatus(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaskStatusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure passes only the context and the message, not the body, so it
                        // cannot be matched to its request from the arguments alone.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(TaskStatusBean taskStatusBean) {
                        // The status reply is a single TaskStatusBean, not a list, unlike
                        // getStudentList below.
                        listener.onSuccess(taskStatusBean, body);
                    }
                });
    }

    /**
     * status is an int while taskId stays a string, matching the body constructor.
     */
    @Override
    public void getStudentList(String taskId, int status) {
        final GetStudentListPostBody body = new GetStudentListPostBody(context, taskId, status);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getStudentList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SimpleStudentBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<SimpleStudentBean> simpleStudentBeen) {
                            // The student list is delivered with the body that holds the taskId
                            // and status it was asked for.
                            listener.onSuccess(simpleStudentBeen, body);
                    }
                });
    }
}
