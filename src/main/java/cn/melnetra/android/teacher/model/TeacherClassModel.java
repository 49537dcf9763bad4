/*
 * Two requests, each built inline: the post body is flattened to a map and sent with the token
 * read from T_TOKEN at call time. The reply's content is unwrapped from BaseListBean before it
 * reaches the listener. Both requests share the listener set by setListener, which must be in
 * place before replies arrive. Page and page size are passed through to the student request
 * unchanged, so paging is left to the caller.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.bean.StudentBean;
import cn.melnetra.android.common.post.teacher.GetClassStudentPostBody;
import cn.melnetra.android.common.post.teacher.GetTeacherClassPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.ITeacherClassModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A teacher's classes and the students of one class. Results reach the listener on the main
 * thread with the post body they answer.
 */
public class TeacherClassModel implements ITeacherClassModel {
    private ConenectionListener listener;
    private Context context;

    public TeacherClassModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getTeacherClass(String teacherId) {
        // Final so the anonymous subscriber can hand it back. The listener tells the class list
        // from the student list by this body's type.
        final GetTeacherClassPostBody postBody = new GetTeacherClassPostBody(context, teacherId);
        Map<String, String> map = Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getTeacherClass(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<ClazzBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null for an exception without one, and it is
                        // forwarded as it is.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<ClazzBean> classes) {
                        // The listener receives the list from getContent(), not the BaseListBean
                        // wrapper.
                        listener.onSuccess(classes.getContent(), postBody);
                    }
                });
    }

    @Override
    public void getClassStudents(String classId, int page, int pageSize) {
        // page and pageSize go into the body as given; no range check is made here.
        final GetClassStudentPostBody postBody = new GetClassStudentPostBody(context, classId, page, pageSize);
        Map<String, String> map = Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getClassStudents(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<StudentBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<StudentBean> students) {
                        listener.onSuccess(students.getContent(), postBody);
                    }
                });
    }
}
