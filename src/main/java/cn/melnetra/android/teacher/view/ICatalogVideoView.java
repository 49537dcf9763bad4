/*
 * Gives its implementer a no-data addSuccess signal, an error string, a single
 * CatalogVideoTreeBean tree, and a list of BookInfoBean items through getTeacherBook.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.common.bean.CatalogVideoTreeBean;

import java.util.List;

public interface ICatalogVideoView {
    void addSuccess();

    void showError(String error);

    void getBookCatalogTree(CatalogVideoTreeBean catalogVideoTreeBeanList);

    void getTeacherBook(List<BookInfoBean> bookinfos);
}
