/*
 * Six request methods each build a post body, flatten it with Util.parseBody, and pass the service
 * call to request, which subscribes on the main thread and forwards the reply or the error message
 * to the current listener. The listener can come from the constructor or be swapped later through
 * setListener. Whichever one is set when a reply arrives receives it. The context is used to read
 * the token for each call and is handed to every post body.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.post.teacher.AddFavoriteGroupPostBody;
import cn.melnetra.android.common.post.teacher.CancelFavoritePostBody;
import cn.melnetra.android.common.post.teacher.CheckIsFavoritedPostBody;
import cn.melnetra.android.common.post.teacher.CheckTypicalPostBody;
import cn.melnetra.android.common.post.teacher.GetFavoriteGroupsPostBody;
import cn.melnetra.android.common.post.teacher.MoveToGroupPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.ITchQuestionModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 题目详情：收藏状态、收藏分组、收藏与取消收藏、典型例题
 * Each reply goes to the listener with the body that asked for it, so the presenter can tell them apart.
 */
public class TchQuestionModel implements ITchQuestionModel {
    private Context context;
    private ConenectionListener listener;

    public TchQuestionModel(Context context, ConenectionListener listener) {
        this.context = context;
        // Lets the model report right after construction without a separate setListener call.
        this.listener = listener;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    private TeacherService service() {
        return NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class);
    }

    /**
     * The result type stays generic, so the listener gets whatever the service call yields and
     * must cast it according to the body's class.
     */
    private <T> void request(Observable<T> observable, final BasePostBody body) {
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage may be null, and the listener receives that null as the
                        // message.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(T result) {
                        listener.onSuccess(result, body);
                    }
                });
    }

    @Override
    public void checkTypical(String teacherId, String questionId) {
        CheckTypicalPostBody body = new CheckTypicalPostBody(context, teacherId, questionId);
        request(service().checkTypical(Util.parseBody(body)), body);
    }

    /**
     * checkIsFollow reaches the checkIsFavorited endpoint, so its reply arrives with a
     * CheckIsFavoritedPostBody.
     */
    @Override
    public void checkIsFollow(String questionId) {
        CheckIsFavoritedPostBody body = new CheckIsFavoritedPostBody(context, questionId);
        request(service().checkIsFavorited(Util.parseBody(body)), body);
    }

    @Override
    public void addFavoriteGroup(String groupName, int seq) {
        AddFavoriteGroupPostBody body = new AddFavoriteGroupPostBody(context, groupName, seq);
        request(service().addFavoriteGroup(Util.parseBody(body)), body);
    }

    /**
     * getTagGroups answers with a GetFavoriteGroupsPostBody, so a listener matching on the body's
     * class must look for that type.
     */
    @Override
    public void getTagGroups() {
        GetFavoriteGroupsPostBody body = new GetFavoriteGroupsPostBody(context);
        request(service().getFavoriteGroups(Util.parseBody(body)), body);
    }

    @Override
    public void cancelFavorite(String followId) {
        CancelFavoritePostBody body = new CancelFavoritePostBody(context, followId);
        request(service().cancelFavorite(Util.parseBody(body)), body);
    }

    /**
     * Favoriting files the question under a tag group through moveToGroup. The listener therefore
     * sees a MoveToGroupPostBody with this reply, not a favorite-specific body.
     */
    @Override
    public void addFavorite(String questionServerId, String tagId) {
        MoveToGroupPostBody body = new MoveToGroupPostBody(context, questionServerId, tagId);
        request(service().moveToGroup(Util.parseBody(body)), body);
    }
}
