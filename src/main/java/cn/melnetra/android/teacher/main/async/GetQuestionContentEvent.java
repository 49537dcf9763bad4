/*
 * Event carrying a list of Question results, stored as remoteResult by the constructor and read
 * back through getRemoteResult.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.model.entity.Question;

import java.util.List;

public class GetQuestionContentEvent {
    private List<Question> remoteResult;
    public GetQuestionContentEvent(List<Question> result) {
        remoteResult = result;
    }
    public List<Question> getRemoteResult() {
        return remoteResult;
    }
}
