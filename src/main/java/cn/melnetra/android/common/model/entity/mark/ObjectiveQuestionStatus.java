package cn.melnetra.android.common.model.entity.mark;

import java.util.List;

public class ObjectiveQuestionStatus {
    private List<ObjectiveQuestionOptionStatus> options;

    public List<ObjectiveQuestionOptionStatus> getOptions() {
        return options;
    }
}
