/*
 * Fetches a book's chapter catalog and hands it to the view as one CatalogBean. The constructor
 * builds a BookCatalogModel and registers itself as its listener. getBookIdChapterList starts the
 * request, and onSuccess receives the result.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.CatalogBean;
import cn.melnetra.android.common.post.teacher.GetChapterListPostBody;
import cn.melnetra.android.teacher.Imodel.IBookCatalogModel;
import cn.melnetra.android.teacher.model.BookCatalogModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IBookCatalogView;

public class BookCatalogPresenter extends TeacherPresenter {

    /**
     * Holds the BookCatalogModel created in the constructor; every request goes through it.
     */
    private IBookCatalogModel iAssignQuesitonModel;
    private IBookCatalogView iAssignQuestionView;

    private Context context;

    public BookCatalogPresenter(Context context, IBookCatalogView iAssignQuestionView) {
        this.context = context;
        this.iAssignQuestionView = iAssignQuestionView;
        iAssignQuesitonModel = new BookCatalogModel(context);
        iAssignQuesitonModel.setListener(this);
    }

    @Override
    public void onSuccess(Object tag, BasePostBody postBody) {
        if(postBody instanceof GetChapterListPostBody){
            // Only a GetChapterListPostBody result is handled, and its tag must be a CatalogBean
            // or the cast throws.
            CatalogBean catalogBean = (CatalogBean)tag;
            iAssignQuestionView.showChapterDialog(catalogBean);
        }
    }

    @Override
    public void onFail(Context context, String errMsg) {
        // Errors reach only the base handler; the view is not told.
        super.onFail(context, errMsg);
    }

    public void getBookIdChapterList(String bookId){
        iAssignQuesitonModel.getChapterList(bookId);
    }
}
