package cn.melnetra.android.teacher.Imodel;

public interface ISearchKnowledgeModel extends BaseModel {
    void searchCatalogId(String catalogId);
    void searchName(String name);
    /**
     * Sends one questionId string together with an array of knowledge ids.
     */
    void setKnowledge(String questionId,String[] knowledgeIds);
    void createKnowledge(String name);
}
