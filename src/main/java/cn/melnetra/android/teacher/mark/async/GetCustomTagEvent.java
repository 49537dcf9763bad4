/*
 * Wraps one DefineLabel result, set at construction and returned unchanged by getResult.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.model.entity.wrong.DefineLabel;

public class GetCustomTagEvent {

    private DefineLabel result;

    public GetCustomTagEvent(DefineLabel result) {
        this.result = result;
    }

    public DefineLabel getResult() {
        return result;
    }
}
