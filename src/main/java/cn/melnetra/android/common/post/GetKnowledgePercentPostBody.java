/*
 * Request body on BasePostBody carrying an int subjectId and a String studentId, in that
 * constructor order.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetKnowledgePercentPostBody extends BasePostBody {

    private int subjectId;
    private String studentId;

    public GetKnowledgePercentPostBody(Context mContext,int subjectId,String studentId){
        super(mContext);
        this.subjectId = subjectId;
        this.studentId = studentId;
    }
}
