/*
 * Delivers an error string, a FavoriteGroup list, single FavoriteGroup items, and a boolean
 * through updateIcon, plus the no-data creatGroupCallBack and cancelSuccess signals.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.FavoriteGroup;

import java.util.List;

public interface ITchQuestionView {
    void showError(String error);
    void savaGroups(List<FavoriteGroup> favoriteGroups);
    void addSuccess(FavoriteGroup favoriteGroups);
    void creatGroupCallBack();
    void updateIcon(boolean checked);
    void showCheckStatus(FavoriteGroup favoriteGroups);
    void cancelSuccess();
}
