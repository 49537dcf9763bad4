/*
 * Sends three related-question requests, each reporting to one shared ConenectionListener: a paged
 * list of questions, a bind of one question to a target question, and an unbind. Every method
 * follows the same path. It builds a post body and flattens it with Util.parseBody into a string
 * map. It then calls a TeacherService endpoint through an adapter that carries the token stored
 * under T_TOKEN, and switches to the Android main thread before calling onSuccess or onFail.
 * Because one listener receives all three results, setListener must be called before any request's
 * result arrives.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.teacher.RelatedTopicQuesBindPostbody;
import cn.melnetra.android.common.post.teacher.RelatedTopicQuesListPostbody;
import cn.melnetra.android.common.post.teacher.RelatedTopicQuesUnBindPostbody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IRelatedTopicModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class RelatedTopicModel implements IRelatedTopicModel {
    /**
     * Shared by all three requests; the callbacks call it with no null check, so it has to be set
     * before results come back.
     */
    private ConenectionListener listener;
    /**
     * Used to build each post body and to read the token, and handed back to onFail.
     */
    private Context context;

    public RelatedTopicModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;

    }


    @Override
    public void getQuestion1v1List(String questionId, int page, int pageSize) {
        // The body is final because the callbacks hand it back with the result. That lets the
        // listener tell which question and page a list belongs to.
        final RelatedTopicQuesListPostbody body = new RelatedTopicQuesListPostbody(context, questionId, page, pageSize);
        Map<String, String> map = Util.parseBody(body);
        // The token is read from shared preferences on every call, so a token saved later is used
        // by the next request without rebuilding this model.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"T_TOKEN"))
                .create(TeacherService.class).getQuestion1v1List(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() can be null for some throwables; onFail then receives null
                        // as its text.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<QuestionBean> beanList) {
                        listener.onSuccess(beanList, body);
                    }
                });
    }

    @Override
    public void getQuestion1v1Unbind(String QuesId) {
        // Kept so onSuccess can recognise an unbind: bind and unbind both deliver a Boolean, and
        // only the body's class tells them apart.
        final RelatedTopicQuesUnBindPostbody body = new RelatedTopicQuesUnBindPostbody(context, QuesId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"T_TOKEN"))
                .create(TeacherService.class).getQuestionUbind(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean b) {
                        listener.onSuccess(b, body);
                    }
                });
    }

    @Override
    public void getQuestion1v1Bind(String questionId,String targetQuestionId) {
        // The body carries both ids, and the listener receives it with the Boolean, so it knows
        // which pair of questions was bound.
        final RelatedTopicQuesBindPostbody body = new RelatedTopicQuesBindPostbody(context, questionId,targetQuestionId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"T_TOKEN"))
                .create(TeacherService.class).getQuestionBind(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean b) {
                        listener.onSuccess(b, body);
                    }
                });
    }
}
