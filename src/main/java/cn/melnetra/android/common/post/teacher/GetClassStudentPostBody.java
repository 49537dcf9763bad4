/*
 * Holds a class id plus either paging values or a student JSON string, depending on the
 * constructor used, and only classId has a getter.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetClassStudentPostBody extends BasePostBody {
    public GetClassStudentPostBody(Context context, String classId, int page, int size) {
        super(context);
        this.classId =classId;
        this.page = page;
        this.size = size;
    }
    /**
     * The groupId argument is stored in classId, so getClassId returns it, and page and size stay
     * 0 here.
     */
    public GetClassStudentPostBody(Context context, String groupId, String json) {
        super(context);
        this.classId = groupId;
        this.studentJson = json;
    }
    private String classId;
    private int page;
    private int size;
    /**
     * Stays null unless the two-string constructor sets it.
     */
    private String studentJson;

    public String getClassId() {
        return classId;
    }
}
