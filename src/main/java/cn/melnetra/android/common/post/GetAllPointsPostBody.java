/*
 * Request body on BasePostBody holding a questionId with int source and subjectId values, stored
 * in the order the constructor receives them.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetAllPointsPostBody extends  BasePostBody{

    private String questionId;
    private int source;
    private int subjectId;

    public GetAllPointsPostBody(Context mContext,String questionId,int source,int subjectId){
        super(mContext);
        this.questionId = questionId;
        this.source = source;
        this.subjectId = subjectId;

    }

}
