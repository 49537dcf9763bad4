/*
 * Has one callback, which gives the implementer a list of QuestionBean items through
 * divideQuestion.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

public interface ITaskMarkView {
    void divideQuestion(List<QuestionBean> questionBeen);
}
