/*
 * Delivers a no-argument onFail, a QuestionBean list, a TestUnitfiedVideoBean list through
 * getQuesionIds, and a no-data updateList signal.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TestUnitfiedVideoBean;

import java.util.List;

public interface ITestUnifiedVoiceExplanationView {
    void onFail();

    void getQuestionList(List<QuestionBean> questionList);

    void getQuesionIds(List<TestUnitfiedVideoBean> testUnitfiedVideoList);

    void updateList();
}
