/*
 * Declares three callbacks, each receiving the QuestionBean that a question-content action applies
 * to.
 */
package cn.melnetra.android.common.listener;

import cn.melnetra.android.common.bean.QuestionBean;

public interface QuestionContentClickListener {
    void addAudio(QuestionBean questionBean);

    void markQuestion(QuestionBean questionBean);

    void followQuestion(QuestionBean questionBean);
}
