/*
 * Holds a subject id and two optional int flags, isOralBook and isContainExpired, which three
 * constructors set in different combinations. Any flag a constructor does not take keeps the int
 * default 0.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetBookListPostBody extends BasePostBody {
    public GetBookListPostBody(Context context, int subjectId){
        super(context);
        this.subjectId = subjectId;
    }
    /**
     * Sets subjectId and isOralBook and leaves isContainExpired at 0.
     */
    public GetBookListPostBody(Context context, int subjectId,int oral){
        super(context);
        this.subjectId = subjectId;
        this.isOralBook = oral;
    }
    /**
     * Only this constructor sets isContainExpired, and it takes that value before oral, so
     * swapping the two ints still compiles.
     */
    public GetBookListPostBody(Context context, int subjectId,int isContainExpired,int oral){
        super(context);
        this.subjectId = subjectId;
        this.isContainExpired = isContainExpired;
        this.isOralBook = oral;
    }
    private int subjectId;
    private int isOralBook;
    private int isContainExpired;
}
