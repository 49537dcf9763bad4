/*
 * Fetches a task's submission status and the students in a given status through an
 * OnlineSubmitModel, with this presenter as its listener. getSubmitStatus yields a TaskStatusBean
 * for loadTaskStatus, and getStatusStudentList yields a raw List for loadStudentList. Failures go
 * unchanged to the parent's onFail.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.TaskStatusBean;
import cn.melnetra.android.common.post.teacher.GetStudentListPostBody;
import cn.melnetra.android.common.post.teacher.GetStudentStatusPostBody;
import cn.melnetra.android.teacher.Imodel.IOnlineSubmitModel;
import cn.melnetra.android.teacher.model.OnlineSubmitModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IOnlineSubmitView;

import java.util.List;

public class SubmitPresenter extends TeacherPresenter{
    private IOnlineSubmitModel iOnlineSubmitModel;
    private IOnlineSubmitView iOnlineSubmitView;
    private Context context;
    public SubmitPresenter(Context context,IOnlineSubmitView iOnlineSubmitView){
        this.context = context;
        this.iOnlineSubmitView = iOnlineSubmitView;
        iOnlineSubmitModel = new OnlineSubmitModel(context);
        iOnlineSubmitModel.setListener(this);
    }

    @Override
    public void onSuccess(Object response, BasePostBody sign) {
        // Only these two body types reach the view; a reply under any other type is dropped.
        if(sign instanceof GetStudentStatusPostBody){
            // The cast needs a TaskStatusBean reply; any other type throws ClassCastException.
            TaskStatusBean taskStatusBean = (TaskStatusBean) response;
            iOnlineSubmitView.loadTaskStatus(taskStatusBean);
        }else if(sign instanceof GetStudentListPostBody){
            List studentList = (List) response;
            iOnlineSubmitView.loadStudentList(studentList);
        }
    }

    @Override
    public void onFail(Context context, String msg) {
        super.onFail(context, msg);
    }

    public void getSubmitStatus(String taskId){
        iOnlineSubmitModel.getSubmitStatus(taskId);
    }

    /**
     * status is forwarded unchanged to the model's getStudentList, and this method puts no range
     * on it.
     */
    public void getStatusStudentList(String taskId,int status){
        iOnlineSubmitModel.getStudentList(taskId,status);
    }
}
