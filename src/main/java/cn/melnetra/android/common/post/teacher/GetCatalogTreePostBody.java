/*
 * Holds a subject id and a grade id as ints, both required by the single constructor after the
 * Context goes to BasePostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetCatalogTreePostBody extends BasePostBody {
    public GetCatalogTreePostBody(Context context, int subjectId,int gradeId){
        super(context);
        this.subjectId = subjectId;
        this.gradeId = gradeId;
    }
    private int subjectId;
    private int gradeId;
}
