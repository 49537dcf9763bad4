/*
 * Read-only detail of a question in a word paper: ids, number, type name and content, plus two
 * lists of bound entries of the same search-knowledge type, one for knowledge and one for ability
 * attainment.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class WordPaperDetailBean implements Serializable {
    private String id;
    private String catalogId;
    private String number;
    private String typeName;
    private String content;
    /**
     * Int flag stored beside the ability-attainment list; this class does not tie the two
     * together, so the list's contents don't depend on the flag.
     */
    private int abilityAttainmentEnable;
    private List<SearchKnowledgeBean> boundedKnowledgeList;
    private List<SearchKnowledgeBean> boundedAbilityAttainmentList;

    public String getId() {
        return id;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getNumber() {
        return number;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getContent() {
        return content;
    }

    public int getAbilityAttainmentEnable() {
        return abilityAttainmentEnable;
    }

    public List<SearchKnowledgeBean> getBoundedKnowledgeList() {
        return boundedKnowledgeList;
    }

    public List<SearchKnowledgeBean> getBoundedAbilityAttainmentList() {
        return boundedAbilityAttainmentList;
    }
}
