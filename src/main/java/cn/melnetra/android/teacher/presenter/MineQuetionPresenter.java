/*
 * Drives the favourite-group (tag) screen. The public methods ask the model to list, add, rename
 * or delete groups, and onSuccess chooses the view callback by the type of the finished request's
 * post body. Add and rename results arrive as a single FavoriteGroup and the group list as
 * List<FavoriteGroup>. Delete passes no data to the view. The constructor registers the presenter
 * as the model's listener.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.post.teacher.AddFavoriteGroupPostBody;
import cn.melnetra.android.common.post.teacher.DeleteGroupPostBody;
import cn.melnetra.android.common.post.teacher.GetFavoriteGroupsPostBody;
import cn.melnetra.android.common.post.teacher.RenameGroupPostBody;
import cn.melnetra.android.teacher.Imodel.IMineQuestionModel;
import cn.melnetra.android.teacher.model.MineQuestionModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IMineQuestionView;

import java.util.List;

public class MineQuetionPresenter extends TeacherPresenter {
    private Context context;
    private IMineQuestionView view;
    private IMineQuestionModel model;

    public MineQuetionPresenter(Context context, IMineQuestionView view) {
        this.context = context;
        this.view = view;
        model = new MineQuestionModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        if (postBody instanceof GetFavoriteGroupsPostBody) {
            // This generic cast is unchecked. A list with other element types would only fail
            // later, when the view reads an element.
            List<FavoriteGroup> groups = (List<FavoriteGroup>) o;
            view.loadFavoriteGroups(groups);
        } else if (postBody instanceof AddFavoriteGroupPostBody) {
            FavoriteGroup group = (FavoriteGroup) o;
            // A newly added group is handed over on its own, so the view has to merge it into the
            // list it already shows.
            view.updateGroups(group);
        } else if (postBody instanceof RenameGroupPostBody) {
            FavoriteGroup group = (FavoriteGroup) o;
            view.updateGroupName(group);
        } else if (postBody instanceof DeleteGroupPostBody) {
            // Nothing from the response is passed, so removeGroup receives no id from this
            // presenter.
            view.removeGroup();
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    public void getMineGroups() {
        model.getMineGroups();
    }

    /**
     * 添加标签
     *
     * @param tagName
     * @param seq
     */
    public void addFavoriteGroup(String tagName, int seq) {
        // tagName and seq go to the model unchanged. No check for an empty name happens here.
        model.addFavoriteGroup(tagName, seq);
    }

    /**
     * 编辑标签
     *
     * @param name
     * @param groupId
     * @param seq
     */
    public void reNameGroup(String name, String groupId, int seq) {
        // The seq is passed to the model unchanged.
        model.reNameGroup(name, groupId, seq);
    }

    /**
     * 删除标签
     *
     * @param id
     */
    public void deleteGroup(String id) {
        model.deleteGroup(id);
    }
}
