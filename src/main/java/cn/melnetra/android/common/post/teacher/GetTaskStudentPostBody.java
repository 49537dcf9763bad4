/*
 * Holds the task id and, optionally, a student id for the task student request; which constructor
 * is called decides whether studentId is set.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetTaskStudentPostBody extends BasePostBody {

    /**
     * 	String	任务ID
     */
    private String taskId;

    /**
     * 	String	学生ID
     */
    private String studentId;

    /**
     * String[]	错题ID列表
     */
    private String[] wrongQuestionIds;


    /**
     * Leaves studentId null, so only the task id is filled in.
     */
    public GetTaskStudentPostBody(Context mContext, String taskId) {
        super(mContext);
        this.taskId = taskId;
    }

    public GetTaskStudentPostBody(Context mContext, String taskId, String studentId) {
        super(mContext);
        this.taskId = taskId;
        this.studentId = studentId;
    }
}
