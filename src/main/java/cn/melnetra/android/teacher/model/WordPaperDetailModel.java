/*
 * Fetches a paper's question details and the tags available for a question, and adds or removes
 * ability and knowledge tags on questions. All five methods share one pattern: build a post body
 * from the context and arguments, flatten it with Util.parseBody, attach the token stored under
 * "T_TOKEN" to a new TeacherService, and observe the reply on the Android main thread. Replies go
 * to the listener's onSuccess together with the body object, and errors go to onFail with the
 * context and message. The methods keep no state between calls, so they may run in any order once
 * setListener has been called.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.SearchKnowledgeBean;
import cn.melnetra.android.common.bean.WordPaperDetailBean;
import cn.melnetra.android.common.post.teacher.AssignTaskToOtherPostBody;
import cn.melnetra.android.common.post.teacher.GetAllAbilityPostBody;
import cn.melnetra.android.common.post.teacher.SetKnowledgeAndAbilityPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IWordPaperDetailModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class WordPaperDetailModel  implements IWordPaperDetailModel{

    private Context context;
    /**
     * Read inside each callback, so replacing it also redirects replies that are still in flight.
     */
    private ConenectionListener listener;

    public WordPaperDetailModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getQuestions(String taskId) {
        // The task id is the only caller input in the request body. This body object is handed
        // back with the result.
        final AssignTaskToOtherPostBody bodyInfo = new AssignTaskToOtherPostBody(context, taskId);
        Map<String, String> body = Util.parseBody(bodyInfo);

        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");

        TeacherService commonService = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class);
        Observable<List<WordPaperDetailBean>> baseBeanObservable =
                commonService.getQuestionDetails(body);

        baseBeanObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<WordPaperDetailBean>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<WordPaperDetailBean> flagEntity) {
                        // The list is forwarded as is; an empty list still counts as success.
                        listener.onSuccess(flagEntity, bodyInfo);
                    }
                });
    }

    @Override
    public void addAbility(String questionId, final String abilityId) {

        // Two-argument body: the question id and the ability id to attach.
        final SetKnowledgeAndAbilityPostBody bodyInfo = new SetKnowledgeAndAbilityPostBody(context, questionId,
               abilityId);
        Map<String, String> body = Util.parseBody(bodyInfo);

        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");

        TeacherService commonService = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class);
        // saveTagQuestion answers with a Boolean, which is passed on unchanged with the body.
        Observable<Boolean> baseBeanObservable =
                commonService.saveTagQuestion(body);

        baseBeanObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean flagEntity) {
                        listener.onSuccess(flagEntity, bodyInfo);
                    }
                });
    }

    @Override
    public void setKnowledge(String questionId, final String[] knowledge) {

        // The body carries only the question id, with null in the ability slot; the knowledge ids
        // travel as a separate argument to knowledgesWordPaper instead of inside the map.
        final SetKnowledgeAndAbilityPostBody bodyInfo = new SetKnowledgeAndAbilityPostBody(context, questionId,
               null);
        Map<String, String> body = Util.parseBody(bodyInfo);

        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");

        TeacherService commonService = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class);
        Observable<Boolean> baseBeanObservable =
                commonService.knowledgesWordPaper(body,knowledge);

        baseBeanObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean flagEntity) {
                        // The body type and the Boolean result match those of addAbility and
                        // deleteAbility, so the body's type alone does not tell these three
                        // replies apart.
                        listener.onSuccess(flagEntity, bodyInfo);
                    }
                });
    }

    @Override
    public void deleteAbility(String questionId, final String abilityId) {

        // Four-argument constructor: the same question and ability ids as addAbility plus a
        // trailing null, and it is sent to unbindTagQuestion rather than saveTagQuestion.
        final SetKnowledgeAndAbilityPostBody bodyInfo = new SetKnowledgeAndAbilityPostBody(context, questionId,
                abilityId,null);
        Map<String, String> body = Util.parseBody(bodyInfo);

        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");

        TeacherService commonService = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class);
        Observable<Boolean> baseBeanObservable =
                commonService.unbindTagQuestion(body);

        baseBeanObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean flagEntity) {
                        listener.onSuccess(flagEntity, bodyInfo);
                    }
                });
    }

    @Override
    public void getAllAbility(String questionId) {

        // Only the question id is sent; the reply is a list of SearchKnowledgeBean entries for
        // that question.
        final GetAllAbilityPostBody bodyInfo = new GetAllAbilityPostBody(context, questionId);
        Map<String, String> body = Util.parseBody(bodyInfo);

        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");

        TeacherService commonService = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class);
        Observable<List<SearchKnowledgeBean>> baseBeanObservable =
                commonService.getEnableTagByQuestion(body);

        baseBeanObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SearchKnowledgeBean>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<SearchKnowledgeBean> flagEntity) {
                        listener.onSuccess(flagEntity, bodyInfo);
                    }
                });
    }


}
