/*
 * Holds an answer id and, optionally, task, question and user ids for scoring a handwritten choice
 * answer.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * 老师给手写选择题打分
 */

public class SubmitChoosedPostBody extends BasePostBody {
    /**
     * 	String	答案ID
     */
    private String answerId;


    private String taskId;
    private String questionId;
    private String userId;




    /**
     * Leaves taskId, questionId and userId null.
     */
    public SubmitChoosedPostBody(Context mContext, String answerId) {
        super(mContext);
        this.answerId = answerId;
    }

    /**
     * Takes answerId first, then taskId, questionId and userId.
     */
    public SubmitChoosedPostBody(Context mContext, String answerId, String taskId, String questionId, String userId) {
        super(mContext);
        this.answerId = answerId;
        this.taskId = taskId;
        this.questionId = questionId;
        this.userId = userId;
    }
}
