/*
 * Holds task and question ids, an int source, and optional creator and answer ids. Three
 * constructors set different subsets, and any string they skip stays null.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetChoosedPointPostBody extends BasePostBody {
    public GetChoosedPointPostBody(Context context, String taskId, String questionId,int source,String creatorId,String answerId) {
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
        this.source = source;
        this.creatorId = creatorId;
        this.answerId = answerId;
    }
    /**
     * The minimal form leaves creatorId and answerId null.
     */
    public GetChoosedPointPostBody(Context context, String taskId, String questionId,int source) {
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
        this.source = source;
    }
    /**
     * The argument named type is stored in source and anserId is stored in answerId, while
     * creatorId stays null.
     */
    public GetChoosedPointPostBody(Context context, String taskId, String questionId,String anserId,int type) {
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
        this.answerId = anserId;
        this.source = type;
    }
    private String taskId;
    private String questionId;
    private int source;
    private String creatorId;
    private String answerId;
}
