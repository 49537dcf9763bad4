/*
 * Requests one page of a task's questions from a TaskmarkModel and passes the returned list to the
 * view's divideQuestion. Only replies under GetTaskQuestionPostBody reach the view, and failures
 * go unchanged to the parent's onFail.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.GetTaskQuestionPostBody;
import cn.melnetra.android.teacher.Imodel.ITaskmarkModel;
import cn.melnetra.android.teacher.model.TaskmarkModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.ITaskMarkView;

import java.util.List;

public class TaskMarkPresenter extends TeacherPresenter {
    private ITaskmarkModel iTaskmarkModel;
    private ITaskMarkView iTaskMarkView;
    private Context context;

    public TaskMarkPresenter(Context context, ITaskMarkView iTaskMarkView) {
        this.context = context;
        this.iTaskMarkView = iTaskMarkView;
        // The model is built from context and given this presenter as listener before
        // getTaskQuestion can be called.
        iTaskmarkModel = new TaskmarkModel(context);
        iTaskmarkModel.setListener(this);
    }

    @Override
    public void onSuccess(Object response, BasePostBody sign) {
        if (sign instanceof GetTaskQuestionPostBody) {
            // This is a raw List cast; a reply of any other type throws ClassCastException.
            List list = (List) response;
            iTaskMarkView.divideQuestion(list);
        }
    }

    @Override
    public void onFail(Context context, String msg) {
        super.onFail(context, msg);
    }

    /**
     * Forwards to getQuestionByTaskId with the same taskId, page and size.
     */
    public void getTaskQuestion(String taskId, int page, int size) {
        iTaskmarkModel.getQuestionByTaskId(taskId, page, size);
    }
}
