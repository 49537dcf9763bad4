/*
 * Holds task, student and question ids plus content text and two int codes, each stored unchanged
 * after the superclass receives the context.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class UpdateAudioPostBody extends BasePostBody {
    private String taskId;
    private String questionId;
    private String content;
    private int isType;
    private String studentId;
    private int type;

    /**
     * studentId is the second argument though declared fifth among the fields; swapping it with
     * another String id still compiles, so argument order matters.
     */
    public UpdateAudioPostBody(Context context, String taskId, String studentId, String questionId, String content, int isType, int type) {
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
        this.content = content;
        this.isType= isType;
        this.studentId=studentId;
        this.type=type;
    }




}
