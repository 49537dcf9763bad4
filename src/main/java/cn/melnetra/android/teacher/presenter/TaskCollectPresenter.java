/*
 * Loads a task's paper status and objective questions and sets the task's marking mode, all
 * through a TaskCollectModel registered with this presenter as listener. onSuccess passes each
 * typed reply to the matching view method. onFail notifies the view before the parent handles the
 * failure, unlike the plain pass-through used elsewhere.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.GetObjectiveQuestion;
import cn.melnetra.android.common.bean.GetPaperStatusBean;
import cn.melnetra.android.common.post.teacher.GetObjectiveQuestionsPostBody;
import cn.melnetra.android.common.post.teacher.MarkWayPostBody;
import cn.melnetra.android.common.post.teacher.getPaperStatusPostBody;
import cn.melnetra.android.teacher.Imodel.ITaskCollectModel;
import cn.melnetra.android.teacher.model.TaskCollectModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.ITaskCollectView;

public class TaskCollectPresenter extends TeacherPresenter {
private ITaskCollectView view;
private ITaskCollectModel model;
private Context context;

    public TaskCollectPresenter(Context context, ITaskCollectView view) {
        this.context = context;
        this.view = view;
        this.model = new TaskCollectModel(context);
        this.model.setListener(this);
    }

    @Override
    public void onSuccess(Object response, BasePostBody sign) {
        // Branches are chosen by the request body's runtime type; each cast throws
        // ClassCastException if the reply has a different type.
        if (sign instanceof getPaperStatusPostBody){
            GetPaperStatusBean paperStatus=(GetPaperStatusBean) response;
            this.view.getPaperStatus(paperStatus);
        }else if(sign instanceof GetObjectiveQuestionsPostBody){
            GetObjectiveQuestion objectiveQuestion=(GetObjectiveQuestion)response;
            this.view.getObjectiveQuestions(objectiveQuestion);
        }else if(sign instanceof MarkWayPostBody){
            // The Boolean reply goes to the view as is, so the view decides what false means.
            Boolean isSuccess=(Boolean) response;
            this.view.setMarkWay(isSuccess);
        }
    }

    public void setMarkWay(String taskId,boolean markway){
        // The flag is turned into an int code: true sends 0 and false sends 1. For example,
        // setMarkWay("t1", true) makes the model call setMarkWay("t1", 0).
        int markWay=markway?0:1;
        this.model.setMarkWay(taskId,markWay);
    }

    public void getPaperStatus(String taskId){
        this.model.getPaperStatus(taskId);
    }
    public void getObjectiveQuestions(String taskId){
        this.model.getObjectiveQuestions(taskId);
    }

    @Override
    public void onFail(Context context, String msg) {
        // The view gets the message first, then the parent's onFail runs with the same context and
        // message.
        this.view.onFail(msg);
        super.onFail(context, msg);
    }
}
