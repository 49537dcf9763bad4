/*
 * Handles a teacher's favourite questions: it checks whether a question is favourited, loads the
 * favourite groups and files a question into a group. Each method builds a post body, flattens it
 * with Util.parseBody, calls TeacherService with the teacher token from shared preferences and
 * observes the reply on the main thread. Successes reach the shared listener with the body that
 * produced them, and failures reach it with the context and the error message.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.post.teacher.CheckIsFavoritedPostBody;
import cn.melnetra.android.common.post.teacher.GetFavoriteGroupsPostBody;
import cn.melnetra.android.common.post.teacher.MoveToGroupPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IQuestionShowModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class QuestionShowModel implements IQuestionShowModel {
    private Context context;
    /**
     * All three requests report through this field, so setListener must be called before any reply
     * arrives.
     */
    private ConenectionListener listener;

    public QuestionShowModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void checkIsFavorited(String questionId) {
        // Final so the subscriber can hand the same body back with the result.
        final CheckIsFavoritedPostBody body = new CheckIsFavoritedPostBody(context, questionId);
        Map<String, String> param = Util.parseBody(body);
        // The token is fetched from preferences on each call rather than stored in the model.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"T_TOKEN"))
                .create(TeacherService.class)
                .checkIsFavorited(param)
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
                    public void onNext(FavoriteGroup favoriteGroup) {
                        // The check returns a single FavoriteGroup rather than a flag, and it is
                        // forwarded as is.
                        listener.onSuccess(favoriteGroup, body);
                    }
                });

    }

    @Override
    public void getTagGroups() {
        // Only the context goes into this body, so the request names no question.
        final GetFavoriteGroupsPostBody body = new GetFavoriteGroupsPostBody(context);
        Map<String, String> param = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"T_TOKEN"))
                .create(TeacherService.class)
                .getFavoriteGroups(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<FavoriteGroup>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<FavoriteGroup> favoriteGroups) {
                        // The whole group list is handed over at once, with no paging here.
                        listener.onSuccess(favoriteGroups, body);
                    }
                });

    }

    /**
     * Files the question through moveToGroup. questionId and tagId go into the body unchanged.
     */
    @Override
    public void addFavorite(String questionId, String tagId) {
        final MoveToGroupPostBody body = new MoveToGroupPostBody(context, questionId, tagId);
        Map<String, String> param = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"T_TOKEN"))
                .create(TeacherService.class)
                .moveToGroup(param)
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
                    public void onNext(FavoriteGroup favoriteGroup) {
                        listener.onSuccess(favoriteGroup, body);
                    }
                });

    }

}
