package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.StudentWrongBean;
import cn.melnetra.android.common.post.teacher.GetRevisingStudentsPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IRevisingStudentModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Fetches one page of students for a group and subject and passes them to the listener on the
 * main thread.
 */
public class RevisingStudentModel implements IRevisingStudentModel {
    private ConenectionListener listener;
    private Context context;

    public RevisingStudentModel(Context context) {
        this.context = context;
    }

    /**
     * Call this before getRevisingStudents. The callbacks use the listener without a null check.
     */
    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }


    @Override
    public void getRevisingStudents(String groupId, int subjectId, int page,int size) {
        // Returned with the list so the listener knows which group, subject and page it answers.
        final GetRevisingStudentsPostBody body = new GetRevisingStudentsPostBody(context,groupId,subjectId,page,size);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"T_TOKEN"))
                .create(TeacherService.class).getRevisingStudents(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<StudentWrongBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure is passed on. When the error has no message, its text form
                        // is passed instead.
                        listener.onFail(context, e!=null&&e.getMessage()!=null ? e.getMessage() : String.valueOf(e));
                    }

                    @Override
                    public void onNext(List<StudentWrongBean> bean) {
                        listener.onSuccess(bean, body);
                    }
                });
    }




}
