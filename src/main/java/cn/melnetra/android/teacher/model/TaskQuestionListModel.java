/*
 * Loads a task's question lists page by page through three endpoints, and the student lists for
 * one question through two more, handing each result to one listener on the main thread. Each
 * method builds a body, flattens it with Util.parseBody, reads the "T_TOKEN" token and calls a
 * TeacherService endpoint via NewApi. The three list methods share GetQuestionListByTaskIdBody and
 * unwrap BaseListBean to pass on only its content list. The student methods pass the returned list
 * as it is. Results go to onSuccess(result, body) and errors go to onFail(context, message), so
 * setListener must come first.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.post.GetQuestionListByTaskIdBody;
import cn.melnetra.android.common.post.teacher.GetVoteStudentPostBody;
import cn.melnetra.android.common.post.teacher.GetWrongStudentPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.ITaskQuestionListModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TaskQuestionListModel implements ITaskQuestionListModel {
    /**
     * Read when a response arrives, so the listener set at that moment receives the result.
     */
    private ConenectionListener listener;
    private Context context;

    public TaskQuestionListModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getTaskQUestionList(String taskId, int pageIndex, int pageSize) {
       // pageIndex and pageSize go into the body unchanged; no bounds check or base adjustment is
       // applied here.
       final GetQuestionListByTaskIdBody body = new GetQuestionListByTaskIdBody(context, taskId, pageIndex, pageSize);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .getQuestionsByTaskId(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> questionBeenBaseListBean) {
                        // Only the content list is forwarded; the BaseListBean wrapper itself
                        // never reaches the listener.
                        List<QuestionBean> data = questionBeenBaseListBean.getContent();
                        // The body travels with the list, so the listener can read back which
                        // pageIndex and pageSize this list answers.
                        listener.onSuccess(data, body);
                    }
                });

    }

    @Override
    public void getQuestionWrongList(String taskId, int pageIndex, int pageSize) {
        // This uses the same body type as getTaskQUestionList, and both results are
        // List<QuestionBean>. A listener serving more than one of the three list methods therefore
        // cannot tell their results apart by type and must track which request it made.
        final GetQuestionListByTaskIdBody body = new GetQuestionListByTaskIdBody(context, taskId, pageIndex, pageSize);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .getQuestionWrongList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> bean) {
                        List<QuestionBean> data = bean.getContent();
                        listener.onSuccess(data, body);
                    }
                });
    }

    @Override
    public void getQuestionDingList(String taskId, int pageIndex, int pageSize) {
        // Same body and result types as the other two list methods, so the same rule about telling
        // results apart applies.
        final GetQuestionListByTaskIdBody body = new GetQuestionListByTaskIdBody(context, taskId, pageIndex, pageSize);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .getQuestionDingList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> bean) {
                        List<QuestionBean> questionBeen = bean.getContent();
                        listener.onSuccess(questionBeen, body);
                    }
                });
    }

    @Override
    public void getWrongStudent(String taskId, String questionId) {
        // taskId is passed before questionId, the same order as the method's parameters.
        final GetWrongStudentPostBody body = new GetWrongStudentPostBody(context,taskId,questionId);
        String token= SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .getWrongStudent(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SimpleStudentBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    // This endpoint returns a plain list rather than a BaseListBean, so nothing is
                    // unwrapped before forwarding.
                    @Override
                    public void onNext(List<SimpleStudentBean> simpleStudentBeen) {
                        listener.onSuccess(simpleStudentBeen,body);
                    }
                });
    }

    @Override
    public void getVoteStudent(String taskId, String questionId) {
        // Same shape as getWrongStudent, but the GetVoteStudentPostBody type is what separates
        // these two List<SimpleStudentBean> results at the listener.
        final GetVoteStudentPostBody body = new GetVoteStudentPostBody(context,taskId,questionId);
        String token= SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .getVoteStudent(map)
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
                        listener.onSuccess(simpleStudentBeen, body);
                    }
                });
    }
}
