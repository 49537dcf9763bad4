/*
 * Pairs an answer id with a score for step-by-step marking, both kept as Strings.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**分步打分
 */

public class MarkSeparableAnswerPostBody extends BasePostBody {

    /**
     *  String	作答ID
     */
    private String answerId;

    /**
     * String	分数
     */
    private String score;

    /**
     * Stores the score text as passed, with no parsing.
     */
    public MarkSeparableAnswerPostBody(Context mContext, String answerId, String score) {
        super(mContext);
        this.answerId = answerId;
        this.score = score;
    }
}
