/*
 * Holds a list of question ids, which one constructor sets and the other leaves null.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

import java.util.List;

public class QuestionListByScoreAndAnswerPostBody extends BasePostBody {

    /**
     * 	题目ID列表
     */
    private List<String> questionIds;

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show
     * through this body.
     */
    public QuestionListByScoreAndAnswerPostBody(Context mContext, List<String> questionIds) {
        super(mContext);
        this.questionIds = questionIds;
    }

    public QuestionListByScoreAndAnswerPostBody(Context mContext) {
        super(mContext);
    }
}
