/*
 * Requests one page of student entries for a group and subject through TeacherService's
 * getHasReviseStudents call. The method builds a post body, flattens it with Util.parseBody, reads
 * the "T_TOKEN" preference and observes the reply on the Android main thread. The listener then
 * gets the list with its body, or the context and the error message.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.StudentWrongBean;
import cn.melnetra.android.common.post.teacher.GetHasRevisePostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IGetHasRevisedModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Fetches the students who have revised for a group, one page at a time. The reply is a plain
 * List, so it goes to the listener without unwrapping.
 */
public class GetHasRevisedModel implements IGetHasRevisedModel {
    private Context context;
    /**
     * Not set by the constructor. setListener must be called before the reply arrives, since both
     * callbacks call through this field.
     */
    private ConenectionListener listener;

    public GetHasRevisedModel(Context context) {
        this.context = context;

    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getHasRevisedStudents(String groupId, int subjectId, int page, int size) {
        // groupId, subjectId, page and size go into the body as given, without range checks.
        final GetHasRevisePostBody body = new GetHasRevisePostBody(context, groupId, subjectId, page, size);
        Map<String, String> bodyMap = Util.parseBody(body);
        // Read on each call, so the current stored token is sent.
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getHasReviseStudents(bodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<StudentWrongBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() can be null, so onFail may receive null text.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<StudentWrongBean> studentWrongBeen) {

                        // An empty page is still delivered through onSuccess. The body comes with
                        // it, so the listener knows which page this is.
                        listener.onSuccess(studentWrongBeen, body);
                    }
                });
    }
}
