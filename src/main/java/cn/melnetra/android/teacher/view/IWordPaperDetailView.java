/*
 * Delivers a WordPaperDetailBean list, a SearchKnowledgeBean list through getAllAbility, and a
 * no-data pushQuestionDetails signal.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.SearchKnowledgeBean;
import cn.melnetra.android.common.bean.WordPaperDetailBean;

import java.util.List;

public interface IWordPaperDetailView {
    void getQuestionDetails(List<WordPaperDetailBean> wordPaperDetailBeanList);

    void pushQuestionDetails();

    void getAllAbility(List<SearchKnowledgeBean> searchKnowledgeBeen);
}
