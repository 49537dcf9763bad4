/*
 * Pairs a task id with a JSON string of answers and scores; the string is stored exactly as
 * passed, with no parsing or validation in this class.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class setAnswerAndScorePostBody extends BasePostBody {
    private String taskId;
    private String wordPaperAnswerAndScoreJson;

    public setAnswerAndScorePostBody(Context context, String taskId,String wordPaperAnswerAndScoreJson) {
        super(context);
        this.taskId = taskId;
        this.wordPaperAnswerAndScoreJson = wordPaperAnswerAndScoreJson;
    }
}
