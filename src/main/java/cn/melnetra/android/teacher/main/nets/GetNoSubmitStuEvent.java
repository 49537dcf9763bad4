/*
 * Wraps one StuSubmitStat given at construction; the class offers no way to replace it later.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.model.domain.StuSubmitStat;

/**
 * 获取未交作业的学生
 */

public class GetNoSubmitStuEvent {

    private StuSubmitStat submitStat;

    public GetNoSubmitStuEvent(StuSubmitStat submitStat) {
        this.submitStat = submitStat;
    }

    public StuSubmitStat getSubmitStat() {
        return submitStat;
    }

}
