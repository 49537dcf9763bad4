/*
 * Request body submitting one answer to one question within a recommended task.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetSubmitAnswerPostBody extends BasePostBody{

    /**
     * recommendTaskId : TvY1eQAAAxsz
     * questionId : LPZqZ4AABFVw
     * answer : B
     */

    private String recommendTaskId;
    private String questionId;
    private String answer;

    /**
     * All three values are Strings, and the answer is stored as the text given, for example a
     * single letter such as B.
     */
    public GetSubmitAnswerPostBody(Context context, String recommendTaskId, String questionId, String answer) {
        super(context);
        this.recommendTaskId = recommendTaskId;
        this.questionId = questionId;
        this.answer = answer;
    }



}
