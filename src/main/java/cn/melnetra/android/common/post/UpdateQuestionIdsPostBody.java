/*
 * Holds an export record id plus seven integer settings for the export's content and layout, on a
 * BasePostBody. The full constructor sets every field; the short one sets only the record id.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class UpdateQuestionIdsPostBody extends BasePostBody {
    private String exportRecordId;
    private int wrongQuestionOverview;//题目总览
    private int classAccuracyRate;//班级正确率
    private int wrongKnowledge;//错题依赖知识点
    private int wrongReason;//错题原因分析
    private int originalAnswer;//原始答案
    private int correctAnswer;//正确答案
    private int layout;//排版方式

    /**
     * The int arguments follow the field order exactly. Swapping two adjacent ones still compiles
     * and quietly stores the wrong setting.
     */
    public UpdateQuestionIdsPostBody(Context mContext, String exportRecordId,
                                     int wrongQuestionOverview,
                                     int classAccuracyRate,
                                     int wrongKnowledge,
                                     int wrongReason,
                                     int originalAnswer,
                                     int correctAnswer,
                                     int layout) {
        super(mContext);

        this.exportRecordId = exportRecordId;
        this.wrongQuestionOverview = wrongQuestionOverview;
        this.classAccuracyRate = classAccuracyRate;
        this.wrongKnowledge = wrongKnowledge;
        this.wrongReason = wrongReason;
        this.originalAnswer = originalAnswer;
        this.correctAnswer = correctAnswer;
        this.layout = layout;
    }

    /**
     * Leaves all seven int settings at Java's default 0; for example, layout and correctAnswer
     * both read 0. Callers that need other values must use the full constructor.
     */
    public UpdateQuestionIdsPostBody(Context mContext, String exportRecordId) {
        super(mContext);

        this.exportRecordId = exportRecordId;
    }
}
