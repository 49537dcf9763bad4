/*
 * Carries a StudentAnswerAndMark list for one task and question; the question id is read through
 * getQuestionID. Each construction logs that id at error level.
 */
package cn.melnetra.android.teacher.mark.async;

import android.util.Log;

import cn.melnetra.android.common.model.entity.mark.StudentAnswerAndMark;

import java.util.List;

public class OnGetSingleAnswerEvent {

    int taskId;
    int questionId;
    List<StudentAnswerAndMark> result;


    public OnGetSingleAnswerEvent(int taskId, int questionId,  List<StudentAnswerAndMark> result) {
        this.taskId = taskId;
        this.questionId = questionId;
        this.result = result;
        Log.e("TAG", "onEventMainThread = " + questionId);
    }

    public int getTaskId() {
        return taskId;
    }

    public List<StudentAnswerAndMark> getResult() {
        return result;
    }

    public int getQuestionID() {
        return questionId;
    }

}
