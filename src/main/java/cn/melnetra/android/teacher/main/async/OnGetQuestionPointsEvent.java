/*
 * Event wrapping a CatalogList, passed to the constructor and returned by the capitalised
 * GetCatalogList accessor.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.model.entity.wrong.CatalogList;

public class OnGetQuestionPointsEvent {
    private CatalogList questionCatalog;

    public OnGetQuestionPointsEvent(CatalogList catalog) {
        questionCatalog = catalog;
    }

    public CatalogList GetCatalogList() {
        return questionCatalog;
    }
}
