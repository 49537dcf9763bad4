/*
 * Delivers a single GetPaperStatusBean, a single GetObjectiveQuestion, the Boolean outcome of
 * setMarkWay, and a message string through onFail.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.GetObjectiveQuestion;
import cn.melnetra.android.common.bean.GetPaperStatusBean;

public interface ITaskCollectView {
    void getPaperStatus(GetPaperStatusBean paperStatusBean);

    void getObjectiveQuestions(GetObjectiveQuestion question);

    void setMarkWay(Boolean success);


    void onFail(String msg);
}
