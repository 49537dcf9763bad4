/*
 * Requests the question summaries for one user and task, and hands the list, together with the
 * request body, to a ConenectionListener on the Android main thread. The body is flattened to a
 * string map by Util.parseBody and sent through an adapter that carries the token stored under
 * T_TOKEN. setListener must run first, because both callbacks use the listener.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.QuestionSimpleInfo;
import cn.melnetra.android.common.post.teacher.GetReviewQuestionPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IReviewQuestionModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ReviewQuestionModel implements IReviewQuestionModel {
    private ConenectionListener listener;
    private Context context;

    public ReviewQuestionModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getReviewQuestion(String userId,String taskId) {
        // Final so the callback can pass it back, which lets the listener match the list to the
        // user and task it asked for.
        final GetReviewQuestionPostBody body = new GetReviewQuestionPostBody(context, userId,taskId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class).getReviewQuestion(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<QuestionSimpleInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message text, which may be null, reaches the listener; no other
                        // error detail is passed on.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<QuestionSimpleInfo> list) {
                        listener.onSuccess(list, body);
                    }
                });
    }
}
