/*
 * Reads and changes a teacher's favorite questions: the full favorite list, favorites filtered by
 * tag, questions under a tag for a subject, moving a question to a group, and cancelling a
 * favorite. Each method builds a post body, flattens it with Util.parseBody, reads the "T_TOKEN"
 * preference and calls TeacherService through the adapter NewApi returns for that token. Replies
 * are observed on the Android main thread. The list calls unwrap the paged reply to its content
 * list before the listener sees it. The constructor takes no listener, so setListener must be
 * called before any reply arrives, since every callback calls through that field.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.teacher.CancelFavoritePostBody;
import cn.melnetra.android.common.post.teacher.GetAllFavoriteQuestionPostBody;
import cn.melnetra.android.common.post.teacher.GetFavoriteByTagPostBody;
import cn.melnetra.android.common.post.teacher.GetTagQuestionPostBody;
import cn.melnetra.android.common.post.teacher.MoveToGroupPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IFavoriteModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 我收藏的题目
 */
public class FavoriteModel implements IFavoriteModel {

    /**
     * Builds every post body, reads the token and is handed back in onFail.
     */
    private Context context;
    /**
     * Null until setListener is called. Callbacks read it when a reply arrives, not when the
     * request is sent.
     */
    private ConenectionListener listener;

    public FavoriteModel(Context context) {
        this.context = context;

    }


    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getFavoriteQuestion(int page, int size) {
        // page and size are forwarded as given, without range checks.
        final GetAllFavoriteQuestionPostBody body = new GetAllFavoriteQuestionPostBody(context, page, size);
        Map<String, String> bodyMap = Util.parseBody(body);
        // Fetched on every call, so the newest stored token is used.
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getFavoriteQuestion(bodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null when the throwable carries none.
                        listener.onFail(context, e.getMessage());

                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> baseResult) {
                        // Only the content list is forwarded. Any paging data in the wrapper is
                        // dropped here.
                        List<QuestionBean> list = baseResult.getContent();
                        listener.onSuccess(list, body);
                    }
                });
    }

    @Override
    public void getFavoriteByTag(String tagId) {
        // Built from tagId alone, with no page or size arguments.
        final GetFavoriteByTagPostBody body = new GetFavoriteByTagPostBody(context, tagId);

        Map<String, String> bodyMap = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        // Goes to the same getFavoriteQuestion endpoint as the paged list, so the two calls differ
        // only in the body sent.
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getFavoriteQuestion(bodyMap)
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
                    public void onNext(BaseListBean<QuestionBean> baseResult) {
                        List<QuestionBean> list = baseResult.getContent();
                        // Both favorite-list calls deliver a List. The body class passed
                        // alongside, here GetFavoriteByTagPostBody, is what lets the listener tell
                        // them apart.
                        listener.onSuccess(list, body);
                    }
                });
    }

    @Override
    public void moveToGroup(String questionId, String groupId) {
        // Carries the question to move and the target group.
        final MoveToGroupPostBody body = new MoveToGroupPostBody(context, questionId, groupId);
        Map<String, String> bodyMap = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        // The reply type here is FavoriteGroup, not a flag.
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).moveToGroup(bodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FavoriteGroup>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(FavoriteGroup group) {
                        // The group returned by the service is forwarded as is, with the body that
                        // named the question and group.
                        listener.onSuccess(group, body);
                    }
                });
    }

    @Override
    public void cancelFavorite(String id) {
        // Only the id is sent, and it is forwarded to the service without checks.
        final CancelFavoritePostBody body = new CancelFavoritePostBody(context, id);
        Map<String, String> bodyMap = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).cancelFavorite(bodyMap)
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
                    public void onNext(Boolean aBoolean) {
                        // A false reply still reaches onSuccess, so the listener must inspect the
                        // value.
                        listener.onSuccess(aBoolean, body);

                    }
                });
    }

    /**
     * tagId is a single String passed into the body as is. subjectId, page and size are not
     * checked here.
     */
    @Override
    public void getTagQuestionList(int subjectId, String tagId, int page, int size) {
        // subjectId and tagId select the questions, and page and size pick the slice.
        final GetTagQuestionPostBody body = new GetTagQuestionPostBody(context, subjectId, tagId, page, size);
        Map<String, String> bodyMap = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        // Uses getTagQuestion rather than getFavoriteQuestion, even though getFavoriteByTag also
        // filters by tag.
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getTagQuestion(bodyMap)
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
                    public void onNext(BaseListBean<QuestionBean> tagQuestion) {
                        // The paged wrapper is unwrapped to its content list, as in the other list
                        // calls.
                        List<QuestionBean> list = tagQuestion.getContent();
                        listener.onSuccess(list, body);
                    }
                });
    }
}
