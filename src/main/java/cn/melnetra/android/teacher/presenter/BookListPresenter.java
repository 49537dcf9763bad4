/*
 * Loads the books for a subject id and passes them to the view. Failures are reported to both the
 * base handler and the view. getBookList sends the request through a BookListModel that has this
 * presenter as its listener, so the answer comes back through onSuccess or onFail.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.GetBookListPostBody;
import cn.melnetra.android.teacher.Imodel.IBookListModel;
import cn.melnetra.android.teacher.model.BookListModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IBookListView;

import java.util.List;

/**
 * Presenter that loads the book list for a subject.
 */
public class BookListPresenter extends TeacherPresenter{

    private IBookListModel iBookListModel;
    private IBookListView iBookListView;
    private Context context;

    public BookListPresenter(Context context, IBookListView iBookListView){
        this.context = context;
        this.iBookListView = iBookListView;
        iBookListModel = new BookListModel(context);
        iBookListModel.setListener(this);
    }

    @Override
    public void onSuccess(Object tag, BasePostBody postBody) {
        if(postBody instanceof GetBookListPostBody){
            // The tag arrives as an untyped List and is passed straight to loadBookList without
            // its contents being checked.
            List bookBeen = (List)tag;
            iBookListView.loadBookList(bookBeen);
        }
    }

    @Override
    public void onFail(Context context, String errMsg) {
        super.onFail(context, errMsg);
        // The view receives the error text after the base handler has run.
        iBookListView.onFail(errMsg);
    }

    public void getBookList(int subjectId){
        iBookListModel.getBookList(subjectId);
    }
}
