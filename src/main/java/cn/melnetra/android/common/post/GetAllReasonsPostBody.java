/*
 * Paged request body on BasePostBody. It holds a schoolId, subject and source filters, and page
 * and size, all copied unchanged from the constructor without range checks.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetAllReasonsPostBody extends  BasePostBody{

    private String schoolId;
    private int subjectId;
    private int source;
    private int page;
    private int size;

    public GetAllReasonsPostBody(Context mContext,String schoolId,int subjectId,int source,int page,int size){
          super(mContext);
          this.schoolId = schoolId;
          this.subjectId = subjectId;
          this.source = source;
          this.page = page;
          this.size = size;
    }
}
