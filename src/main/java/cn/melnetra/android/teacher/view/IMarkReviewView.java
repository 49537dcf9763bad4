/*
 * Delivers WrongReasonBean and KnowleageBean lists, a single QuestionBean through loadQuestion,
 * and a no-data update signal, each through its own callback.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.WrongReasonBean;

import java.util.List;

public interface IMarkReviewView {
    void showReason(List<WrongReasonBean> result);

    void showKPoint(List<KnowleageBean> result);

    void update();

    void loadQuestion(QuestionBean questionBean);
}
