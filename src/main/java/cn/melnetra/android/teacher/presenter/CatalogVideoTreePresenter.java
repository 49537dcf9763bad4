/*
 * Loads the books a teacher has for a subject and the catalog tree of one book. Both requests go
 * through a CatalogVideoTreeModel that has this presenter as its listener. onSuccess sends a List
 * to getTeacherBook or a CatalogVideoTreeBean to getBookCatalogTree, depending on the post body.
 * onFail also shows the error on the view.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.CatalogVideoTreeBean;
import cn.melnetra.android.common.post.teacher.GetBookCatalogTreePostBody;
import cn.melnetra.android.common.post.teacher.GetInPutBookPostBody;
import cn.melnetra.android.teacher.Imodel.ICatalogVideoModel;
import cn.melnetra.android.teacher.model.CatalogVideoTreeModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.ICatalogVideoView;

import java.util.List;

public class CatalogVideoTreePresenter extends TeacherPresenter {

    private ICatalogVideoModel model;
    private ICatalogVideoView view;
    private Context context;

    public CatalogVideoTreePresenter(Context context, ICatalogVideoView view){
        this.context = context;
        this.view = view;
        model = new CatalogVideoTreeModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object tag, BasePostBody postBody) {
        if(postBody instanceof GetInPutBookPostBody){
            List getBookBeanList = (List)tag;
            view.getTeacherBook(getBookBeanList);
        }else if(postBody instanceof GetBookCatalogTreePostBody){
            CatalogVideoTreeBean body = (CatalogVideoTreeBean)tag;
            // The tag must be a CatalogVideoTreeBean; the whole tree arrives in that one object.
            view.getBookCatalogTree(body);
        }
    }


    @Override
    public void onFail(Context context, String errMsg) {
        super.onFail(context, errMsg);
        // The error is shown on the view after the base handler has run.
        view.showError(errMsg);
    }

    public void getTeacherBook(int subjectId){
        // Unlike the other models in these presenters, this model receives the stored context on
        // each call as well as in its constructor.
        model.getTeacherBook(context, subjectId);
    }

    public void getBookCatalogTree(String bookId){
        model.getBookCatalogTree(context, bookId);
    }
}
