/*
 * Pairs a student id with a ShareAndPraiseStat, kept in the field stat. Every construction writes
 * a fixed error-level log message.
 */
package cn.melnetra.android.teacher.mark.async;

import android.util.Log;

import cn.melnetra.android.common.model.entity.mark.ShareAndPraiseStat;

public class OnGetShareAndPraiseEvent {

    private int studentId;
    private ShareAndPraiseStat stat;

    public OnGetShareAndPraiseEvent(int studentId, ShareAndPraiseStat shareAndPraise) {
        this.studentId = studentId;
        this.stat = shareAndPraise;

        Log.e("TAG", "dfasdfasdfasdfadfdsfasdfasd");
    }

    public int getStudentId() {
        return studentId;
    }

    public ShareAndPraiseStat getStat() {
        return stat;
    }
}
