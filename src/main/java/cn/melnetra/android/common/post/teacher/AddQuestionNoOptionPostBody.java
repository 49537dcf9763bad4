/*
 * Holds a question's subject id, grade id, content and type for a BasePostBody, with an optional
 * option count and answer.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class AddQuestionNoOptionPostBody extends BasePostBody {

    private int subjectId;
    private int gradeId;
    private String content;
    private int questionType;
    private int optionCount;
    private String answer;

    /**
     * Leaves optionCount at 0 and answer at null, since neither is assigned here.
     */
    public AddQuestionNoOptionPostBody(Context mContext, int subjectId, int gradeId, String content, int questionType) {
        super(mContext);
        this.subjectId = subjectId;
        this.gradeId = gradeId;
        this.content = content;
        this.questionType = questionType;
    }

    /**
     * Does the same as the short form but also sets optionCount and answer. It is then field for
     * field the same as AddQuestionWithOptionPostBody's constructor.
     */
    public AddQuestionNoOptionPostBody(Context mContext, int subjectId, int gradeId, String content, int questionType, int optionCount, String answer) {
        super(mContext);
        this.subjectId = subjectId;
        this.gradeId = gradeId;
        this.content = content;
        this.questionType = questionType;
        this.optionCount = optionCount;
        this.answer = answer;
    }
}
