/*
 * Paged request body on BasePostBody holding a student id, subject id and knowledge id. Page and
 * size are stored as given, without range checks.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetQuestionsByKnowledgePostBody extends BasePostBody {

    private String studentId;
    private int subjectId;
    private String knowledgeId;
    private int page;
    private int size;


    public GetQuestionsByKnowledgePostBody(Context mContext,String studentId,int subjectId,String knowledgeId,int page,int size) {
        super(mContext);
        this.studentId = studentId;
        this.subjectId = subjectId;
        this.knowledgeId = knowledgeId;
        this.page = page;
        this.size = size;
    }
}
