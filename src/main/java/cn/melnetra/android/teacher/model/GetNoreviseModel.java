/*
 * Requests one page of student entries for a group and subject through TeacherService's
 * getNoReviseStudents call. The method builds a post body, flattens it with Util.parseBody, sends
 * it with the "T_TOKEN" preference and observes the reply on the Android main thread. The listener
 * gets the list with its body, or the context and an error message.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.StudentWrongBean;
import cn.melnetra.android.common.post.teacher.GetNoRevisePostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IGetNoreviseModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Fetches the students who have not revised for a group, page by page. The reply is already a
 * List and is passed on without unwrapping.
 */
public class GetNoreviseModel implements IGetNoreviseModel{
    private Context context;
    /**
     * Only set through setListener, which must run before the reply arrives, because both
     * callbacks call through it.
     */
    private ConenectionListener listener;

    public GetNoreviseModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }


    @Override
    public void getNoReviseStudents(String groupId, int subjectId, int page, int size) {
        // groupId, subjectId, page and size are passed into the body without checks.
        final GetNoRevisePostBody body = new GetNoRevisePostBody(context, groupId, subjectId, page, size);
        Map<String, String> bodyMap = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getNoReviseStudents(bodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<StudentWrongBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null when the throwable has none.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<StudentWrongBean> studentWrongBeen) {

                        // An empty list still arrives via onSuccess, paired with the body that
                        // selected the page.
                        listener.onSuccess(studentWrongBeen, body);
                    }
                });
        
    }
}
