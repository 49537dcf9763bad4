/*
 * Creates or updates a class grouping of students. Both request methods build a body from the
 * class id and name, flatten it with Util.parseBody, and read the "T_TOKEN" preference once into a
 * local. They then send the map and the student id array to TeacherService through NewApi. The
 * returned Classmate is observed on the main thread and passed to the listener with the body, or
 * the error message goes to onFail.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.Classmate;
import cn.melnetra.android.common.post.teacher.AddGroupingPostBody;
import cn.melnetra.android.common.post.teacher.UpdateGroupingPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.INewGroupingModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class NewGroupingModel implements INewGroupingModel {

    private Context context;

    /**
     * setListener, declared last in this class, must still be called before either request
     * answers, as the callbacks use this field unchecked.
     */
    private ConenectionListener listener;

    public NewGroupingModel(Context context) {
        this.context = context;
    }

    @Override
    public void addClass(String classId, String name, String[] studentIdList) {
        // The student ids are not part of the body; they travel as a separate array argument
        // beside the map.
        final AddGroupingPostBody body = new AddGroupingPostBody(context, classId, name);
        Map<String, String> map = Util.parseBody(body);
        // Read once here and reused for both adapter lookups below, so both calls use the same
        // token.
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .addQuestionAndOption(map);
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .getClssAdd(map, studentIdList).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Classmate>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Classmate classmate) {
                        // The listener receives the server's Classmate together with the body that
                        // was sent.
                        listener.onSuccess(classmate, body);
                    }
                });
    }

    @Override
    public void updateClass(String classId, String name, String[] studentIdList) {
        // Same flow as addClass, but with an UpdateGroupingPostBody and the getClssUpdate
        // endpoint.
        final UpdateGroupingPostBody body = new UpdateGroupingPostBody(context, classId, name);
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .addQuestionAndOption(map);
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .getClssUpdate(map, studentIdList).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Classmate>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Classmate classmate) {
                        listener.onSuccess(classmate, body);
                    }
                });
    }

    @Override
    public void setListener(ConenectionListener listener) {
        // The callbacks read this field when they fire, so setting it while a request is pending
        // still delivers that response here.
        this.listener = listener;
    }
}
