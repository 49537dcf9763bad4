/*
 * Fetches one page of questions under a catalog node. getQuestionByCatalog builds a body from the
 * catalog id, page and size, flattens it with Util.parseBody, reads the stored T_TOKEN and calls
 * the teacher service. The paged reply is unwrapped to its content list, which reaches the
 * listener's onSuccess with the body on the Android main thread, while an error's message goes to
 * onFail.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.teacher.GetQuestionByCatalogPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.ICatalogQuestionModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CatalogQuestionModel implements ICatalogQuestionModel {
    /**
     * Must be set through setListener before a reply arrives, since both callbacks call it
     * directly.
     */
    private ConenectionListener listener;
    private Context context;
    public CatalogQuestionModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener=listener;
    }

    @Override
    public void getQuestionByCatalog(String catalogId, int page, int size) {
        // page and size are copied into the body unchecked, so out-of-range values reach the
        // server as given.
        final GetQuestionByCatalogPostBody postBody = new GetQuestionByCatalogPostBody(context, catalogId, page, size);
        Map<String, String> map = Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getQuestionByCatalog(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage may return null, which onFail then receives.
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> questionListResponse) {
                        // Only the content list goes on and the wrapper is dropped, so the
                        // listener gets no totals and must infer the end of the data from the
                        // list, for example a list shorter than size.
                        List<QuestionBean> questionBeanList = questionListResponse.getContent();
                        listener.onSuccess(questionBeanList,postBody);
                    }
                });

    }
}
