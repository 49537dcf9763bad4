/*
 * Pages through the questions under one catalog entry and shows each page on the view.
 * getCatalogQuestionList sends the catalog id, page number and page size to a
 * CatalogQuestionModel. The model calls back into onSuccess, which shows the list only when the
 * post body is a GetQuestionByCatalogPostBody.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.GetQuestionByCatalogPostBody;
import cn.melnetra.android.teacher.Imodel.ICatalogQuestionModel;
import cn.melnetra.android.teacher.model.CatalogQuestionModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.ICatalogQuestionView;

import java.util.List;

public class CatalogQuestionPresenter extends TeacherPresenter {

    private ICatalogQuestionModel model;
    private ICatalogQuestionView view;
    private Context context;

    public CatalogQuestionPresenter(Context context, ICatalogQuestionView view){
        this.context = context;
        this.view = view;
        model = new CatalogQuestionModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object tag, BasePostBody postBody) {
       if(postBody instanceof GetQuestionByCatalogPostBody){
           List questionInfoBeanList = (List)tag;
           view.showQuestion(questionInfoBeanList);
       }
    }

    @Override
    public void onFail(Context context, String errMsg) {
        // Errors go to the base handler only; the view gets no call.
        super.onFail(context, errMsg);
    }

    /**
     * Page and size are passed through unchecked, and the model decides which page number comes
     * first.
     */
    public void getCatalogQuestionList(String catalogId, int beanPage, int beanSize){
        model.getQuestionByCatalog(catalogId, beanPage,beanSize);
    }
}
