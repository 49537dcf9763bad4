package cn.melnetra.android.common.model.entity.mark;

import java.util.List;

public class ObjectiveQuestionStatus {
    /** The question and the sub-question index these statistics are of, as in QuestionScore. */
    private int questionId;
    private int index;
    private List<ObjectiveQuestionOptionStatus> options;

    public int getQuestionId() {
        return questionId;
    }

    public int getIndex() {
        return index;
    }

    public List<ObjectiveQuestionOptionStatus> getOptions() {
        return options;
    }
}
