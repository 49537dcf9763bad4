/*
 * Loads paged question lists for a task and the student lists behind one question, through a
 * TaskQuestionListModel that has this presenter as listener. onSuccess picks a branch by the
 * request body's type. The question list goes to loadQuestion, wrong students go to
 * showWrongDialog, and vote students go to showVoteDialog. Unlike the question list, each student
 * lookup ends in a view dialog.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.GetQuestionListByTaskIdBody;
import cn.melnetra.android.common.post.teacher.GetVoteStudentPostBody;
import cn.melnetra.android.common.post.teacher.GetWrongStudentPostBody;
import cn.melnetra.android.teacher.Imodel.ITaskQuestionListModel;
import cn.melnetra.android.teacher.model.TaskQuestionListModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.ITaskQuestionListView;

import java.util.List;

public class TaskQuestionListPresenter extends TeacherPresenter {
    private ITaskQuestionListModel model;
    private ITaskQuestionListView view;
    private Context context;

    public TaskQuestionListPresenter(Context context, ITaskQuestionListView view) {
        this.context = context;
        this.view = view;

        // The model is built and given its listener in the constructor, so every loader can be
        // used as soon as the presenter exists.
        this.model = new TaskQuestionListModel(context);
        this.model.setListener(this);
    }

    @Override
    public void onSuccess(Object response, BasePostBody sign) {
        // The three branches test different body types, so each reply reaches at most one view
        // method, and a reply under an unmatched body is dropped.
        if (sign instanceof GetQuestionListByTaskIdBody) {
            List questions = (List) response;
            view.loadQuestion(questions);
        }else if(sign instanceof GetWrongStudentPostBody){
            List students=(List) response;
            this.view.showWrongDialog(students);
        }else if(sign instanceof GetVoteStudentPostBody){
            List students=(List) response;
            this.view.showVoteDialog(students);
        }
    }

    @Override
    public void onFail(Context context, String msg) {
        super.onFail(context, msg);
    }

    /**
     * The three list loaders share taskId, page and size. Their results reach the view only
     * under body types matched in onSuccess.
     */
    public void getTaskQuestionList(String taskId, int page, int size) {
        // Forwards to the model's getTaskQUestionList, whose name is spelled that way.
        this.model.getTaskQUestionList(taskId, page, size);
    }
    public void getQuestionWrongList(String taskId, int page, int size) {
        this.model.getQuestionWrongList(taskId, page, size);
    }
    public void getQuestionDingList(String taskId, int page, int size) {
        this.model.getQuestionDingList(taskId, page, size);
    }
    /**
     * Student lookups take taskId before questionId. The model receives them in that order.
     */
    public void getWrongStudent(String taskId,String questionId){
        this.model.getWrongStudent(taskId,questionId);
    }
    public void getVoteStudent(String taskId,String questionId){
        this.model.getVoteStudent(taskId,questionId);
    }
}
