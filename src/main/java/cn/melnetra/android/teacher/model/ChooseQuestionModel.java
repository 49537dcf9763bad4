/*
 * Loads the questions for a set of ids through TeacherService.getChooseQuestion and hands the list
 * to the listener on the main thread, paired with its request body. The body is built from the
 * context alone, so the ids reach the server only as the separate array argument. Errors go to
 * onFail with the exception message.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.teacher.GetChooseQuestionPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IChooseQuestionModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.ArrayList;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ChooseQuestionModel implements IChooseQuestionModel {
    /**
     * Must be set before the reply arrives, since the callbacks call it without a check.
     */
    private ConenectionListener listener;
    private Context context;

    public ChooseQuestionModel(Context context){
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getChooseQuestion(String[] idArray) {
        final GetChooseQuestionPostBody body = new GetChooseQuestionPostBody(context);
        Map<String,String> map = Util.parseBody(body);

        // The token is read from preferences on every call, so the most recently saved one is
        // sent.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getChooseQuestion(map,idArray)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(ArrayList<QuestionBean> questionBeen) {
                        // The list arrives as the ArrayList type the service declares and is
                        // passed on with the body.
                        listener.onSuccess(questionBeen,body);
                    }
                });
    }
}
