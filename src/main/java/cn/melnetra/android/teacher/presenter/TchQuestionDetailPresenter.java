/*
 * Handles the favorite and typical-question actions of the question detail screen: each public
 * method forwards to TchQuestionModel, and results come back in onSuccess, where the request
 * body's class selects the view callback. The model receives this presenter in its constructor
 * instead of through setListener. Favorites are organised in groups that can be listed and
 * created, and a question can be added to a group or removed from favorites.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.post.teacher.AddFavoriteGroupPostBody;
import cn.melnetra.android.common.post.teacher.CancelFavoritePostBody;
import cn.melnetra.android.common.post.teacher.CheckIsFavoritedPostBody;
import cn.melnetra.android.common.post.teacher.CheckTypicalPostBody;
import cn.melnetra.android.common.post.teacher.GetFavoriteGroupsPostBody;
import cn.melnetra.android.common.post.teacher.MoveToGroupPostBody;
import cn.melnetra.android.teacher.Imodel.ITchQuestionModel;
import cn.melnetra.android.teacher.model.TchQuestionModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.ITchQuestionView;

import java.util.List;

public class TchQuestionDetailPresenter extends TeacherPresenter {
    private Context context;
    private ITchQuestionView view;
    private ITchQuestionModel model;

    public TchQuestionDetailPresenter(Context context, ITchQuestionView view) {
        this.context = context;
        this.view = view;
        // Passing this at construction puts the listener in place as soon as the model exists,
        // before any request method can run.
        model = new TchQuestionModel(context, this);
    }

    @Override
    public void onSuccess(Object result, BasePostBody body) {
        if (body instanceof CheckIsFavoritedPostBody) {
            FavoriteGroup favoriteGroup = (FavoriteGroup) result;
            view.showCheckStatus(favoriteGroup);
        } else if (body instanceof GetFavoriteGroupsPostBody) {
            // Unchecked cast: the element type is not verified here, so a wrong element fails only
            // later, when the view reads it as a FavoriteGroup.
            List<FavoriteGroup> groups = (List<FavoriteGroup>) result;
            view.savaGroups(groups);
        } else if (body instanceof MoveToGroupPostBody) {
            FavoriteGroup group = (FavoriteGroup) result;
            view.addSuccess(group);
        } else if (body instanceof CancelFavoritePostBody) {
            // A cancel success carries no data to the view; the view only learns that the call
            // succeeded.
            view.cancelSuccess();
        } else if (body instanceof CheckTypicalPostBody) {
            // Unboxing to boolean throws NullPointerException if the result is null and
            // ClassCastException if it is not a Boolean.
            boolean isTpyical = (boolean) result;
            view.updateIcon(isTpyical);
        } else if (body instanceof AddFavoriteGroupPostBody) {
            view.creatGroupCallBack();
        }
    }

    @Override
    public void onFail(Context context, String result) {
        super.onFail(context, result);
    }
    public void checkIsFollow ( String id){
        model.checkIsFollow(id);
    }

    public void getTagGroups () {
        model.getTagGroups();
    }

    public void addFavorite ( String questionId, String tagId){
        model.addFavorite(questionId, tagId);
    }
    public void cancelFavorite ( String favoriteId){
        model.cancelFavorite(favoriteId);
    }
    public void checkTypical (String teacherId, String questionId){
        model.checkTypical(teacherId, questionId);
    }
    public void addFavoriteGroup (String groupName, int seq){
        model.addFavoriteGroup(groupName, seq);
    }

}
