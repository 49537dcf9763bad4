/*
 * Holds the settings for assigning a task on a BasePostBody: header, name, comment, type,
 * answer-open type, begin and end times, subject id and a submit-notify flag. The long constructor
 * adds a time limit, a has-score flag and a questionScoreAndAnswer string.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class AssignTaskPostBody extends BasePostBody {
    private String header;
    private String name;
    private String comment;
    private int type;
    private int answerOpenType;
    /**
     * Both times are kept as strings; no parsing or check that beginTime precedes endTime happens
     * here.
     */
    private String beginTime;
    private String endTime;
    private int subjectId;
    private int isSubmitNotify;
    private int timeLimit;
    private int hasScore;
    private String questionScoreAndAnswer;

    /**
     * Sets the first nine fields only; timeLimit and hasScore stay 0 and questionScoreAndAnswer
     * stays null.
     */
    public AssignTaskPostBody(Context mContext, String header, String name, String comment,
                              int type, int answerOpenType, String beginTime, String endTime,
                              int subjectId, int isSubmitNotify) {
        super(mContext);
        this.header = header;
        this.name = name;
        this.comment = comment;
        this.type = type;
        this.answerOpenType = answerOpenType;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.subjectId = subjectId;
        this.isSubmitNotify = isSubmitNotify;
    }

    /**
     * Repeats the nine assignments rather than delegating, so a new shared field must be added to
     * both constructors.
     */
    public AssignTaskPostBody(Context mContext, String header, String name, String comment,
                              int type, int answerOpenType, String beginTime, String endTime,
                              int subjectId, int isSubmitNotify, int timeLimit, int hasScore,
                              String questionScoreAndAnswer) {
        super(mContext);
        this.header = header;
        this.name = name;
        this.comment = comment;
        this.type = type;
        this.answerOpenType = answerOpenType;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.subjectId = subjectId;
        this.isSubmitNotify = isSubmitNotify;
        this.timeLimit = timeLimit;
        this.hasScore = hasScore;
        this.questionScoreAndAnswer = questionScoreAndAnswer;
    }
}
