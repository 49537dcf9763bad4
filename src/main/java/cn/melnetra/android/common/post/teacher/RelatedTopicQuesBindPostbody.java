/*
 * Holds a question id and, optionally, a target question id for binding related or extended
 * questions.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**关联同类/拓展题绑定
 */

public class RelatedTopicQuesBindPostbody extends BasePostBody {

    /**
     * 	String	题目Id
     */
    private String questionId;

    /**
     * 	String	目标题目Id
     */
    private String targetQuestionId;

    /**
     * Leaves targetQuestionId null.
     */
    public RelatedTopicQuesBindPostbody(Context mContext, String questionId) {
        super(mContext);
        this.questionId = questionId;
    }

    /**
     * Takes the source question id first and the target second.
     */
    public RelatedTopicQuesBindPostbody(Context mContext, String questionId, String targetQuestionId) {
        super(mContext);
        this.questionId = questionId;
        this.targetQuestionId = targetQuestionId;
    }
}
