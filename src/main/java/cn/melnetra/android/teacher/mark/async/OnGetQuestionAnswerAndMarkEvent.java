/*
 * Carries the StudentAnswerAndMark list for one question of one task, plus an int index. All four
 * values are stored as given, with no range or null checks.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.model.entity.mark.StudentAnswerAndMark;

import java.util.List;

public class OnGetQuestionAnswerAndMarkEvent {

    int taskId;
    int questionId;
    int index;
    List<StudentAnswerAndMark> result;

    public OnGetQuestionAnswerAndMarkEvent(int taskId, int questionId, int index, List<StudentAnswerAndMark> result) {
        this.taskId = taskId;
        this.questionId = questionId;
        this.index = index;
        this.result = result;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getIndex() {
        return index;
    }

    public List<StudentAnswerAndMark> getResult() {
        return result;
    }
}
