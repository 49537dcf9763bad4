/*
 * Event carrying a list of QuestionPath results together with a long serial value supplied by the
 * sender.
 */
package cn.melnetra.android.common.module.homework;

import cn.melnetra.android.common.model.entity.question.QuestionPath;

import java.util.List;

public class OnGetQuestionPathEvent {
    private long serial;
    /**
     * Package-private, unlike serial, so classes in this package can also read it directly.
     */
    List<QuestionPath> data;

    public OnGetQuestionPathEvent(long serial, List<QuestionPath> data) {
        this.serial = serial;
        this.data = data;
    }

    public long getSerial() {
        return serial;
    }

    public List<QuestionPath> getData() {
        return data;
    }
}
