/*
 * Builds a request body that carries a knowledge id, a student id and a subject id on top of the
 * BasePostBody setup.
 */
package cn.melnetra.android.common.bean;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class ExportRecordIdBbyStudentPostBody extends BasePostBody {

    private String knowledgeId;//知识点ID
    private String studentId;//学生ID
    /**
     * A boxed Integer, so unlike the two ids typed as String it can be left null by the caller.
     */
    private Integer subjectId;

    public ExportRecordIdBbyStudentPostBody(Context context, String knowledgeId, String studentId, Integer subjectId) {
        super(context);
        this.knowledgeId = knowledgeId;
        this.studentId = studentId;
        this.subjectId = subjectId;
    }
}
