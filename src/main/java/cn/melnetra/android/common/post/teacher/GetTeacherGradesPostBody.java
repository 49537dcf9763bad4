/*
 * Pairs a teacher's user id with a subject id; both are set once in the constructor and not read
 * within this class.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * 用于获取老师负责的年级
 */

public class GetTeacherGradesPostBody extends BasePostBody {
    /**
     * 	String	老师ID
     */
    private String userId;

    /**
     * 	Number	学科ID
     */
    private int subjectId;

    /**
     * Takes the user id before the subject id.
     */
    public GetTeacherGradesPostBody(Context mContext, String userId,int subjectId) {
        super(mContext);
        this.userId = userId;
        this.subjectId = subjectId;
    }


}
