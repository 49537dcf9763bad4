/*
 * Delivers a FavoriteGroup list to showGroupsDialog, and single FavoriteGroup items to
 * moveGroupSuccess and checkIsFavorited.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.FavoriteGroup;

import java.util.List;

public interface IQuestionShowView {
    void showGroupsDialog(List<FavoriteGroup> favoriteGroups);

    void moveGroupSuccess(FavoriteGroup group);

    void checkIsFavorited(FavoriteGroup favoriteGroup);
}
