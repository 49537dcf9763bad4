/*
 * Has four callbacks, each taking a list of its own bean type: WrongReasonBean items go to
 * showReasonList, WrongChapterBean items to showChapterList, WrongSectionBean items to
 * showSectionList, and WrongPointBean items to showPointList.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.WrongChapterBean;
import cn.melnetra.android.common.bean.WrongPointBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.bean.WrongSectionBean;

import java.util.List;

public interface ITchQuestionDestributeView {
    void showReasonList(List<WrongReasonBean> result);

    void showChapterList(List<WrongChapterBean> result);

    void showSectionList(List<WrongSectionBean> result);

    void showPointList(List<WrongPointBean> result);
}
