/*
 * Backs the teacher's favorites screen. It fetches favorite questions (all of them, by tag name,
 * or by subject and tag id), moves one into a group, and removes one from favorites. The presenter
 * registers with the model through setListener, and onSuccess routes by post body class. The three
 * fetch kinds all end in the same loadQuestion call, so the view cannot tell which query produced
 * a list.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.CancelFavoritePostBody;
import cn.melnetra.android.common.post.teacher.GetAllFavoriteQuestionPostBody;
import cn.melnetra.android.common.post.teacher.GetFavoriteByTagPostBody;
import cn.melnetra.android.common.post.teacher.GetTagQuestionPostBody;
import cn.melnetra.android.common.post.teacher.MoveToGroupPostBody;
import cn.melnetra.android.teacher.Imodel.IFavoriteModel;
import cn.melnetra.android.teacher.model.FavoriteModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IFavoriteView;

import java.util.List;

public class FavoritePresenter extends TeacherPresenter {
    private Context context;
    private IFavoriteView view;
    private IFavoriteModel model;

    public FavoritePresenter(Context context, IFavoriteView iFavoriteView) {
        this.context = context;
        this.view = iFavoriteView;
        model = new FavoriteModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object object, BasePostBody post) {
        if (post instanceof GetAllFavoriteQuestionPostBody) {
            List favoriteQuestionList = (List) object;
            view.loadQuestion(favoriteQuestionList);
        } else if (post instanceof GetFavoriteByTagPostBody) {
            List favoriteQuestionList = (List) object;
            view.loadQuestion(favoriteQuestionList);
        } else if (post instanceof MoveToGroupPostBody) {
            // Move and cancel results are not read; only the success itself is reported to the
            // view.
            view.moveSuccess();
        } else if (post instanceof CancelFavoritePostBody) {
            view.cancelSuccess();
        } else if (post instanceof GetTagQuestionPostBody) {
            List favoriteQuestionList = (List) object;
            view.loadQuestion(favoriteQuestionList);
        }
    }

    @Override
    public void onFail(Context context, String errorMsg) {
        // Does not call the parent's onFail, unlike the other presenters here, so any handling
        // there is skipped; the error text goes to showError as it is.
        view.showError(errorMsg);
    }

    /**
     * 获取收藏夹题目列表
     *
     * @param page     页数
     * @param pageSize 页面大小
     */
    public void getFavoriteQuesiton(int page, int pageSize) {
        model.getFavoriteQuestion(page, pageSize);
    }

    /**
     * 根据标签获取列表
     *
     * @param tag 标签名
     */
    public void getFavoriteByTag(String tag) {
        model.getFavoriteByTag(tag);
    }

    /**
     * 移动收藏题目到分组
     *
     * @param questionId
     * @param groupId
     */
    public void moveToGroup(String questionId, String groupId) {
        model.moveToGroup(questionId, groupId);
    }

    /**
     * 移出收藏夹
     *
     * @param quesitonId
     */
    public void cancelFavorite(String quesitonId) {

        model.cancelFavorite(quesitonId);
    }

    /**
     * Forwards subjectId, tagId, page and size to the model in this order, unchanged.
     */
    public void getTagQuestionList(int subjectId, String tagId, int page, int size) {
        model.getTagQuestionList(subjectId, tagId, page, size);
    }
}
