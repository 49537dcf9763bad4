/*
 * Event carrying the question list loaded for one catalog, paired with that catalog's id so
 * receivers can match the result to the catalog they asked for.
 */
package cn.melnetra.android.teacher.assign.catalog.async;

import cn.melnetra.android.common.model.result.QuestionList;

public class OnGetCatalogQuestionList {
    int catalogId;
    QuestionList result;

    public OnGetCatalogQuestionList(int catalogId, QuestionList result) {
        this.catalogId = catalogId;
        this.result = result;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public QuestionList getResult() {
        return result;
    }
}
