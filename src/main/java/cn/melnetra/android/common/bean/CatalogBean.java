/*
 * Recursive serializable catalog node with id, name, depth, page, an integer question value, a
 * list of question content strings and child nodes of the same type in catalogs. All of them are
 * read through getters only.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class CatalogBean implements Serializable {
    private String id;
    private String name;
    private int depth;
    private int hasQuestion;
    private int page;
    private List<CatalogBean> catalogs;
    private List<String> questionContent;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDepth() {
        return depth;
    }

    public int getHasQuestion() {
        return hasQuestion;
    }

    public int getPage() {
        return page;
    }

    public List<CatalogBean> getCatalogs() {
        return catalogs;
    }

    public List<String> getQuestionContent() {
        return questionContent;
    }
}
