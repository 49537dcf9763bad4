/*
 * getHasRevisedStudents forwards its four arguments unchanged to the model, which has this
 * presenter as its listener. When a GetHasRevisePostBody result comes back to onSuccess, its List
 * goes to the view's loadStudent. Other bodies are ignored.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.GetHasRevisePostBody;
import cn.melnetra.android.teacher.Imodel.IGetHasRevisedModel;
import cn.melnetra.android.teacher.model.GetHasRevisedModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IGetHasRevisedView;

import java.util.List;

/**
 * Presenter for the paged list of students who have revised, within one group and subject.
 */
public class GetHasRevisedPresenter extends TeacherPresenter{

    private Context context;
    private IGetHasRevisedView iGetHasRevisedView;
    private IGetHasRevisedModel iGetHasRevisedModel;


    public GetHasRevisedPresenter(Context context, IGetHasRevisedView iGetHasRevisedView){
        this.context = context;
        this.iGetHasRevisedView = iGetHasRevisedView;
        iGetHasRevisedModel = new GetHasRevisedModel(context);
        iGetHasRevisedModel.setListener(this);
    }

    @Override
    public void onSuccess(Object object, BasePostBody post) {
        if (post instanceof GetHasRevisePostBody){
            // The result is used as a raw List. A non-List object throws ClassCastException, and
            // an empty list is passed on as it is.
            List hasReviseQuestionBeen = (List) object;
            iGetHasRevisedView.loadStudent(hasReviseQuestionBeen);
        }
    }

    @Override
    public void onFail(Context context, String errorMsg) {
        super.onFail(context, errorMsg);
    }

    public void getHasRevisedStudents(String groupId, int subjectId, int page, int size){
        iGetHasRevisedModel.getHasRevisedStudents(groupId, subjectId, page, size);
    }
}
