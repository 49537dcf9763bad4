/*
 * Sends a new question to a model, either without options or with an option count and answer, and
 * tells the view when it has been added. The constructor creates an AddQuestionModel and registers
 * this presenter as its listener. Each submit call goes out through the model and comes back
 * through onSuccess or onFail, and either post-body type ends in the same addSuccess call.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.AddQuestionNoOptionPostBody;
import cn.melnetra.android.common.post.teacher.AddQuestionWithOptionPostBody;
import cn.melnetra.android.teacher.Imodel.IAddQuestionModel;
import cn.melnetra.android.teacher.model.AddQuestionModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IAddQuestionView;

public class AddQuestionPresenter extends TeacherPresenter {

    private IAddQuestionModel model;
    private IAddQuestionView view;
    private Context context;

    public AddQuestionPresenter(Context context, IAddQuestionView view){
        super();
        this.context = context;
        this.view = view;
        // The model is created before setListener runs on the next line, because calling
        // setListener on an unset field would throw.
        model = new AddQuestionModel(context);
        model.setListener(this);
    }


    @Override
    public void onSuccess(Object tag, BasePostBody postBody) {
        // The class of the post body tells which request finished; any other body type is ignored
        // and the view is not called.
        if(postBody instanceof AddQuestionNoOptionPostBody){
            view.addSuccess();
        }else if(postBody instanceof AddQuestionWithOptionPostBody){
            view.addSuccess();
        }
    }

    public void submitNoOption(int subjectId, int gradeId, String content, int questionType){
        model.submitNoOption(subjectId,gradeId,content,questionType);
    }

    public void submitWithOption(int subjectId, int gradeId, String content, int questionType, int optionCount, String answer){
        model.submitWithOption(subjectId,gradeId,content,questionType,optionCount,answer);
    }

    /**
     * Failures go only to TeacherPresenter.onFail; the view gets no callback here.
     */
    @Override
    public void onFail(Context context, String errMsg) {
        super.onFail(context, errMsg);

    }
}
