package cn.melnetra.android.teacher.Imodel;

public interface ISearchKnowledgeModel extends BaseModel {
    void searchCatalogId(String catalogId);
    void searchName(String name);
    /**
     * Sends one knowledgeInfo string together with an array of ids.
     */
    void setKnowledge(String knowledgeInfo,String[] ids);
    void createKnowledge(String name);
}
