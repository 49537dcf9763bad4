/*
 * Holds a task id and, depending on the constructor, a student id and an answerCorrects string.
 * The three constructors do not call each other, so each repeats the assignments and leaves the
 * later fields null.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class getPaperStatusPostBody extends BasePostBody {
    private String taskId;
    private String studentId;
    private String answerCorrects;

    public getPaperStatusPostBody(Context context, String taskId) {
        super(context);
        this.taskId = taskId;
    }
    public getPaperStatusPostBody(Context context, String taskId, String studentId) {
        super(context);
        this.taskId = taskId;
        this.studentId = studentId;
    }
    /**
     * answerCorrects is a String stored as passed; its format is not checked here.
     */
    public getPaperStatusPostBody(Context context, String taskId, String studentId, String answerCorrects) {
        super(context);
        this.taskId = taskId;
        this.studentId = studentId;
        this.answerCorrects=answerCorrects;
    }

}
