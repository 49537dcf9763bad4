/*
 * Has three callbacks, each taking one list: KnowleageBean items for showKPoint, WrongReasonBean
 * items for showReason, and ExplainBean items for loadAudioList.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.ExplainBean;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.WrongReasonBean;

import java.util.List;

public interface IQuestionDetailView {
    void showKPoint(List<KnowleageBean> result);

    void showReason(List<WrongReasonBean> result);

    void loadAudioList(List<ExplainBean> result);
}
