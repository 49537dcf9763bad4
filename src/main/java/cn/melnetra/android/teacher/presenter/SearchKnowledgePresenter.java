/*
 * Each public method forwards its arguments unchanged to a SearchKnowledgeModel built in the
 * constructor, with this presenter registered as its listener. onSuccess picks a branch by the
 * runtime type of the request body. Catalog results reach the view as a list, a created knowledge
 * point reaches it as a SearchKnowledgeBean, and a set-knowledge reply only triggers the view's
 * no-argument setKnowledge.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.SearchKnowledgeBean;
import cn.melnetra.android.common.post.teacher.ChangeCatalogPostBody;
import cn.melnetra.android.common.post.teacher.SetKnowledgeAndAbilityPostBody;
import cn.melnetra.android.common.post.teacher.addSearchKnowledgePostBody;
import cn.melnetra.android.teacher.Imodel.ISearchKnowledgeModel;
import cn.melnetra.android.teacher.model.SearchKnowledgeModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.ISearchKnowledgeView;

import java.util.List;

/**
 * Presenter for searching knowledge points by catalog or name, creating one, and attaching chosen
 * ones to a question.
 */
public class SearchKnowledgePresenter extends TeacherPresenter{
    private ISearchKnowledgeView view;
    private ISearchKnowledgeModel model;
    private Context context;
    public SearchKnowledgePresenter(Context context, ISearchKnowledgeView view) {
        this.context=context;
        this.view=view;
        this.model=new SearchKnowledgeModel(context);
        this.model.setListener(this);
    }
    @Override
    public void onSuccess(Object response, BasePostBody sign) {
        // The types are tested in this order, and a body of any other type causes no view call.
        if(sign instanceof ChangeCatalogPostBody) {
            List catalogKnowlegdes=(List) response;
            this.view.getCatalogKnowlegde(catalogKnowlegdes);
        }else if(sign instanceof SetKnowledgeAndAbilityPostBody){
            // The cast needs a Boolean reply; any other type throws ClassCastException before the
            // view is called.
            Boolean isSuccess= (Boolean) response;
            this.view.setKnowledge();
        }else if(sign instanceof addSearchKnowledgePostBody){
            SearchKnowledgeBean searchKnowledge=(SearchKnowledgeBean) response;
            this.view.getCreateKnowledge(searchKnowledge);
        }
    }
    public void searchCatalogId(String catalogId){
        this.model.searchCatalogId(catalogId);
    }
    public void createKnowledge(String name){
        this.model.createKnowledge(name);
    }
    public void searchName(String name){
        this.model.searchName(name);
    }
    /**
     * The whole knowledgeIds array goes to the model in a single call, so several points can be
     * attached to one question at once.
     */
    public void setKnowledge(String questionId, String[] knowledgeIds){
        this.model.setKnowledge(questionId,knowledgeIds);
    }
    @Override
    public void onFail(Context context, String msg) {
        super.onFail(context, msg);
    }
}
