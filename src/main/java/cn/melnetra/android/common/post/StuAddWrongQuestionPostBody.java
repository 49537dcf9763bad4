/*
 * Request body for a student adding a wrong question, made of subject, grade, question content,
 * type, answer and comment, plus an optional option count and question id. The three constructors
 * differ in which of these values they fill.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class StuAddWrongQuestionPostBody extends BasePostBody{


    /**
     * subject_id : 3
     * grade_id : 1
     * question_content : {"stem":"xxx","stem_image":[{"url":"xxx.xx"}],"showAnalysis":true,"showAnswer":true}
     * question_type : 1
     * answer : {"content":"xxxxx"}
     * comment : {"content":"helloworld"}
     *
     *
     *
     * stu add post body
     *
     */

    private int subjectId;
    private int gradeId;
    private String questionContent;
    private int questionType;
    private String answer;
    private String comment;
    /**
     * Only the second and third constructors set this field; after the first constructor it stays
     * 0.
     */
    private int optionCount;
    /**
     * Only the third constructor sets this field; the other two leave it null.
     */
    private String questionId;


    /**
     * questionContent, answer and comment are JSON-shaped text, as in the doc comment's samples,
     * passed as Strings that the caller must encode.
     */
    public StuAddWrongQuestionPostBody(Context context, int subjectId, int gradeId, String questionContent, int questionType, String answer, String comment) {
        super(context);
        this.subjectId = subjectId;
        this.gradeId = gradeId;
        this.questionContent = questionContent;
        this.questionType = questionType;
        this.answer = answer;
        this.comment = comment;
    }


    public StuAddWrongQuestionPostBody(Context context, int subjectId, int gradeId, String questionContent, int questionType, String answer, String comment,int optionCount) {
        super(context);
        this.subjectId = subjectId;
        this.gradeId = gradeId;
        this.questionContent = questionContent;
        this.questionType = questionType;
        this.answer = answer;
        this.comment = comment;
        this.optionCount=optionCount;
    }

    /**
     * This constructor takes no subjectId, so subjectId stays 0 in a body built this way, and it
     * carries questionId instead.
     */
    public StuAddWrongQuestionPostBody(Context context, int gradeId, String questionContent, int questionType, String answer, String comment,int optionCount,String questionId) {
        super(context);
        this.gradeId = gradeId;
        this.questionContent = questionContent;
        this.questionType = questionType;
        this.answer = answer;
        this.comment = comment;
        this.optionCount=optionCount;
        this.questionId = questionId;
    }


}
