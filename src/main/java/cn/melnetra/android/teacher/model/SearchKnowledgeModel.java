/*
 * Runs four knowledge requests: listing entries under a catalog id, searching by name, creating an
 * entry by name, and attaching a set of knowledge ids to a question. Each one builds a post body,
 * flattens it with Util.parseBody and calls a TeacherService endpoint with the token stored under
 * T_TOKEN. The result is delivered on the Android main thread to one shared ConenectionListener,
 * paired with the body so the listener can tell the requests apart. setListener has to be called
 * before any result arrives.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.SearchKnowledgeBean;
import cn.melnetra.android.common.post.teacher.ChangeCatalogPostBody;
import cn.melnetra.android.common.post.teacher.SetKnowledgeAndAbilityPostBody;
import cn.melnetra.android.common.post.teacher.addSearchKnowledgePostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.ISearchKnowledgeModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class SearchKnowledgeModel implements ISearchKnowledgeModel {
    private ConenectionListener listener;
    private Context context;

    public SearchKnowledgeModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void searchCatalogId(String catalogId) {
        // Catalog lookup and name search both send a ChangeCatalogPostBody and both return a List
        // of SearchKnowledgeBean. The listener therefore has to read the body's fields, not its
        // class, to know which request answered.
        final ChangeCatalogPostBody body = new ChangeCatalogPostBody(context, catalogId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"T_TOKEN"))
                .create(TeacherService.class).byCatalogList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SearchKnowledgeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable's message is passed on as it is and may be null.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<SearchKnowledgeBean> bean) {
                        listener.onSuccess(bean, body);


                    }
                });
    }

    @Override
    public void searchName(String name) {
        // The catalog id is passed as null here and the name fills the third argument, so the same
        // body class carries a name search.
        final ChangeCatalogPostBody body = new ChangeCatalogPostBody(context,null,name);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"T_TOKEN"))
                .create(TeacherService.class).byNameSearch(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SearchKnowledgeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<SearchKnowledgeBean> bean) {
                        listener.onSuccess(bean, body);
                    }
                });
    }

    @Override
    public void createKnowledge(String name) {
        final addSearchKnowledgePostBody body = new addSearchKnowledgePostBody(context, name);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"T_TOKEN"))
                .create(TeacherService.class).addSearchKnowledge(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchKnowledgeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(SearchKnowledgeBean bean) {
                        // Unlike the two searches, success here yields a single
                        // SearchKnowledgeBean rather than a list.
                        listener.onSuccess(bean, body);
                    }
                });
    }

    @Override
    public void setKnowledge(String quesId, String[] knowledgesId) {
        // The body carries only the question id, with its second argument left null. The knowledge
        // ids go to knowledgesWordPaper as a separate array beside the map, so they are not part
        // of what Util.parseBody produces.
        final SetKnowledgeAndAbilityPostBody body = new SetKnowledgeAndAbilityPostBody(context, quesId,null);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"T_TOKEN"))
                .create(TeacherService.class).knowledgesWordPaper(map,knowledgesId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean booleen) {
                        // The Boolean result comes with the body, whose question id tells the
                        // listener which question was updated.
                        listener.onSuccess(booleen, body);
                    }
                });
    }


}
