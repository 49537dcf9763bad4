/*
 * Mirrors the revised-student presenter for students who have not revised. getNoReviseStudents
 * forwards group id, subject id, page and size unchanged to a model that has this presenter as its
 * listener. onSuccess hands the List from a GetNoRevisePostBody result to loadStudent.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.GetNoRevisePostBody;
import cn.melnetra.android.teacher.Imodel.IGetNoreviseModel;
import cn.melnetra.android.teacher.model.GetNoreviseModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IGetNoReviseView;

import java.util.List;

/**
 * Presenter for the paged list of students who have not revised, within one group and subject.
 */
public class GetNoRevisePresenter extends TeacherPresenter{

    private Context context;
    private IGetNoReviseView iGetNoReviseView;
    private IGetNoreviseModel iGetNoreviseModel;


    public GetNoRevisePresenter(Context context, IGetNoReviseView iGetNoReviseView){
        this.context = context;
        this.iGetNoReviseView = iGetNoReviseView;
        iGetNoreviseModel = new GetNoreviseModel(context);
        iGetNoreviseModel.setListener(this);
    }

    @Override
    public void onSuccess(Object object, BasePostBody post) {
        if (post instanceof GetNoRevisePostBody){
            // Any other post body class is ignored, so the view only hears about no-revise
            // requests; a non-List result throws ClassCastException.
            List noRevisedQuesitonBeen = (List) object;
            iGetNoReviseView.loadStudent(noRevisedQuesitonBeen);
        }
    }

    @Override
    public void onFail(Context context, String errorMsg) {
        super.onFail(context, errorMsg);
    }

    public void getNoReviseStudents(String groupId, int subjectId, int page, int size){
        iGetNoreviseModel.getNoReviseStudents(groupId, subjectId, page, size);
    }
}
