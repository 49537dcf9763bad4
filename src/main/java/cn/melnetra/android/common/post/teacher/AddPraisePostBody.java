/*
 * Holds the ids that place one praise (task, answering user, acting user, question, answer and
 * group) plus an integer type, on a BasePostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class AddPraisePostBody extends BasePostBody {
    private String taskId;
    private String answerUserId;
    private String userId;
    private String questionId;
    private String answerId;
    private String groupId;
    private int type;

    /**
     * Six String ids come in a row. A swapped pair, such as answerUserId and userId, compiles and
     * is stored without complaint.
     */
    public AddPraisePostBody(Context mContext, String taskId, String answerUserId, String userId,
                             String questionId, String answerId, String groupId, int type) {
        super(mContext);
        this.taskId = taskId;
        this.answerUserId = answerUserId;
        this.userId = userId;
        this.questionId = questionId;
        this.answerId = answerId;
        this.groupId = groupId;
        this.type = type;
    }
}
