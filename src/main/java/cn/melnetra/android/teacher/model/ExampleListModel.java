/*
 * Loads a teacher's example questions one page at a time and deletes examples by question id. Each
 * call builds a post body, flattens it with Util.parseBody, reads the "T_TOKEN" preference and
 * calls TeacherService through the adapter NewApi returns for that token. Replies are observed on
 * the Android main thread and reach the shared listener with the request body, or as the context
 * and an error message. For the list call, only the content list of the paged wrapper reaches the
 * listener.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.teacher.DeleteTypicalPostBody;
import cn.melnetra.android.common.post.teacher.GetExampleListPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IExampleListModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ExampleListModel implements IExampleListModel {
    /**
     * Builds the post bodies, reads the token and is passed back in onFail.
     */
    private Context context;

    /**
     * Given in the constructor and replaceable later. Callbacks read it when they fire.
     */
    private ConenectionListener listener;

    public ExampleListModel(Context context, ConenectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getExampleList(String teacherId, int page, int size) {
        // teacherId, page and size go into the body unchecked, so their range and page base depend
        // on the service.
        final GetExampleListPostBody body = new GetExampleListPostBody(context, teacherId, page, size);

        Map<String, String> bodyMap = Util.parseBody(body);
        // Read per call, so a refreshed token applies to the next request.
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getExampleList(bodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> questionBeanBaseListBean) {
                        // Only the content list is passed on. Any other field of the paged wrapper
                        // is dropped here, so the listener cannot read paging totals from this
                        // call.
                        List<QuestionBean> list = questionBeanBaseListBean.getContent();
                        // The body comes back with the list, so the listener knows which page and
                        // size produced it.
                        listener.onSuccess(list, body);
                    }
                });

    }

    /**
     * Deletes a typical entry. The body holds only teacherId, while questionIds goes to the
     * service as a separate argument.
     */
    @Override
    public void deleteTypical(String teacherId, String[] questionIds) {
        final DeleteTypicalPostBody body = new DeleteTypicalPostBody(context, teacherId);

        Map<String, String> bodyMap = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        // questionIds is passed beside the map as given. A null or empty array is not checked here
        // and goes straight to the service.
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).deleteTypical(bodyMap,questionIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() can be null for a throwable without a message.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A false reply is delivered through onSuccess, so the listener must check
                        // the value to detect a rejected delete.
                        listener.onSuccess(aBoolean, body);

                    }
                });
    }
}
