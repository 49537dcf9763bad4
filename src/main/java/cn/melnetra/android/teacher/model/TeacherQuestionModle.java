/*
 * Both methods follow the same steps: build the post body, flatten it with Util.parseBody, fetch
 * the TeacherService with the token stored under T_TOKEN, and subscribe on the main thread. The
 * question list arrives unwrapped from BaseListBean, while the delete reply is passed as the
 * Boolean it is. The listener comes only from setListener and is shared by both requests, so it
 * must be set first.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.teacher.DeleteQuestionPostBody;
import cn.melnetra.android.common.post.teacher.GetTeacherQuestionPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.ITeacherQuestionModle;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The questions a teacher entered, and deleting one of them. Results reach the listener on the
 * main thread with the post body they answer.
 */
public class TeacherQuestionModle implements ITeacherQuestionModle {
    private ConenectionListener listener;
    private Context context;

    public TeacherQuestionModle(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    /**
     * The arguments come in the order TeacherQuestionActivity passes them, which is the order of
     * GetTeacherQuestionPostBody.
     */
    @Override
    public void getTeacherQuestion(int subjectId, int gradeId, int page, int size) {
        // Subject and grade filter the list, and page and size pick the slice. All four values go
        // into the body unchanged.
        final GetTeacherQuestionPostBody postBody = new GetTeacherQuestionPostBody(context, subjectId, gradeId, page, size);
        Map<String, String> map = Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getTeacherQuestion(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message is possible and is handed to the listener unchanged.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> questions) {
                        // Only getContent() is passed on, paired with the body so the listener can
                        // tell this list from a delete reply.
                        listener.onSuccess(questions.getContent(), postBody);
                    }
                });
    }

    @Override
    public void deleteQuestion(String questionId) {
        final DeleteQuestionPostBody postBody = new DeleteQuestionPostBody(context, questionId);
        Map<String, String> map = Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).deleteQuestion(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean removed) {
                        // The Boolean is passed on without being checked, so the listener decides
                        // what a false reply means. A failed request arrives through onFail
                        // instead.
                        listener.onSuccess(removed, postBody);
                    }
                });
    }
}
