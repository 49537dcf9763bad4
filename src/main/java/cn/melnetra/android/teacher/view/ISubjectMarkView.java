/*
 * Gives its implementer marking data: an error string, a TypicalResult, and a QuestionBean.
 * LikeResultBean and ShareResultBean results each arrive paired with a boolean flag, while
 * markSeparable and updateLike take a plain boolean. The remaining three callbacks, hideDialog,
 * addResult and markSuccess, carry no data.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.LikeResultBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.ShareResultBean;
import cn.melnetra.android.common.bean.TypicalResult;

public interface ISubjectMarkView {
    void showError(String error);
    void checkTypical(TypicalResult result);
    void hideDialog();
    void markSeparable(boolean isAvailable);
    void getQuestionDetail(QuestionBean questionBean);
    void updatePraise(boolean isPulish,LikeResultBean result);
    void updateLike(boolean isLike);
    void updateShare(boolean isPulish,ShareResultBean result);
    void addResult();
    void markSuccess();
}
