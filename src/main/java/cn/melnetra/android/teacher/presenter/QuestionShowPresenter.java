/*
 * Supports showing a question with favourite tagging. It checks whether a question is already
 * favourited, fetches the tag groups for a picker dialog, and files a question under a chosen tag.
 * onSuccess dispatches on the post body type: it passes a FavoriteGroup for the check and move
 * results, and a List<FavoriteGroup> for the group list. The constructor registers the presenter
 * as the model's listener.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.post.teacher.CheckIsFavoritedPostBody;
import cn.melnetra.android.common.post.teacher.GetFavoriteGroupsPostBody;
import cn.melnetra.android.common.post.teacher.MoveToGroupPostBody;
import cn.melnetra.android.teacher.Imodel.IQuestionShowModel;
import cn.melnetra.android.teacher.model.QuestionShowModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IQuestionShowView;

import java.util.List;

public class QuestionShowPresenter extends TeacherPresenter {
    private Context context;
    private IQuestionShowView view;
    private IQuestionShowModel model;

    public QuestionShowPresenter(Context context, IQuestionShowView view) {
        this.context = context;
        this.view = view;
        model = new QuestionShowModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        if (postBody instanceof CheckIsFavoritedPostBody) {
            FavoriteGroup group = (FavoriteGroup) o;
            view.checkIsFavorited(group);
        } else if (postBody instanceof GetFavoriteGroupsPostBody) {
            // This generic cast is unchecked, as in MineQuetionPresenter. Mismatched elements fail
            // only when the view reads them.
            List<FavoriteGroup> groups = (List<FavoriteGroup>) o;
            view.showGroupsDialog(groups);
        } else if (postBody instanceof MoveToGroupPostBody) {
            FavoriteGroup group = (FavoriteGroup) o;
            view.moveGroupSuccess(group);
        }

    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    public void checkIsFavorited(String id) {
        model.checkIsFavorited(id);
    }


    public void showGroups() {
        // The public name differs from the model call getTagGroups. The group list reaches the
        // view through showGroupsDialog in onSuccess.
        model.getTagGroups();
    }

    public void addFavorite(String questionId, String tagId) {
        // questionId and tagId go to the model unchanged. The view learns the outcome through
        // moveGroupSuccess.
        model.addFavorite(questionId, tagId);
    }
}
