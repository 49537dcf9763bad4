/*
 * Serializable wrapper for a list of ReviseQuestionWrong questions; the setter keeps the caller's
 * list itself, so later changes to it show through the getter.
 */
package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;
import java.util.List;

public class CatalogDestributionList implements Serializable {
    private List<ReviseQuestionWrong> catalogQuestionList;

    public List<ReviseQuestionWrong> getCatalogQuestionList() {
        return catalogQuestionList;
    }

    public void setCatalogQuestionList(List<ReviseQuestionWrong> catalogQuestionList) {
        this.catalogQuestionList = catalogQuestionList;
    }
}
