/*
 * Delivers a SearchKnowledgeBean list, a single SearchKnowledgeBean through getCreateKnowledge,
 * and a no-data setKnowledge signal.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.SearchKnowledgeBean;

import java.util.List;

public interface ISearchKnowledgeView {
    void getCatalogKnowlegde(List<SearchKnowledgeBean> searchKnowledgeBeen);

    void getCreateKnowledge(SearchKnowledgeBean searchKnowledgeBeen);

    void setKnowledge();
}
