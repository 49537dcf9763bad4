/*
 * Holds task and question ids plus optional answer, creator, user and type values. Three
 * constructors fill different subsets, and each field a constructor skips stays null, or 0 for
 * type.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetChooseReasonPostBody extends BasePostBody {
    public GetChooseReasonPostBody(Context context, String taskId, String questionId,String answerId){
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
        this.answerId = answerId;
    }
    /**
     * The source argument is stored in type, and userId is the fifth argument, after creatorId.
     */
    public GetChooseReasonPostBody(Context context, String taskId, String questionId,String creatorId,String userId,int source){
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
        this.creatorId = creatorId;
        this.type = source;
        this.userId = userId;
    }
    /**
     * Sets only taskId and questionId, so answerId, creatorId and userId stay null and type stays
     * 0.
     */
    public GetChooseReasonPostBody(Context context, String taskId, String questionId){
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
    }
    private String taskId;
    private String questionId;
    private String answerId;
    private String creatorId;
    private int type;
    private String userId;
}
