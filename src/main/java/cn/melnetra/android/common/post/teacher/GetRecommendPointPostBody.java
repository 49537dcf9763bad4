/*
 * Holds a question id string and an int subject id, both set by the single constructor.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetRecommendPointPostBody extends BasePostBody {
    public GetRecommendPointPostBody(Context context, String questionId,int subjectId) {
        super(context);
        this.questionId = questionId;
        this.subjectId = subjectId;
    }
    private String questionId;
    private int subjectId;
}
