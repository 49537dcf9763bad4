/*
 * Fetches, for one question of a task, the marking status of each choice and the students who
 * picked a given choice, using the teacher token stored in shared preferences. Each method builds
 * a post body, flattens it into a string map with Util.parseBody, calls TeacherService with that
 * map and observes the reply on the Android main thread. Results and failures both go to the
 * single listener set through setListener. Each success carries the body that produced it, so the
 * listener can tell the two requests apart.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.ChoiceStatus;
import cn.melnetra.android.common.bean.StudentBean;
import cn.melnetra.android.common.post.teacher.GetChoiceStudentPostBody;
import cn.melnetra.android.common.post.teacher.QuestionMarkStatusPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IObjectiveMarkModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ObjectiveMarkModel implements IObjectiveMarkModel {
    private Context context;
    /**
     * Both requests' callbacks use this listener, so setListener must run before any reply
     * arrives, because every callback calls it directly.
     */
    private ConenectionListener listener;

    public ObjectiveMarkModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getQuestionMarkStatus(String taskId, String questionId) {
        // Kept final so the anonymous subscriber below can hand this same body back with the
        // result.
        final QuestionMarkStatusPostBody body = new QuestionMarkStatusPostBody(context, taskId, questionId);
        Map<String, String> param = Util.parseBody(body);
        // The token is read from preferences on every call, so a new login takes effect on the
        // next request without rebuilding the model.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getQuestionMarkStatus(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ChoiceStatus>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the context and the message text are forwarded; the message is null
                        // if the throwable carries none.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<ChoiceStatus> choiceStatuses) {
                        listener.onSuccess(choiceStatuses, body);
                    }
                });
    }

    /**
     * Follows the same flow as getQuestionMarkStatus, with the chosen option added to the body;
     * the reply is the list of students for that choice.
     */
    @Override
    public void getOptionStudent(String taskId, String questionId, String choice) {
        final GetChoiceStudentPostBody body = new GetChoiceStudentPostBody(context, taskId, questionId, choice);
        Map<String, String> param = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getOptionStudent(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<StudentBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<StudentBean> studentBeen) {
                        listener.onSuccess(studentBeen, body);
                    }
                });
    }

}
