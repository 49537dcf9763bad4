/*
 * Holds subject id, grade id, content, question type, option count and answer for a BasePostBody.
 * Unlike AddQuestionNoOptionPostBody it has one constructor, so every field gets assigned.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class AddQuestionWithOptionPostBody extends BasePostBody {
    private int subjectId;
    private int gradeId;
    private String content;
    private int questionType;
    private int optionCount;
    private String answer;

    public AddQuestionWithOptionPostBody(Context mContext, int subjectId, int gradeId, String content, int questionType, int optionCount, String answer) {
        super(mContext);
        this.subjectId = subjectId;
        this.gradeId = gradeId;
        this.content = content;
        this.questionType = questionType;
        this.optionCount = optionCount;
        this.answer = answer;
    }
}
