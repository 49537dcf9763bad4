/*
 * Holds the answer owner's id, the share target's id, the question, task, answer and group ids,
 * and an int answer type for the share answer request.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class ShareAnswerPostBody extends BasePostBody {

    /**
     * 	String	答案的用户ID
     */
    private String answerUserId;


    /**
     * 	String	要分享对象的ID
     */
    private String userId;

    /**
     * 	String	题目ID
     */
    private String questionId;

    /**
     * 	String	测试任务ID
     */
    private String taskId;

    /**
     * 	String	答案的ID
     */
    private String answerId;

    /**
     * 	String	题目的组ID
     */
    private String groupId;

    /**
     * 	Number	答案类型
     */
    private int type;

    /**
     * Six String ids come before the int type, in the order answerUserId, userId, questionId,
     * taskId, answerId, groupId, and a swapped pair still compiles.
     */
    public ShareAnswerPostBody(Context mContext, String answerUserId, String userId, String questionId, String taskId, String answerId, String groupId, int type) {
        super(mContext);
        this.answerUserId = answerUserId;
        this.userId = userId;
        this.questionId = questionId;
        this.taskId = taskId;
        this.answerId = answerId;
        this.groupId = groupId;
        this.type = type;
    }
}
