/*
 * Fetches one page of students for a group and subject and hands the result to the view.
 * getRevisingStudents forwards its arguments unchanged to a RevisingStudentModel that the
 * constructor builds and registers this presenter with as listener. onSuccess gives a list to
 * loadRevisingStudents only when the request body is a GetRevisingStudentsPostBody.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.GetRevisingStudentsPostBody;
import cn.melnetra.android.teacher.Imodel.IRevisingStudentModel;
import cn.melnetra.android.teacher.model.RevisingStudentModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IRevisingStudentView;

import java.util.List;

public class RevisingStudentPresenter extends TeacherPresenter {
    private IRevisingStudentModel iRevisingStudentModel;
    private IRevisingStudentView iRevisingStudentView;
    private Context context;
    public RevisingStudentPresenter(Context context,IRevisingStudentView iRevisingStudentView){
        this.context = context;
        this.iRevisingStudentView = iRevisingStudentView;
        // The model is built and given its listener here, so getRevisingStudents can be called as
        // soon as the presenter exists.
        iRevisingStudentModel=new RevisingStudentModel(context);
        iRevisingStudentModel.setListener(this);
    }

    @Override
    public void onSuccess(Object response, BasePostBody sign) {
        // A reply under any other body type is dropped without reaching the view.
        if(sign instanceof GetRevisingStudentsPostBody) {
            // This is a raw List cast; a reply that is not a List throws ClassCastException here.
            List revisingStudentBeanList = (List) response;
            iRevisingStudentView.loadRevisingStudents(revisingStudentBeanList);
        }
    }

    @Override
    public void onFail(Context context, String msg) {
        super.onFail(context, msg);
    }

    public void getRevisingStudents(String groupId,int subjectId,int page,int size){
        iRevisingStudentModel.getRevisingStudents(groupId,subjectId,page,size);
    }
}
