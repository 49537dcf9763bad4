/*
 * Holds the same assignment settings as AssignTaskPostBody, minus the time limit and score fields,
 * plus a task id, on a BasePostBody built from the Context.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class AssignTaskToOtherPostBody extends BasePostBody {
    private String taskId;
    private String header;
    private String name;
    private String comment;
    private int type;
    private int answerOpenType;
    private String beginTime;
    private String endTime;
    private int subjectId;
    private int isSubmitNotify;


    /**
     * taskId is the last argument here, although it is declared as the first field.
     */
    public AssignTaskToOtherPostBody(Context mContext, String header, String name, String comment,
                                     int type, int answerOpenType, String beginTime, String endTime,
                                     int subjectId, int isSubmitNotify, String taskId) {
        super(mContext);
        this.header = header;
        this.name = name;
        this.comment = comment;
        this.type = type;
        this.answerOpenType = answerOpenType;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.subjectId = subjectId;
        this.isSubmitNotify = isSubmitNotify;
        this.taskId = taskId;
    }

    /**
     * Sets only taskId. The other strings stay null and the ints, such as type and subjectId, stay
     * 0.
     */
    public AssignTaskToOtherPostBody(Context mContext, String taskId) {
        super(mContext);
        this.taskId = taskId;
    }

}
