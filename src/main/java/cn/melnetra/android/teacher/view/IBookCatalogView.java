/*
 * Receives either an error string or one CatalogBean, which goes to showChapterDialog.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.CatalogBean;

public interface IBookCatalogView {
    void showError(String error);
    void showChapterDialog(CatalogBean catalogList);
}
