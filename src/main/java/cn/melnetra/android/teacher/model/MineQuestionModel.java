/*
 * Manages the teacher's favourite groups over the network: listing them, adding one, renaming one
 * and deleting one. Each method turns its post body into a string map with Util.parseBody, sends
 * it with the "T_TOKEN" preference through a TeacherService from NewApi, and observes the response
 * on the main thread. Results go to the single listener's onSuccess together with the body that
 * was sent; errors go to onFail with the context and the message. The listener must be set before
 * a request returns, since the callbacks do not check it for null.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.post.teacher.AddFavoriteGroupPostBody;
import cn.melnetra.android.common.post.teacher.DeleteGroupPostBody;
import cn.melnetra.android.common.post.teacher.GetFavoriteGroupsPostBody;
import cn.melnetra.android.common.post.teacher.RenameGroupPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IMineQuestionModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MineQuestionModel implements IMineQuestionModel {

    /**
     * Builds each body, is the source for the token lookup, and is handed to onFail.
     */
    private Context context;

    /**
     * Shared by all four requests; because the body accompanies every result, the listener can
     * tell a list load from an add, rename or delete.
     */
    private ConenectionListener listener;

    public MineQuestionModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        // The callbacks read this field at the moment they fire, so replacing it redirects
        // responses that are still pending.
        this.listener = listener;
    }

    @Override
    public void getMineGroups() {
        // The list request's body is built from the context alone; there are no arguments to
        // filter by.
        final GetFavoriteGroupsPostBody body = new GetFavoriteGroupsPostBody(context);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .getFavoriteGroups(map).observeOn(AndroidSchedulers.mainThread())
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
                        // The list is forwarded as received, so an empty list is reported through
                        // onSuccess, not as a failure.
                        listener.onSuccess(favoriteGroups, body);
                    }
                });
    }

    @Override
    public void addFavoriteGroup(String name, int seq) {
        // The name and seq are not checked here, so a blank name is sent as is.
        final AddFavoriteGroupPostBody body = new AddFavoriteGroupPostBody(context, name, seq);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .addFavoriteGroup(map).observeOn(AndroidSchedulers.mainThread())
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
                        // The listener gets the FavoriteGroup object returned by the server, not
                        // one built locally from the requested name and seq.
                        listener.onSuccess(favoriteGroup, body);
                    }
                });
    }

    @Override
    public void reNameGroup(String name, String groupId, int seq) {
        // A rename also sends the seq with the new name. The returned group is passed to the
        // listener unchanged.
        final RenameGroupPostBody body = new RenameGroupPostBody(context, name, groupId, seq);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .renameGroup(map).observeOn(AndroidSchedulers.mainThread())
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

    @Override
    public void deleteGroup(String groupId) {
        // Only the group id is sent; the Boolean reply is forwarded as is, so false still arrives
        // through onSuccess.
        final DeleteGroupPostBody body = new DeleteGroupPostBody(context, groupId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .deleteGroup(map).observeOn(AndroidSchedulers.mainThread())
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


}
