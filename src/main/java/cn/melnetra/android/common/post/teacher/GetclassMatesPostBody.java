/*
 * Carries a class id for the classmates request and, unlike the other bodies shown, exposes it
 * through a getter.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetclassMatesPostBody extends BasePostBody {

    /**
     * 	String	班级Id
     */
    private String classId;

    public GetclassMatesPostBody(Context mContext, String classId) {
        super(mContext);
        this.classId = classId;
    }

    /**
     * Returns the id as given to the constructor, which may be null.
     */
    public String getClassId() {
        return classId;
    }
}
