/*
 * Receives a list of BookInfoBean items to load, or an error string through onFail.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.BookInfoBean;

import java.util.List;

public interface IBookListView {
    void loadBookList(List<BookInfoBean> books);
    void onFail(String error);
}
