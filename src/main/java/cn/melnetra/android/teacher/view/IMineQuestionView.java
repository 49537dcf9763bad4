/*
 * Delivers the full FavoriteGroup list, single FavoriteGroup items through updateGroups and
 * updateGroupName, an error string, and a no-data removeGroup signal.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.FavoriteGroup;

import java.util.List;

public interface IMineQuestionView {
    void loadFavoriteGroups(List<FavoriteGroup> favoriteGroupList);
    void updateGroups(FavoriteGroup group);
    void showError(String error);
    void updateGroupName(FavoriteGroup group);
    void removeGroup();
}
