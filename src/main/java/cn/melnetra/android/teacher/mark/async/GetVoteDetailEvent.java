/*
 * Pairs a list of ObjectiveQuestionOptionStatus.StudentsEntity entries with a number string. Both
 * are stored as given, and the constructor takes the list first.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.model.entity.mark.ObjectiveQuestionOptionStatus;

import java.util.List;

public class GetVoteDetailEvent {

    String number;
    List<ObjectiveQuestionOptionStatus.StudentsEntity> result;

    public GetVoteDetailEvent(List<ObjectiveQuestionOptionStatus.StudentsEntity> result, String number) {
        this.result = result;
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public List<ObjectiveQuestionOptionStatus.StudentsEntity> getResult() {
        return result;
    }
}
