/*
 * Event wrapping one SubmitCase result, set by the constructor and returned by getResult.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.model.entity.teacher.SubmitCase;

public class GetSubmitCaseEvent {
    private SubmitCase result;

    public GetSubmitCaseEvent(SubmitCase result) {
        this.result = result;
    }

    public SubmitCase getResult() {
        return result;
    }
}
