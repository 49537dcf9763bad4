/*
 * Serializable id and name pair, both strings, readable through getters only.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class SearchKnowledgeBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
