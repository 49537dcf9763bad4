/*
 * Wraps the teacher-side network calls for the main screen: the teacher profile, the month list,
 * paged and home-page task lists, last-term tasks, and editing, deleting, exporting and publishing
 * tasks. Every method follows one path. It builds a post body from the stored context and its
 * arguments, flattens it with Util.parseBody into a string map, reads the "T_TOKEN" preference,
 * and calls the matching TeacherService method on an adapter from NewApi. The response is observed
 * on the Android main thread and goes to the one shared listener: onSuccess with the result and
 * the body, or onFail with the context and the error message.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.ExportStatisticsBean;
import cn.melnetra.android.common.bean.HomePageTaskListv2;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.bean.TimeBean;
import cn.melnetra.android.common.post.teacher.ChangeTaskEndTimePostBody;
import cn.melnetra.android.common.post.teacher.ChangeTaskNamePostBody;
import cn.melnetra.android.common.post.teacher.DeleteTaskPostBody;
import cn.melnetra.android.common.post.teacher.GetCurrentTeacherInfoPostBody;
import cn.melnetra.android.common.post.teacher.GetHomePageTaskListPostBody;
import cn.melnetra.android.common.post.teacher.GetMonthListPostBody;
import cn.melnetra.android.common.post.teacher.GetTaskListPostBody;
import cn.melnetra.android.common.post.teacher.LoadExportStatisicsPostBody;
import cn.melnetra.android.common.post.teacher.PublishResultPostBody;
import cn.melnetra.android.common.post.teacher.UnPublishResultPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IMainModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MainModel implements IMainModel{

    /**
     * Used by every request: it builds each post body, is the source for the "T_TOKEN" preference
     * lookup, and is handed back to the listener on failure.
     */
    private Context context;

    /**
     * One listener receives the results of all methods, so overlapping requests report to the same
     * object; the body passed with each result is what lets it tell them apart. It must be set
     * through setListener before a response arrives, because the callbacks call it without a null
     * check.
     */
    private ConenectionListener listener;

    /**
     * Only stores the context; nothing is sent until a request method is called.
     */
    public MainModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        // Replaces any earlier listener. Responses still in flight go to the new one, because the
        // callbacks read this field when they fire rather than capturing it at subscribe time.
        this.listener = listener;
    }

    @Override
    public void getTeacherInfo(String teacherId) {
        // The body is final so the anonymous observer below can capture it and return it with the
        // result, pairing each response with the request that produced it.
        final GetCurrentTeacherInfoPostBody body = new GetCurrentTeacherInfoPostBody(context);
        Map<String, String> map = Util.parseBody(body);
        // The token is read from preferences on every call, so a token saved after this model was
        // built is used by the next request. The teacherId is sent as a separate argument beside
        // the parsed map, not inside the body.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .getCurrentTeacherInfo(map, teacherId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TeacherDetailBean>() {
                    // Completion is ignored; the listener hears only from onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    // Throwable.getMessage() returns null for an exception built without a
                    // message, so onFail must accept a null text.
                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(TeacherDetailBean teacherDetailBean) {
                        listener.onSuccess(teacherDetailBean, body);
                    }
                });
    }

    @Override
    public void getMonthList(int userType, int subjectId) {
        // The userType and subjectId go into the body unchanged; no range check is made here.
        final GetMonthListPostBody body = new GetMonthListPostBody(context, userType, subjectId);
        Map<String, String> map = Util.parseBody(body);
        // Whatever list the service returns, including an empty one, is forwarded unchanged to
        // onSuccess.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .getMonthList(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TimeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<TimeBean> timeBeanList) {
                        listener.onSuccess(timeBeanList, body);
                    }
                });
    }

    @Override
    public void getTaskList(int userType, int subjectId, int year, int month, int page, int size) {
        // The filter and paging values are passed to the body without validation, so a zero or
        // negative page or size reaches the server as given.
        final GetTaskListPostBody body = new GetTaskListPostBody(context, userType, subjectId, year, month, page, size);
        Map<String, String> map = Util.parseBody(body);
        // The service method here is getHomeworkList, and the paged result arrives wrapped in a
        // BaseListBean of TaskInfoBean.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .getHomeworkList(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListBean<TaskInfoBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<TaskInfoBean> taskInfoBeanBaseListBean) {
                        // The body carries year, month, page and size, so the listener can tell
                        // which page and month this result answers, for example page 2 of size 10
                        // versus a fresh page 1.
                        listener.onSuccess(taskInfoBeanBaseListBean, body);
                    }
                });
    }

    @Override
    public void getHomePageTaskListv2(String teacherId, Integer taskType) {
        // The taskType is a boxed Integer and may be null; it is handed to the body unchanged.
        final GetHomePageTaskListPostBody body = new GetHomePageTaskListPostBody(context, teacherId, taskType);
        Map<String, String> map = Util.parseBody(body);
        // The response type is HomePageTaskListv2, the same type that getLastTerm returns.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .getHomePageTaskListv2(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomePageTaskListv2>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(HomePageTaskListv2 homePageTaskListv2) {
                        listener.onSuccess(homePageTaskListv2, body);
                    }
                });
    }

    @Override
    public void getLastTerm(String teacherId, Integer taskType) {
        // Reuses the home-page list body, with the same teacherId and taskType as
        // getHomePageTaskListv2. The listener sees the same body class for both calls; only the endpoint differs.
        final GetHomePageTaskListPostBody body = new GetHomePageTaskListPostBody(context, teacherId, taskType);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .getLastTerm(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomePageTaskListv2>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(HomePageTaskListv2 homePageTaskListv2) {
                        listener.onSuccess(homePageTaskListv2, body);
                    }
                });
    }

    @Override
    public void changeTaskEndTime(String taskId, String endTime) {
        // The end time is passed through as a string in whatever format the caller supplies; it is
        // not parsed or checked here.
        final ChangeTaskEndTimePostBody body = new ChangeTaskEndTimePostBody(context, taskId, endTime);
        Map<String, String> map = Util.parseBody(body);
        // changeTaskEndTime and changeTaskName both post to changeTaskInfo; the two calls differ
        // only in the body class and its fields.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .changeTaskInfo(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The Boolean is forwarded as received, so a false answer reaches
                        // onSuccess, not onFail; the listener has to inspect the value itself.
                        listener.onSuccess(aBoolean, body);
                    }
                });
    }

    @Override
    public void changeTaskName(String taskId, String name) {
        final ChangeTaskNamePostBody body = new ChangeTaskNamePostBody(context, taskId, name);
        Map<String, String> map = Util.parseBody(body);
        // Same endpoint as changeTaskEndTime, sent with a ChangeTaskNamePostBody holding the task
        // id and new name instead.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .changeTaskInfo(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        listener.onSuccess(aBoolean, body);
                    }
                });
    }

    @Override
    public void deleteTask(String taskId) {
        final DeleteTaskPostBody body = new DeleteTaskPostBody(context, taskId);
        Map<String, String> map = Util.parseBody(body);
        // Only the task id is sent; a Boolean result comes back through onSuccess like the other
        // edit calls.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .deleteTask(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        listener.onSuccess(aBoolean, body);
                    }
                });
    }

    @Override
    public void exportStatisics(String taskId, Boolean isExportGrade, Boolean isExportClass) {
        // The isExportGrade and isExportClass values are boxed and may be null; they are handed to
        // the body unchanged.
        final LoadExportStatisicsPostBody body = new LoadExportStatisicsPostBody(context, taskId, isExportGrade, isExportClass);
        Map<String, String> map = Util.parseBody(body);
        // The ExportStatisticsBean is handed to the listener with the body, so the two export
        // flags that were requested stay available to it.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .exportStatisics(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExportStatisticsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(ExportStatisticsBean exportStatisticsBean) {
                        listener.onSuccess(exportStatisticsBean, body);
                    }
                });
    }

    @Override
    public void publishResult(String taskId) {
        // Passes 1 as the third body argument; unPublishResult builds its body with 0 in that
        // slot.
        final PublishResultPostBody body = new PublishResultPostBody(context, taskId , 1);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .publishResult(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        listener.onSuccess(aBoolean, body);
                    }
                });
    }

    @Override
    public void unPublishResult(String taskId) {
        final UnPublishResultPostBody body = new UnPublishResultPostBody(context, taskId, 0);
        Map<String, String> map = Util.parseBody(body);
        // Calls the same publishResult endpoint as publishResult; the request differs only in the
        // UnPublishResultPostBody class and its 0 flag.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .publishResult(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // As with publishing, a false result still arrives through onSuccess.
                        listener.onSuccess(aBoolean, body);
                    }
                });
    }
}
